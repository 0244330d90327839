// Stand-in for AndroidEventBus (org.simple.eventbus): only the members this app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers posted events to the @Subscriber methods of registered objects whose single
 * parameter accepts the event. Delivery is on the main thread: at once when posted from it,
 * otherwise through the main Looper.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscribers) {
            for (Object o : subscribers) {
                if (o == subscriber) {
                    return;
                }
            }
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                if (subscribers.get(i) == subscriber) {
                    subscribers.remove(i);
                }
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        // The library matches each method's tag and runs it on the thread its mode names; this
        // stub's annotation has neither, so every match runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            synchronized (subscribers) {
                // skip objects unregistered by an earlier subscriber of this same event
                if (!subscribers.contains(target)) {
                    continue;
                }
            }
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isBridge() || !method.isAnnotationPresent(Subscriber.class)) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1 || !params[0].isInstance(event)) {
                        continue;
                    }
                    if (c != target.getClass() && overridden(target.getClass(), c, method)) {
                        continue;
                    }
                    invoke(target, method, event);
                }
            }
        }
    }

    /** Whether a class between sub (inclusive) and declaring (exclusive) overrides method. */
    private static boolean overridden(Class<?> sub, Class<?> declaring, Method method) {
        for (Class<?> c = sub; c != null && c != declaring; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                return true;
            } catch (NoSuchMethodException ignored) {
                // not declared here
            }
        }
        return false;
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
