// Part of the MVPArt stand-in (me.jessyan.art): tells whether a screen has EventBus subscriber methods.
package me.jessyan.art.base;

import java.lang.reflect.Method;

final class EventBusHelper {
    private EventBusHelper() {
    }

    static boolean subscribes(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(org.simple.eventbus.Subscriber.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
