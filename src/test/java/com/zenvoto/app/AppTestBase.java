package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.LoginActivity;
import com.zenvoto.app.mvp.ui.activity.StartPageActivity;
import com.zenvoto.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against a server stand-in started for each test, and follows
 * the screens the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded account of stubs/server/seed.json. */
    protected static final String PHONE = "13700000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;
    /** The screens a test opened, destroyed after it so none stays subscribed to the app's events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty(ZenvotoApp.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's click debouncing, which is static, re-arm before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        opened.clear();
        System.clearProperty(ZenvotoApp.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to open a screen, and starts it as Android would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        waitFor(expected.getSimpleName() + " to be opened", () -> {
            // A screen's permission request goes to the system, not to a screen of the app.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(expected, intent).setup()).get();
    }

    /** Runs the steps while the server holds its answers (it answers under its own lock), as a slow network would. */
    protected <T> T whileServerWaits(Supplier<T> steps) {
        synchronized (server) {
            return steps.get();
        }
    }

    /** Recreates an opened screen as the system does on a rotation, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError("not opened: " + activity);
    }

    /** Launches the app from its launcher activity. */
    protected static void launch() {
        open(Robolectric.buildActivity(StartPageActivity.class).setup());
    }

    private static <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Marks the first-run guide as seen, as its enter button does. */
    protected static void skipGuide() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).edit().putBoolean("id", false).commit();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).getString("token", "");
    }

    /** The code the server's SMS stand-in logged last for the phone. */
    protected String smsCode(String phone) {
        for (int i = server.log.size() - 1; i >= 0; i--) {
            String line = server.log.get(i);
            if (line.startsWith("SMS to " + phone)) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no SMS for " + phone);
    }

    /** Launches the app, logs in as the demo user on the login screen it lands on, and returns Home. */
    protected static HomeActivity loginHome() {
        skipGuide();
        launch();
        next(HomeActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.Login_account, PHONE);
        type(login, R.id.Login_password, PASSWORD);
        click(login, R.id.Login_logon);
        return next(HomeActivity.class);
    }
}
