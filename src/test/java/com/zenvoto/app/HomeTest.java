/*
 * Drives Home and the screens reached from it in Robolectric against the test server: the banner
 * and back-to-exit, the permission and profile-completion prompts, drawer navigation, profile
 * edits (name, head photo, region, phone), switching and adding identities, and binding a head
 * teacher. Each test logs in through the inherited loginHome, taps views, and follows each started
 * intent with next or opened. When a screen closes, back hands its result code and intent to the
 * screen that started it through receiveResult. dialogView and picker search ShadowDialog's shown
 * dialogs from the newest down, and http and profile query the server directly to check what the
 * app stored there.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvoto.app.mvp.ui.activity.AdailyPracticeActivity;
import com.zenvoto.app.mvp.ui.activity.BrowsingHistoryActivity;
import com.zenvoto.app.mvp.ui.activity.ClassTeacherList;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.MessageCenterActivity;
import com.zenvoto.app.mvp.ui.activity.MyCollectActivity;
import com.zenvoto.app.mvp.ui.activity.MyCollectionActivity;
import com.zenvoto.app.mvp.ui.activity.MyHeadTeacherActivity;
import com.zenvoto.app.mvp.ui.activity.PerfectInformationActivity;
import com.zenvoto.app.mvp.ui.activity.PersonalInformationActivity;
import com.zenvoto.app.mvp.ui.activity.PhoneVerifyActivity;
import com.zenvoto.app.mvp.ui.activity.RichTextWebActivity;
import com.zenvoto.app.mvp.ui.activity.SelectTheActivity;
import com.zenvoto.app.mvp.ui.activity.SeminarActivity;
import com.zenvoto.app.mvp.ui.activity.SettingActivity;
import com.zenvoto.app.mvp.ui.activity.TheNewIdentityActivity;
import com.zenvoto.app.mvp.ui.activity.TheSynchronousVideoActivity;
import com.zenvoto.app.mvp.ui.activity.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home, the profile, identities and the head teacher. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsBannerAndNameAndExitsOnSecondBack() {
        HomeActivity home = loginHome();
        // The name appears only after the profile request answers, so the banner steps wait on it
        // first.
        waitFor("the profile's name", () -> name(home).equals("小明"));
        // The banner's first child is used as its ViewPager; the test waits for its adapter to
        // report 3 pages before clicking.
        ViewPager pages = (ViewPager) home.mBGABanner.getChildAt(0);
        waitFor("the banner", () -> pages.getAdapter().getCount() == 3);
        // Without a measure and layout pass the pager has no laid-out pages to click; layout gives
        // the banner a fixed 1080 by 4000 frame.
        layout(home.mBGABanner);
        // Tapping the first page should start WebActivity, carrying the page's title in the
        // "title" extra.
        pages.getChildAt(0).performClick();
        assertEquals("新学期同步课上线", opened(WebActivity.class).getStringExtra("title"));

        // The first back only shows the "再按一次退出" toast and leaves Home running; the second back in
        // a row finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", lastToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeAsksNothingMoreOnceItsPermissionsAreAllowed() {
        // All four permissions Home asks for are granted up front, so Home is expected to start no
        // other screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        loginHome();
        // Idling the main looper runs work Home has posted, so any deferred screen would already
        // be queued when checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeAsksToCompleteInformationWhenIdsAreUnset() throws IOException {
        // A new phone number gives a new account whose ids have not been set, which is what
        // triggers the prompt.
        String phone = "13911112222";
        // A null form makes this a GET; used_to=1 asks for a registration code, and the code
        // passed to register comes from smsCode for the same phone.
        http("user/phoneCode?phone=" + phone + "&used_to=1", null);
        JsonObject user = http("user/register", "phone=" + phone + "&password=x&code=" + smsCode(phone));
        // commit writes the token synchronously, so it is in the "loge_token" preferences before
        // the app is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).edit()
                .putString("token", user.getAsJsonObject("data").get("token").getAsString()).commit();
        skipGuide();
        launch();
        next(HomeActivity.class);
        // The prompt is shown asynchronously, so dialogView is polled until its content view
        // exists.
        waitFor("the dialog", () -> dialogView(R.id.Dialog_content1) != null);
        assertEquals("请完成你的个人信息", ((TextView) dialogView(R.id.Dialog_content1)).getText().toString());
        // Confirming the prompt must open PerfectInformationActivity.
        dialogView(R.id.Exercises_ensure).performClick();
        opened(PerfectInformationActivity.class);
    }

    @Test
    public void everyDrawerItemAndTileOpensItsScreen() {
        HomeActivity home = loginHome();
        waitFor("the profile", () -> name(home).equals("小明"));
        // The drawer's items are views inside the NavigationView's header, not menu entries.
        View header = home.mNavigationView.getHeaderView(0);
        // items and screens are parallel arrays: the item at index i must open the screen at index
        // i, for example Home_item_Class_teacher opens MyHeadTeacherActivity.
        int[] items = {R.id.Home_head, R.id.Home_user, R.id.Home_item_course, R.id.Home_item_Class_teacher,
                R.id.Home_item_record, R.id.Home_item_collect, R.id.Home_item_Settings, R.id.Home_item_as_regards};
        Class<?>[] screens = {PersonalInformationActivity.class, SelectTheActivity.class, MyCollectActivity.class,
                MyHeadTeacherActivity.class, BrowsingHistoryActivity.class, MyCollectionActivity.class,
                SettingActivity.class, RichTextWebActivity.class};
        // opened takes started intents one at a time from the queue, so each click is checked
        // before the next one is made.
        for (int i = 0; i < items.length; i++) {
            header.findViewById(items[i]).performClick();
            opened(screens[i]);
        }
        // These tiles sit in Home's own layout, so they are clicked through click on the activity
        // rather than through the header.
        int[] tiles = {R.id.Home_themessage, R.id.Home_item1, R.id.Home_item2, R.id.Home_item3};
        Class<?>[] tileScreens = {MessageCenterActivity.class, AdailyPracticeActivity.class,
                TheSynchronousVideoActivity.class, SeminarActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            opened(tileScreens[i]);
        }
    }

    @Test
    public void editedNameIsSentAndShown() {
        HomeActivity home = loginHome();
        PersonalInformationActivity info = profileScreen(home);
        // Opens the name-edit dialog; dialogView then finds its EditText and its yes button in the
        // newest showing dialog.
        click(info, R.id.Personal_Data_OnName);
        ((EditText) dialogView(R.id.et_dialog_content)).setText("大明");
        dialogView(R.id.tv_dialog_yes).performClick();
        waitFor("the new name", () -> text(info, R.id.Personal_Data_name).equals("大明"));
        // Back finishes the profile screen; back then passes its result to Home, which is then
        // expected to show the new name.
        info.onBackPressed();
        back(home, info);
        waitFor("Home's new name", () -> name(home).equals("大明"));
    }

    @Test
    public void photoFromTheCameraBecomesTheProfilesHead() throws IOException {
        // Granting camera and storage access keeps the photo flow from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInformationActivity info = profileScreen(loginHome());
        click(info, R.id.Personal_Data_OnHead);
        // Choose_toux_photograph takes the camera option; the next started intent must be an
        // image-capture intent.
        dialogView(R.id.Choose_toux_photograph).performClick();
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT carries the Uri where the app expects the camera to write the photo.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo to the file behind the Uri (cache/picture/NAME)
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture"), photo.getLastPathSegment());
        // A 400 by 300 JPEG at quality 90 gives the app a real image to read back from that file.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with an empty intent is delivered as the camera's answer; the photo itself is
        // only in the output file.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // A server log line starting with "UPLOAD " shows the head image reached the server.
        waitFor("the uploaded head", () -> server.log.stream().anyMatch(l -> l.startsWith("UPLOAD ")));
        // The lambda cannot throw a checked exception, so an IOException from profile is rethrown
        // as an AssertionError.
        waitFor("the head in the profile", () -> {
            try {
                return profile().get("head").getAsString().contains("/file_image/upload-");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void regionTappedTwiceWhileItLoadsOpensOnePicker() {
        PersonalInformationActivity info = profileScreen(loginHome());
        View region = info.findViewById(R.id.Personal_Data_OnRegion);
        // two taps before the region data has been parsed
        info.OnClick(region);
        // The second tap comes before the first tap's region data is ready.
        info.OnClick(region);
        // The picker counts as loaded once its first ListView holds 4 entries.
        waitFor("the regions", () -> picker() != null && find(picker(), ListView.class, null).getCount() == 4);
        // Only one showing dialog may hold a ListView, which proves the two taps opened a single
        // picker.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && find(d.getWindow().getDecorView(), ListView.class, null) != null).count());
        // Picks the entry at position 2 and confirms; the region then shows province, city and
        // district together.
        pick(2);
        waitFor("the region", () -> text(info, R.id.Personal_Data_Region).equals("浙江省 杭州市 上城区"));
    }

    @Test
    public void contactPhoneChangesWithItsCode() {
        PersonalInformationActivity info = profileScreen(loginHome());
        // The logged-in account starts with 13700000001 as its contact phone.
        assertEquals("13700000001", text(info, R.id.Personal_Data_Phone));
        click(info, R.id.Personal_Data_OnPhone);
        PhoneVerifyActivity verify = next(PhoneVerifyActivity.class);
        String phone = "13811112222";
        type(verify, R.id.PhoneVerify_phone, phone);
        click(verify, R.id.PhoneVerify_getcode);
        // The code is read only after the server log shows an SMS to the new phone.
        waitFor("the SMS", () -> server.log.stream().anyMatch(l -> l.startsWith("SMS to " + phone)));
        type(verify, R.id.PhoneVerify_code, smsCode(phone));
        click(verify, R.id.PhoneVerify_confirm);
        // back waits for the verify screen to finish and hands its result to the profile screen.
        back(info, verify);
        waitFor("the new phone", () -> text(info, R.id.Personal_Data_Phone).equals(phone));
    }

    @Test
    public void switchingIdentityChangesHomesProfile() {
        HomeActivity home = loginHome();
        waitFor("the profile", () -> name(home).equals("小明"));
        SelectTheActivity select = identities(home);
        // Row 1 is the second identity; tapping it switches identity and finishes the list screen.
        row(select.mRecyclerView, 1).performClick();
        back(home, select);
        waitFor("the other identity", () -> name(home).equals("小红"));
    }

    @Test
    public void newIdentityWithItsGradeAndTeacherAppearsInTheList() throws IOException {
        // The list holds two identities and then an add row at position 2, whose first child
        // starts TheNewIdentityActivity; after adding, the count is 4 with the new identity at
        // position 2.
        SelectTheActivity select = identities(loginHome());
        ((ViewGroup) row(select.mRecyclerView, 2)).getChildAt(0).performClick();
        TheNewIdentityActivity add = next(TheNewIdentityActivity.class);
        type(add, R.id.TheNewIdentity_name, "小刚");
        click(add, R.id.TheNewIdentity_OnTeacher);
        ClassTeacherList list = next(ClassTeacherList.class);
        // Grade index 2 is the grade whose only teacher is 陈老师.
        chooseTeacher(list, 2, "陈老师");
        // Choosing a teacher also fills in that teacher's grade on the add screen.
        assertEquals("三年级", text(add, R.id.TheNewIdentity_Grade));
        assertEquals("陈老师", text(add, R.id.TheNewIdentity_Teacher));
        click(add, R.id.TheNewIdentity_Determine);
        waitFor("the new identity", () -> select.mRecyclerView.getAdapter().getItemCount() == 4);
        View added = row(select.mRecyclerView, 2);
        assertEquals("小刚", ((TextView) added.findViewById(R.id.SelectTheAdapter_name)).getText().toString());
        assertEquals("三年级", ((TextView) added.findViewById(R.id.SelectTheAdapter_grade)).getText().toString());
        added.performClick();
        // Tapping the new identity switches to it and finishes the list screen.
        waitFor("the switch", select::isFinishing);
        // The server's profile now carries the new identity's teacher.
        assertEquals("陈老师", profile().get("teacher").getAsString());
    }

    @Test
    public void boundTeacherShowsOnMyHeadTeacher() {
        HomeActivity home = loginHome();
        home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_item_Class_teacher).performClick();
        MyHeadTeacherActivity mine = next(MyHeadTeacherActivity.class);
        waitFor("my teacher", () -> text(mine, R.id.MyHeadTeacher_name).equals("李老师"));
        click(mine, R.id.MyHeadTeacher_change);
        // submit tapped as the list opens, before its teachers arrive: the list just closes
        ClassTeacherList early = Robolectric.buildActivity(ClassTeacherList.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().get();
        // OnClick is called directly with the submit view while the teachers are still loading.
        early.OnClick(early.findViewById(R.id.ClassTeacherList__submit));
        assertTrue(early.isFinishing());
        // The second tap starts a new list, which next builds from the queued intent.
        click(mine, R.id.MyHeadTeacher_change);
        ClassTeacherList list = next(ClassTeacherList.class);
        // Tapping a row here happens while the full list is still shown; chooseTeacher then checks
        // that the narrowed list has no row marked as chosen.
        waitFor("the teachers", () -> list.mRecyclerView.getAdapter() != null);
        // a row chosen before a grade is picked is not kept for the new list
        row(list.mRecyclerView, 0).findViewById(R.id.Class_Teacher_list_item_LinearLayout).performClick();
        chooseTeacher(list, 2, "陈老师");
        waitFor("the new teacher", () -> text(mine, R.id.MyHeadTeacher_name).equals("陈老师"));
        // The head teacher screen also shows the chosen teacher's grade.
        assertEquals("三年级", text(mine, R.id.MyHeadTeacher_grade));
    }

    @Test
    public void teacherListTurnedWhileLoadingIsRebuiltWithoutItsLoadingDialog() {
        HomeActivity home = loginHome();
        home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_item_Class_teacher).performClick();
        click(next(MyHeadTeacherActivity.class), R.id.MyHeadTeacher_change);
        ClassTeacherList list = next(ClassTeacherList.class);
        waitFor("the teachers", () -> list.mRecyclerView.getAdapter() != null);
        // turned while the grades load: rebuilt, and no loading dialog stays up that nothing would close
        list.findViewById(R.id.ClassTeacherList_grade).performClick();
        // recreate rebuilds the activity as a configuration change would, while the grade request
        // is still pending.
        list.recreate();
        // Two getTeachers calls in the server log mean the first load and the rebuilt activity's
        // own load.
        waitFor("the rebuilt list", () -> server.log.stream().filter(l -> l.contains("/person/getTeachers")).count() == 2);
        // No showing dialog may still contain a ProgressBar.
        waitFor("no loading dialog", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), ProgressBar.class, null) != null));
    }

    // ---- helpers

    /** Picks the grade at gradeIndex, checks no row stays chosen, chooses the first teacher and submits. */
    private static void chooseTeacher(ClassTeacherList list, int gradeIndex, String teacher) {
        // The grade picker is used only after the first teacher list has loaded.
        waitFor("the teachers", () -> list.mRecyclerView.getAdapter() != null);
        click(list, R.id.ClassTeacherList_grade);
        pick(gradeIndex);
        // After a grade is picked, the list narrows to that grade's single teacher.
        waitFor("the grade's teachers", () -> list.mRecyclerView.getAdapter().getItemCount() == 1);
        View first = row(list.mRecyclerView, 0);
        assertEquals(teacher, ((TextView) first.findViewById(R.id.Class_Teacher_list_item_name)).getText().toString());
        // A row chosen in the earlier list must not carry its chosen mark over into this list.
        assertFalse(first.findViewById(R.id.Class_Teacher_list_item_choose).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.Class_Teacher_list_item_LinearLayout).performClick();
        click(list, R.id.ClassTeacherList__submit);
    }

    private static SelectTheActivity identities(HomeActivity home) {
        home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_user).performClick();
        SelectTheActivity select = next(SelectTheActivity.class);
        // The adapter is set only once the identities have loaded.
        waitFor("the identities", () -> select.mRecyclerView.getAdapter() != null);
        return select;
    }

    private static PersonalInformationActivity profileScreen(HomeActivity home) {
        home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_head).performClick();
        PersonalInformationActivity info = next(PersonalInformationActivity.class);
        // The profile screen is ready once it shows the logged-in name.
        waitFor("the profile", () -> text(info, R.id.Personal_Data_name).equals("小明"));
        return info;
    }

    /** Waits for the screen to finish and hands its result to the screen that started it. */
    private static void back(Activity caller, Activity screen) {
        // The screen finishes asynchronously, so the result is read only after isFinishing holds.
        waitFor(screen.getClass().getSimpleName() + " to close", screen::isFinishing);
        // receiveResult delivers the closed screen's result code and data to the caller, matched
        // by the intent that started the screen.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    private static String name(HomeActivity home) {
        return ((TextView) home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name)).getText().toString();
    }

    private static Intent opened(Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue and returns null when nothing
        // was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void layout(View view) {
        // An exact 1080 by 4000 frame is tall enough that every row of these short lists is laid
        // out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // The position must be among the laid-out rows, or there is no holder to return.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of the topmost shown dialog that has it, or null. */
    private static View dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the end checks the newest dialog first; dialogs no longer showing are
        // skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Picks the item at position in the shown options picker and confirms. */
    private static void pick(int position) {
        waitFor("the picker", () -> picker() != null);
        ViewGroup root = picker();
        ListView level = find(root, ListView.class, null);
        // The item is clicked with a null view, using the position as both the position and the
        // id.
        level.performItemClick(null, position, position);
        // The confirm button is the Button whose text is "确定".
        find(root, Button.class, "确定").performClick();
    }

    private static ViewGroup picker() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            // A picker is the newest showing dialog whose window contains a ListView.
            if (dialogs.get(i).isShowing() && find(root, ListView.class, null) != null) {
                return (ViewGroup) root;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type, String text) {
        // A null text matches any view of the type; a non-null text compares the view's text, so
        // the type must then be a TextView.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        // The search does not go inside ListViews, so their rows are never searched, though a
        // ListView itself can match.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject profile() throws IOException {
        // Returns the "data" object of the server's profile answer for the stored token.
        return http("person/getProfile", null).getAsJsonObject("data");
    }

    /** Asks the server stand-in directly (GET, or POST of a form), with the stored token. */
    private JsonObject http(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // The token header is sent only when a login token is stored.
        if (!token().isEmpty()) {
            c.setRequestProperty("token", token());
        }
        if (form != null) {
            // setDoOutput with a body turns the request into a POST of the url-encoded form.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request; HttpURLConnection throws an IOException here for
        // an error status.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
