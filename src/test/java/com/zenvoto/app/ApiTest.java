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
        next(LoginActivity.class);
        assertEquals("请先登录", lastToast());
    }

    @Test
    public void storedTokenTravelsAndProfileLoads() {
        skipGuide();
        launch();
        next(HomeActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.Login_account, PHONE);
        type(login, R.id.Login_password, PASSWORD);
        click(login, R.id.Login_logon);
        HomeActivity home = next(HomeActivity.class);
        assertFalse(token().isEmpty());
        TextView name = home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name);
        waitFor("the profile's name", () -> name.getText().length() > 0);
        assertEquals("小明", name.getText().toString());
    }
}
