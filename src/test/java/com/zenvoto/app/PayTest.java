/*
 * Buys courses through PayActivity by Alipay, by WeChat and as a free order, checking toasts, the
 * pay button's text and the success screen. openPay walks from Home through switching to the grade
 * 3 identity and the special courses to the chosen subject's package, keeping that package screen
 * in course so a test can return a result to it. AlipayAnswers picks Alipay's outcome; the first
 * test relies on its cancelled answer when nothing is chosen, and unpaid resets it after every
 * test. The WeChat test builds the SDK's reply intent itself and starts WXPayEntryActivity with
 * it.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenvoto.app.Datatype.GetCourses;
import com.zenvoto.app.mvp.ui.activity.CoursePackageDetailsActivity;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.MyCollectActivity;
import com.zenvoto.app.mvp.ui.activity.PayActivity;
import com.zenvoto.app.mvp.ui.activity.PayForSuccess;
import com.zenvoto.app.mvp.ui.activity.SelectTheActivity;
import com.zenvoto.app.mvp.ui.activity.SeminarActivity;
import com.zenvoto.app.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import per.goweii.anydialog.AnyDialog;

public class PayTest extends AppTestBase {
    /** Subject labels of the special-course screen: 语文 (free course 6), 数学 (course 5, ¥49.90, VIP ¥39.90). */
    private static final int CHINESE = 0;
    private static final int MATHS = 1;

    /**
     * Set by openPay; the free-course test hands the pay screen's result back to it.
     */
    private CoursePackageDetailsActivity course;

    /** The user allowed what Home and the pay screen ask for. */
    @Before
    public void allowPermissions() {
        // Granting what Home and the pay screen ask for keeps a permission screen out of the
        // started-activity queue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
    }

    @After
    public void unpaid() {
        // Resetting after every test makes the next test start from the cancelled answer.
        AlipayAnswers.reset();
    }

    @Test
    public void alipayUnpaidOrFailingShowsWhyAndCourseStaysUnbought() {
        PayActivity pay = openPay(MATHS);
        AnyDialog sheet = openSheet(pay);
        assertEquals("¥49.90", ((TextView) sheet.getView(R.id.PayWindow_Rmb)).getText().toString());
        // Alipay is selected in the sheet before paying.
        sheet.getView(R.id.PayWindow_paytreasure).performClick();
        sheet.getView(R.id.PayWindow_pay).performClick();
        waitFor("Alipay's answer: cancelled", () -> "支付已取消".equals(lastToast()));
        // peekNextStartedActivity leaves the queue untouched; a cancelled payment starts no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("立即支付", text(pay, R.id.Pay_button));

        AlipayAnswers.fails();
        sheet = openSheet(pay);
        sheet.getView(R.id.PayWindow_paytreasure).performClick();
        sheet.getView(R.id.PayWindow_pay).performClick();
        waitFor("Alipay's failure shown", () -> "支付出现未知错误".equals(lastToast()));
        assertEquals("立即支付", text(pay, R.id.Pay_button));
    }

    @Test
    public void alipayPaidReachesPayForSuccess() {
        // The paid answer is chosen before the order is placed.
        AlipayAnswers.paid();
        PayActivity pay = openPay(MATHS);
        AnyDialog sheet = openSheet(pay);
        sheet.getView(R.id.PayWindow_paytreasure).performClick();
        sheet.getView(R.id.PayWindow_pay).performClick();
        next(PayForSuccess.class);
    }

    @Test
    public void wechatSuccessThroughWXPayEntryReachesPayForSuccess() {
        PayActivity pay = openPay(MATHS);
        // Paying without choosing Alipay sends the order through WeChat.
        openSheet(pay).getView(R.id.PayWindow_pay).performClick();
        // the order goes to the WeChat SDK, which finds no WeChat on this device
        waitFor("the pay request to WeChat", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // WeChat answers by opening the app's wxapi.WXPayEntryActivity with the SDK's message extras
        PayResp resp = new PayResp();
        // An errCode of 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras that WXPayEntryActivity reads.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The token, content, SDK version, package and checksum extras form the SDK's reply
        // message; the checksum comes from the SDK's own helper over the same content, version and
        // package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT,
                        ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The entry screen handles the response and finishes at once.
        assertTrue(entry.isFinishing());
        next(PayForSuccess.class);
    }

    @Test
    public void freeCourseIsBoughtAndListedInMyCourses() {
        PayActivity pay = openPay(CHINESE);
        AnyDialog sheet = openSheet(pay);
        // The free course totals ¥0.00, so paying needs no method choice.
        assertEquals("¥0.00", ((TextView) sheet.getView(R.id.PayWindow_Rmb)).getText().toString());
        sheet.getView(R.id.PayWindow_pay).performClick();
        PayForSuccess success = next(PayForSuccess.class);
        // Take_a_look_at opens the user's courses, where the new purchase must be the first item.
        click(success, R.id.Take_a_look_at);
        MyCollectActivity mine = next(MyCollectActivity.class);
        RecyclerView list = mine.findViewById(R.id.MyCollect_RecyclerView);
        waitFor("my courses", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("小学作文入门专题", ((GetCourses.DataBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getName());
        // back on the order and on the course, it shows as bought
        success.finish();
        // A cancelled result is handed to the pay screen, which then shows 已支付 (paid).
        shadowOf(pay).receiveResult(success.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the order paid", () -> "已支付".equals(text(pay, R.id.Pay_button)));
        pay.finish();
        // The same is done for the package screen, which then shows 已购买 (bought).
        shadowOf(course).receiveResult(pay.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the course bought", () -> "已购买".equals(text(course, R.id.CoursePackageDetails_buy)));
    }

    /** Home -> switch to the identity in grade 3 -> special courses -> the subject's course -> buy. */
    private PayActivity openPay(int subject) {
        HomeActivity home = loginHome();
        TextView name = home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name);
        // The identity list is opened only after Home's name has loaded.
        waitFor("the profile", () -> name.getText().length() > 0);
        click(home, R.id.Home_user);
        SelectTheActivity select = next(SelectTheActivity.class);
        // Row 1 is the grade 3 identity; choosing it finishes the list screen with a result.
        clickItem(select, R.id.SelectThe_Recycler, 1);
        waitFor("the identity to change", select::isFinishing);
        // The list's result is handed to Home by hand so Home loads the grade 3 profile.
        shadowOf(home).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("the grade 3 profile", () -> "小红".equals(name.getText().toString()));
        click(home, R.id.Home_item3);
        SeminarActivity seminar = next(SeminarActivity.class);
        RecyclerView courses = seminar.findViewById(R.id.Seminar_Recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) courses.getAdapter();
        // One item with empty data means only the empty view shows, since the first subject has no
        // course.
        waitFor("no English course", () -> adapter.getItemCount() == 1 && adapter.getData().isEmpty());
        // subject is a label index: CHINESE is 0 and MATHS is 1.
        clickItem(seminar, R.id.Seminar_label_Recycler, subject);
        waitFor("the subject's course", () -> !adapter.getData().isEmpty());
        clickItem(seminar, R.id.Seminar_Recycler, 0);
        course = next(CoursePackageDetailsActivity.class);
        // The buy button gets its listener only after the course details have loaded.
        waitFor("the buy button", () -> course.mButton.hasOnClickListeners());
        click(course, R.id.CoursePackageDetails_buy);
        PayActivity pay = next(PayActivity.class);
        // The pay screen is returned once it shows a price.
        waitFor("the course's price", () -> text(pay, R.id.Pay_price).length() > 0);
        return pay;
    }

    private static AnyDialog openSheet(PayActivity pay) {
        click(pay, R.id.Pay_button);
        // The sheet is the latest dialog, and must be an AnyDialog that is showing.
        waitFor("the pay sheet", () -> ShadowDialog.getLatestDialog() instanceof AnyDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AnyDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row must be laid out and bound before it can be clicked.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted before the caller checks what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
