/*
 * Covers the personal screens reached from Home: my courses, collections, browsing history with
 * paging, the message center with paging, settings (cache, password, update check, feedback, log
 * out), and the web and help pages. Server state the screens read is seeded through call, which
 * sends requests as the logged-in user, so collections and history exist when a screen is opened a
 * second time. The lists use BaseQuickAdapter: row scrolls to a position and lays the list out at
 * a fixed 480 by 800, and pageOn scrolls to the end so the load-more row asks for the next page.
 * opened here waits for a started intent and checks it without building the screen.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Datatype.AdailyPractice;
import com.zenvoto.app.Datatype.CourseVideo;
import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.Datatype.GetMyMessage;
import com.zenvoto.app.mvp.ui.activity.BrowsingHistoryActivity;
import com.zenvoto.app.mvp.ui.activity.ChangeThePasswordActivity;
import com.zenvoto.app.mvp.ui.activity.CourseDetailsDetailsActivity;
import com.zenvoto.app.mvp.ui.activity.CoursePackageDetailsActivity;
import com.zenvoto.app.mvp.ui.activity.ExercisesActivity;
import com.zenvoto.app.mvp.ui.activity.FeedbackActivicy;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.LoginActivity;
import com.zenvoto.app.mvp.ui.activity.MessageCenterActivity;
import com.zenvoto.app.mvp.ui.activity.MyCollectActivity;
import com.zenvoto.app.mvp.ui.activity.MyCollectionActivity;
import com.zenvoto.app.mvp.ui.activity.RichTextWebActivity;
import com.zenvoto.app.mvp.ui.activity.SettingActivity;
import com.zenvoto.app.mvp.ui.activity.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonalCentreTest extends AppTestBase {

    /** Taps an item of Home's drawer. */
    private static void drawer(HomeActivity home, int id) {
        home.mNavigationView.getHeaderView(0).findViewById(id).performClick();
    }

    /** Lays the list out scrolled to the position, as the user scrolling there would, and returns that row. */
    private static View row(RecyclerView list, int position) {
        // Scrolling before layout makes the target row one of the rows that layout binds.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end, whose load-more row asks for the next page, and waits for it. */
    private static void pageOn(RecyclerView list, int size) {
        // The last adapter position is the load-more row, whose display asks for the next page.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor("a list of " + size, () -> data(list).size() == size);
    }

    /**
     * getData holds only the loaded items, without the empty or load-more rows that getItemCount
     * includes.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The screen the app asked to open, without starting it. */
    private static Intent opened(Class<?> screen) {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can then
        // take it.
        waitFor(screen.getSimpleName() + " to be opened",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sets up server state the way the app's other screens would, as the logged-in user. */
    private void call(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        // Sent with the logged-in user's token so the server records the action for that user.
        c.setRequestProperty("token", token());
        // Only a 200 answer is accepted; the body is not read.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void myCoursesListsTheBoughtCourseWhichOpensItsPackage() {
        drawer(loginHome(), R.id.Home_item_course);
        MyCollectActivity courses = next(MyCollectActivity.class);
        // The logged-in account starts with one bought course.
        waitFor("my courses", () -> data(courses.mRecyclerView).size() == 1);
        assertEquals("一年级数学同步课（人教版）", ((GetCourses.DataBean) data(courses.mRecyclerView).get(0)).getName());
        row(courses.mRecyclerView, 0).performClick();
        // The package screen is opened with course id 1 in the "id" extra.
        assertEquals(1, opened(CoursePackageDetailsActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void eachCollectionTabListsWhatWasCollectedAndOpensIt() throws IOException {
        HomeActivity home = loginHome();
        drawer(home, R.id.Home_item_collect);
        MyCollectionActivity empty = next(MyCollectionActivity.class);
        // The first tab is checked empty before anything is collected.
        RecyclerView practices0 = empty.mRecyclerView.get(0);
        waitForTheEmptyView(practices0);
        // type=0 collects practice 3 and type=1 collects video chapter 1001; the parameter is
        // spelled uesdTo as the server reads it.
        call("person/addCollection?type=0&id=3&uesdTo=0");
        call("person/addCollection?type=1&id=1001&uesdTo=0");

        // The drawer is used again so a new screen loads the collections afresh.
        drawer(home, R.id.Home_item_collect);
        MyCollectionActivity collection = next(MyCollectionActivity.class);
        RecyclerView practices = collection.mRecyclerView.get(0), videos = collection.mRecyclerView.get(1);
        waitFor("the collected practice", () -> data(practices).size() == 1);
        assertEquals("同样多 练习", ((AdailyPractice.DataBean) data(practices).get(0)).getName());
        row(practices, 0).performClick();
        assertEquals(3, opened(ExercisesActivity.class).getIntExtra("id", 0));

        // Navigation child 1 switches to the video tab.
        collection.mNavigationView.getChildAt(1).performClick();
        waitFor("the collected video", () -> data(videos).size() == 1);
        assertEquals("1.1 数一数", ((CourseVideo.DataBean) data(videos).get(0)).getName());
        row(videos, 0).performClick();
        // The video opens by its chapterDetailId extra, here 1001.
        assertEquals(1001, opened(CourseDetailsDetailsActivity.class).getIntExtra("chapterDetailId", 0));
    }

    @Test
    public void historyTabsAppendTheNextPage() throws IOException {
        HomeActivity home = loginHome();
        drawer(home, R.id.Home_item_record);
        BrowsingHistoryActivity empty = next(BrowsingHistoryActivity.class);
        for (int tab = 1; tab <= 2; tab++) {   // nothing seen yet: both video tabs show the empty view
            RecyclerView list = empty.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.Video_Recycler);
            waitForTheEmptyView(list);
        }
        // Viewing 12 practices and 12 chapters records 12 entries in each history; chapter 5001
        // adds one entry to the third tab.
        for (int i = 1; i <= 12; i++) {
            call("course/practiceDetail?practiceId=" + i);
            call("course/chapterDetail?chapterDetailId=" + (1000 + i));
        }
        call("course/chapterDetail?chapterDetailId=5001");
        drawer(home, R.id.Home_item_record);
        BrowsingHistoryActivity history = next(BrowsingHistoryActivity.class);
        RecyclerView practices = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.Video_Recycler);
        RecyclerView videos = history.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.Video_Recycler);
        RecyclerView specials = history.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.Video_Recycler);
        // A page holds 10 rows, so 12 entries need one more page.
        waitFor("the first pages", () -> data(practices).size() == 10 && data(videos).size() == 10 && data(specials).size() == 1);

        pageOn(practices, 12);
        // Index 10 is the first entry of the second page.
        assertEquals("比多少 练习", ((AdailyPractice.DataBean) data(practices).get(10)).getName());
        history.mNavigationView.getChildAt(1).performClick();
        pageOn(videos, 12);
        assertEquals("1.2 比多少", ((CourseVideo.DataBean) data(videos).get(10)).getName());
        history.mNavigationView.getChildAt(2).performClick();
        assertEquals("凑整法", ((CourseVideo.DataBean) data(specials).get(0)).getName());
    }

    @Test
    public void messagesPageOn() {
        loginHome().findViewById(R.id.Home_themessage).performClick();
        MessageCenterActivity messages = next(MessageCenterActivity.class);
        // Ten messages per page: 10, then 20, then 21, so the last page holds one message.
        waitFor("the first page", () -> data(messages.mRecyclerView).size() == 10);
        pageOn(messages.mRecyclerView, 20);
        pageOn(messages.mRecyclerView, 21);
        // Index 20 is the 21st message, the only one on the last page.
        assertEquals("学习提醒 1", ((GetMyMessage.DataBean) data(messages.mRecyclerView).get(20)).getTitle());
    }

    private SettingActivity settings() {
        return settings(loginHome());
    }

    private static SettingActivity settings(HomeActivity home) {
        // Settings is opened only after Home's name has loaded.
        TextView name = home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name);
        waitFor("the profile", () -> name.getText().length() > 0);
        drawer(home, R.id.Home_item_Settings);
        return next(SettingActivity.class);
    }

    @Test
    public void settingsChangePasswordClearTheCacheAndCheckForUpdates() throws IOException {
        // A 2048-byte file named "images" in the cache directory gives a known cache size.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings();
        // 2048 bytes shows as 2.00KB, that is 2048 divided by 1024.
        assertEquals("2.00KB", text(settings, R.id.Setting_The_cache));
        click(settings, R.id.Setting_clear_cache);
        // Clearing deletes the file and the size shows 0.00KB.
        assertEquals("0.00KB", text(settings, R.id.Setting_The_cache));
        assertFalse(cache.exists());

        click(settings, R.id.Setting_change_password);
        Intent change = opened(ChangeThePasswordActivity.class);
        // The password screen gets the user's id 1 and login phone as extras.
        assertEquals(1, change.getIntExtra("id", 0));
        assertEquals(PHONE, change.getStringExtra("phone"));

        click(settings, R.id.Setting_update);
        waitFor("the version check", () -> "已是最新版本".equals(lastToast()));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        click(settings(), R.id.Setting_feedback);
        FeedbackActivicy feedback = next(FeedbackActivicy.class);
        // Submitting empty content is refused with a toast, and the screen stays open.
        click(feedback, R.id.Feedback_submit);
        assertEquals("请输入反馈内容", lastToast());
        type(feedback, R.id.Feedback_content, "希望增加错题本");
        click(feedback, R.id.Feedback_submit);
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("反馈成功", lastToast());
        // The server logs the feedback with the sender's uid.
        assertTrue(server.log.contains("FEEDBACK from uid 10001: 希望增加错题本"));
    }

    @Test
    public void logOutClearsTheLoginKeepsTheFirstRunFlagAndOpensLogin() {
        SettingActivity settings = settings();
        click(settings, R.id.Setting_log_out);
        next(LoginActivity.class);
        assertTrue(server.log.contains("POST /user/logout -> 200 status 0"));
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0);
        // Log out removes both the token and the uid.
        assertFalse(store.contains("token") || store.contains("uid"));
        // The default is true, so false proves the stored "id" flag is kept.
        assertFalse(store.getBoolean("id", true));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void helpAndWebPagesLoadTheirContentOrUrl() {
        HomeActivity home = loginHome();
        // The banner's first child holds its pages once the banner data arrives.
        ViewGroup banner = (ViewGroup) home.mBGABanner.getChildAt(0);
        waitFor("the banner", () -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals("新学期同步课上线", text(web, R.id.Title_text));
        // WebActivity loads the page URL into a WebView somewhere under mLlWebContent, which
        // webView finds.
        assertEquals(server.baseUrl() + "page/about", shadowOf(webView(web.findViewById(R.id.mLlWebContent))).getLastLoadedUrl());

        click(settings(home), R.id.Setting_help_center);
        RichTextWebActivity help = next(RichTextWebActivity.class);
        // The help page loads its HTML with loadDataWithBaseURL instead of a URL.
        waitFor("the help page", () -> shadowOf(help.mWebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(help.mWebView).getLastLoadDataWithBaseURL().data.contains("忘记密码"));
        assertEquals("帮助中心", text(help, R.id.Title_text));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop runs only for view groups; any other view returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the list shows only its empty view. */
    private static void waitForTheEmptyView(RecyclerView list) {
        // One item with empty data means the adapter shows only its empty view.
        waitFor("the empty view", () -> list.getAdapter().getItemCount() == 1 && data(list).isEmpty());
    }

}
