/*
 * Checks the launch route: a first run shows the guide, whose enter button sets the id flag in
 * loge_token to false and opens Home with its banner shown, and after skipGuide the launch goes
 * straight to Home.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvoto.app.mvp.ui.activity.GuidePageActivity;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideWhoseEnterButtonOpensHome() {
        launch();
        GuidePageActivity guide = next(GuidePageActivity.class);
        click(guide, R.id.guide_experience);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).getBoolean("id", true));
        assertTrue(next(HomeActivity.class).findViewById(R.id.Home_BGABanner).isShown());
    }

    @Test
    public void laterRunOpensHomeDirectly() {
        skipGuide();
        launch();
        next(HomeActivity.class);
    }
}
