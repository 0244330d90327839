/*
 * Checks the login token path against the stub server: without a stored token the app ends on
 * Login with a toast, and after logging in the token brings the profile into Home.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.LoginActivity;

import org.junit.Test;

public class ApiTest extends AppTestBase {

    @Test
    public void requestWithoutLoginLandsOnLogin() {
        skipGuide();
        launch();
        next(HomeActivity.class);
        // Home forwards to Login after the server refuses the unauthenticated request.
        next(LoginActivity.class);
        assertEquals("请先登录", lastToast());
    }

    @Test
    public void storedTokenTravelsAndProfileLoads() {
        HomeActivity home = loginHome();
        assertFalse(token().isEmpty());
        // The name is in the drawer's first header and fills in once the profile answers.
        TextView name = home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name);
        waitFor("the profile's name", () -> name.getText().length() > 0);
        assertEquals("小明", name.getText().toString());
    }
}
