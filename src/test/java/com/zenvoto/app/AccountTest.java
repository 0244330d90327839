/*
 * Drives the account screens end to end under Robolectric against the stub server from
 * AppTestBase: password login, registration by phone and by WeChat, forgotten and changed
 * passwords, the agreement page and completing the profile. Each test launches the app fresh and
 * follows every screen it opens with next. It then checks the "loge_token" preferences, the last
 * toast, the server's log or the profile the server returns. The private helpers chain these
 * steps: reachLogin reaches the login screen, fillRegister fills registration with the SMS code
 * read back from the server log, and pick operates the options picker dialogs.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvoto.app.mvp.ui.activity.ChangeThePasswordActivity;
import com.zenvoto.app.mvp.ui.activity.ClassTeacherList;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.LoginActivity;
import com.zenvoto.app.mvp.ui.activity.PerfectInformationActivity;
import com.zenvoto.app.mvp.ui.activity.RegisterActivity;
import com.zenvoto.app.mvp.ui.activity.RichTextWebActivity;
import com.zenvoto.app.mvp.ui.activity.SettingActivity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {
    /**
     * This phone is not in the seed, so registering it creates uid 10002, as the asserts below
     * expect.
     */
    private static final String NEW_PHONE = "13800000001";

    @Test
    public void passwordLoginStoresUidAndTokenAndOpensHome() {
        // uid 10001 is the seeded account; the typed password must never be stored next to the
        // token.
        loginHome();
        assertEquals(10001, RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).getInt("uid", 0));
        assertFalse(token().isEmpty());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).contains("password"));
    }

    @Test
    public void loginRefusesEmptyFieldsLocallyAndShowsTheServersReason() {
        LoginActivity login = reachLogin();
        // Only the password is filled, so the phone check fires first.
        type(login, R.id.Login_password, PASSWORD);
        click(login, R.id.Login_logon);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.Login_account, PHONE);
        type(login, R.id.Login_password, "");
        click(login, R.id.Login_logon);
        assertEquals("密码不能为空", lastToast());
        // Both empty-field refusals happen on the device; no login request has reached the server.
        assertFalse(server.log.stream().anyMatch(l -> l.contains("/user/Login")));

        // A wrong password does reach the server, whose refusal text becomes the toast while no
        // token is saved.
        type(login, R.id.Login_password, "654321");
        click(login, R.id.Login_logon);
        waitFor("the refusal", () -> "密码错误".equals(lastToast()));
        assertEquals("", token());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeOpensPerfectInformation() {
        // The plain register button opens Register in mode 1.
        RegisterActivity register = fillRegister(reachLogin(), R.id.Login_Register, 1);
        Button getCode = register.findViewById(R.id.Register_getCode);
        // After a code is requested, the button is disabled and shows a countdown of at most 60.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString(), Integer.parseInt(getCode.getText().toString()) <= 60);
        // The first attempt, made without consent, is refused.
        click(register, R.id.Register);
        assertEquals("用户协议未同意", lastToast());
        click(register, R.id.CheckBox_consent);
        click(register, R.id.Register);
        next(PerfectInformationActivity.class);
        // The server logs the new account's login, and the app keeps its uid.
        assertTrue(server.log.contains("LOGIN uid 10002 (register)"));
        assertEquals(10002, RuntimeEnvironment.getApplication().getSharedPreferences("loge_token", 0).getInt("uid", 0));
    }

    @Test
    public void newWeChatAccountIsBoundThroughRegisterAndThenLogsIn() {
        LoginActivity login = reachLogin();
        // The WeChat button opens Register in mode 2 with type "wx", so the account gets bound to
        // the WeChat openId.
        RegisterActivity register = fillRegister(login, R.id.Login_wx, 2);
        assertEquals("wx", register.getIntent().getStringExtra("type"));
        click(register, R.id.CheckBox_consent);
        click(register, R.id.Register);
        next(PerfectInformationActivity.class);
        assertFalse(token().isEmpty());

        // The QQ button still leads to Register, because no QQ id is bound.
        click(login, R.id.Login_qq);
        assertEquals("qq", next(RegisterActivity.class).getIntent().getStringExtra("type"));
        // A second WeChat tap finds the now-bound openId and goes straight to Home, finishing the
        // login screen.
        click(login, R.id.Login_wx);
        next(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(server.log.stream().anyMatch(l -> l.matches("LOGIN uid 10002 \\(openId wx:weixin_\\w+\\)")));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        // The forgot-password link opens the same password screen that settings uses.
        ChangeThePasswordActivity forgot = openWith(reachLogin(), R.id.Login_Forgot_password, ChangeThePasswordActivity.class);
        type(forgot, R.id.ChangeThePassword_phone, PHONE);
        setPassword(forgot, "654321");
        // After a forgotten password is reset, the app returns to login, where the new password
        // has to work.
        LoginActivity login = next(LoginActivity.class);
        assertTrue(forgot.isFinishing());
        type(login, R.id.Login_account, PHONE);
        type(login, R.id.Login_password, "654321");
        click(login, R.id.Login_logon);
        next(HomeActivity.class);
    }

    @Test
    public void changePasswordFromSettingsClosesOnSuccess() {
        HomeActivity home = loginHome();
        // Settings is opened only after the profile has loaded, since the password screen is
        // expected to arrive with PHONE filled in.
        waitFor("the profile", () -> text(home, R.id.Home_name).length() > 0);
        SettingActivity setting = openWith(home, R.id.Home_item_Settings, SettingActivity.class);
        ChangeThePasswordActivity change = openWith(setting, R.id.Setting_change_password, ChangeThePasswordActivity.class);
        assertEquals(PHONE, text(change, R.id.ChangeThePassword_phone));
        setPassword(change, "654321");
        assertEquals("修改密码成功", lastToast());
        assertTrue(change.isFinishing());
        // A change made from settings keeps the user logged in: no login screen is started.
        assertFalse(started(LoginActivity.class));
    }

    @Test
    public void agreementLinkShowsTheAgreement() {
        RegisterActivity register = openWith(reachLogin(), R.id.Login_Register, RegisterActivity.class);
        RichTextWebActivity page = openWith(register, R.id.user_agreement, RichTextWebActivity.class);
        // The agreement arrives asynchronously, so the test waits until the web view has loaded
        // data.
        waitFor("the agreement", () -> shadowOf(page.mWebView).getLastLoadDataWithBaseURL() != null);
        assertEquals("用户协议", text(page, R.id.Title_text));
        assertTrue(shadowOf(page.mWebView).getLastLoadDataWithBaseURL().data.contains("示例用户协议"));
    }

    @Test
    public void completingTheProfileSendsThePicksAndOpensHome() {
        PerfectInformationActivity info = registered();
        click(info, R.id.PerfectInformation_grade);
        // Each pick indexes the list the server supplied; the ids these produce are checked in the
        // profile at the end.
        pick(2);
        click(info, R.id.PerfectInformation_Discipline);
        pick(3);
        click(info, R.id.The_teaching_material_version);
        pick(1);
        ClassTeacherList teachers = openWith(info, R.id.The_teacher_in_charge, ClassTeacherList.class);
        waitFor("the teachers", () -> teachers.mRecyclerView.getChildCount() > 0);
        // Selects the first teacher's row before submitting the list.
        teachers.mRecyclerView.getChildAt(0).findViewById(R.id.Class_Teacher_list_item_LinearLayout).performClick();
        click(teachers, R.id.ClassTeacherList__submit);
        assertEquals("陈老师", text(info, R.id.The_teacher_in_charge_name));
        click(info, R.id.PerfectInformation_region);
        // Positions 2, 0, 1 choose province, city and zone, giving "浙江省 杭州市 西湖区".
        pick(2, 0, 1);
        assertEquals("浙江省 杭州市 西湖区", text(info, R.id.PerfectInformation_region_name));
        click(info, R.id.PerfectInformation_submit);
        next(HomeActivity.class);
        assertTrue(info.isFinishing());
        // Reads the saved profile back from the server with the stored token to confirm that every
        // pick was sent.
        JsonObject p = get("person/getProfile").getAsJsonObject("data");
        assertEquals("小刚 3 104 202 4 浙江省 杭州市 西湖区", p.get("name").getAsString() + " " + p.get("gradeId") + " "
                + p.get("subjectId") + " " + p.get("materialId") + " " + p.get("teacherId") + " " + p.get("prov").getAsString()
                + " " + p.get("city").getAsString() + " " + p.get("zone").getAsString());
    }

    @Test
    public void aNewGradeDropsThePickedTeacherAndTwoQuickRegionTapsOpenOnePicker() {
        PerfectInformationActivity info = registered();
        ClassTeacherList teachers = openWith(info, R.id.The_teacher_in_charge, ClassTeacherList.class);
        waitFor("the teachers", () -> teachers.mRecyclerView.getChildCount() > 0);
        teachers.mRecyclerView.getChildAt(0).findViewById(R.id.Class_Teacher_list_item_LinearLayout).performClick();
        click(teachers, R.id.ClassTeacherList__submit);
        // Choosing a grade after a teacher has been picked clears the teacher, so teacherId 0 is
        // submitted below.
        click(info, R.id.PerfectInformation_grade);
        pick(2);
        assertEquals("", text(info, R.id.The_teacher_in_charge_name));
        // two taps before the region data has been parsed
        View region = info.findViewById(R.id.PerfectInformation_region);
        // Calling OnClick directly skips ButterKnife's click debouncing, so both taps reach the
        // handler.
        info.OnClick(region);
        info.OnClick(region);
        pick(2, 0, 1);
        // Once the pick is confirmed, no dialog holding a list may still be showing; a second
        // picker left by the double tap would fail this.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> {
            List<View> views = new ArrayList<>();
            collect(d.getWindow().getDecorView(), views);
            return d.isShowing() && views.stream().anyMatch(v -> v instanceof ListView);
        }).count());
        click(info, R.id.PerfectInformation_submit);
        next(HomeActivity.class);
        JsonObject p = get("person/getProfile").getAsJsonObject("data");
        assertEquals("3 0 浙江省 杭州市 西湖区", p.get("gradeId") + " " + p.get("teacherId") + " " + p.get("prov").getAsString()
                + " " + p.get("city").getAsString() + " " + p.get("zone").getAsString());
    }

    /** Registers a new phone and returns the profile screen it opens, with the name typed. */
    private PerfectInformationActivity registered() {
        // Mode 1 is the plain phone registration.
        RegisterActivity register = fillRegister(reachLogin(), R.id.Login_Register, 1);
        click(register, R.id.CheckBox_consent);
        click(register, R.id.Register);
        PerfectInformationActivity info = next(PerfectInformationActivity.class);
        type(info, R.id.PerfectInformation_name, "小刚");
        return info;
    }

    private static LoginActivity reachLogin() {
        // With the guide skipped and no token stored, launching goes through Home on to Login.
        skipGuide();
        launch();
        next(HomeActivity.class);
        return next(LoginActivity.class);
    }

    private static <T extends Activity> T openWith(Activity from, int id, Class<T> screen) {
        // The click only queues the start intent; next waits for it and builds the screen.
        from.findViewById(id).performClick();
        return next(screen);
    }

    /** Whether the app has started the screen since the last one followed. */
    private static boolean started(Class<?> screen) {
        // Drains the started-activity queue, so intents examined here are no longer available to
        // next.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens Register in the given mode from the login screen and fills it with a new phone and the code the server sent. */
    private RegisterActivity fillRegister(LoginActivity login, int button, int mode) {
        RegisterActivity register = openWith(login, button, RegisterActivity.class);
        // The id extra tells which login button opened Register.
        assertEquals(mode, register.getIntent().getIntExtra("id", 0));
        type(register, R.id.Register_phone, NEW_PHONE);
        click(register, R.id.Register_getCode);
        // The code request must reach the server, logged with used_to 1, before its code can be
        // read back.
        waitFor("the SMS", () -> server.log.stream().anyMatch(l -> l.startsWith("SMS to " + NEW_PHONE + " (used_to 1)")));
        type(register, R.id.Register_code, smsCode(NEW_PHONE));
        type(register, R.id.Register_password, "abc123");
        type(register, R.id.Register_ConfirmPassword, "abc123");
        // Waits until the button has left its initial label, meaning the countdown has started and
        // the screen has handled the request.
        waitFor("the countdown", () -> !text(register, R.id.Register_getCode).equals("获取验证码"));
        return register;
    }

    /** Asks for the used_to 4 code and sets the password on the password screen. */
    private void setPassword(ChangeThePasswordActivity screen, String password) {
        click(screen, R.id.ChangeThePassword_getcode);
        // Password resets ask for codes with used_to 4, unlike registration.
        waitFor("the SMS", () -> server.log.stream().anyMatch(l -> l.startsWith("SMS to " + PHONE + " (used_to 4)")));
        type(screen, R.id.ChangeThePassword_code, smsCode(PHONE));
        type(screen, R.id.ChangeThePassword_pwd1, password);
        type(screen, R.id.ChangeThePassword_pwd2, password);
        click(screen, R.id.ChangeThePassword_determine);
        // Finishing the screen is the only sign of success that is awaited; the caller checks the
        // toast or the next screen.
        waitFor("the reply", () -> screen.isFinishing());
    }

    /** Picks the given position on each level of the options picker shown last and confirms. */
    private static void pick(int... positions) {
        List<View> views = new ArrayList<>();
        // Polls the latest dialog until it holds a ListView, collecting its views afresh each
        // time.
        waitFor("an options picker", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            views.clear();
            if (dialog != null && dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), views);
            }
            return views.stream().anyMatch(v -> v instanceof ListView);
        });
        int level = 0;
        for (View view : views) {
            // Positions are applied to the lists in the order the depth-first walk meets them;
            // extra lists are left alone.
            if (view instanceof ListView && level < positions.length) {
                ListView list = (ListView) view;
                int p = positions[level++];
                // Clicks the adapter's view at position p, using p as the id as well.
                list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
            }
        }
        for (View view : views) {
            // The confirm button is found by its text "确定".
            if (view instanceof Button && "确定".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        // Waits for the picker to close, so the next step sees the updated fields.
        waitFor("the picker to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Pre-order walk: a parent comes before its children, and children follow in layout order.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** What the server answers the stored login for a GET of path. */
    private JsonObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // The server reads the login from the token header, as the app's requests do.
            c.setRequestProperty("token", token());
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // An I/O error fails the test instead of being propagated as a checked exception.
            throw new AssertionError(e);
        }
    }
}
