/*
 * Shows a course's details and takes payment for it. initData loads the details for the "courseId"
 * extra, and code 0 in handleMessage fills the screen. Pressing pay, unless the course is already
 * paid, goes through the presenter; code 2 then opens a bottom dialog to choose a payment method.
 * Confirming sends WxPay or getPay with the displayed amount. Codes 1 and 5 either skip straight
 * to PayForSuccess when the price is "0" or go on to pay; code 5 stores the WeChat order and
 * launches the WeChat SDK. Results arrive as TestEvents, and the return from PayForSuccess reloads
 * the details.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zenvoto.app.Datatype.WxDate;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.AmountUtils;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.TestEvent;
import com.zenvoto.app.mvp.presenter.PayPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

import per.goweii.anydialog.AnyDialog;

@SuppressLint("Registered")
public class PayActivity extends BaseActivity<PayPresenter> implements IView {

    @BindView(R.id.Pay_logo)
    public ImageView mImageViewLogo;

    @BindViews({R.id.Pay_name, R.id.Pay_teacher, R.id.Pay_grade, R.id.Pay_subject, R.id.Pay_material, R.id.Pay_period_of_validity, R.id.Pay_price})
    public List<TextView> mTextViews;

    @BindView(R.id.Pay_button)
    public Button pay_Button;

    /**
     * 0 means the WeChat option and 1 the other option. It is reset to 0 each time the dialog
     * binds its content.
     */
    private int type;
    /**
     * Taken from the detail "id" and sent with every payment request.
     */
    private int courseId;
    /**
     * The "vipMoney" price, used when Vip is non-zero. Only the exact string "0" counts as free.
     */
    private String rmb = "0";
    /**
     * The "money" price, used when Vip is 0.
     */
    private String money = "0";
    /**
     * Copied from the showPay argument, so it chooses which price the zero checks in handleMessage
     * look at.
     */
    private int Vip;
    /**
     * Case 5 of handleMessage fills this list and WxPay reads index 0 of it.
     */
    private List<WxDate.DataBean.PayDataBean> mWxDates = new ArrayList<>();


    @Override
    @SuppressLint("LogNotTimber")
    public void initData(@Nullable Bundle savedInstanceState) {
        // The course id defaults to -1 when the Intent has no extra.
        mPresenter.getDetail(Message.obtain(this, getIntent().getIntExtra("courseId", -1)));

    }

    @SuppressLint("SetTextI18n")
    public void setView(Bundle data) {
        // Kept for the payment Bundle built in showPay.
        courseId = data.getInt("id");
        ImageLoaderUtils.NewImageLoaderUtils(this, data.getString("log"), mImageViewLogo);
        mTextViews.get(0).setText(data.getString("name"));
        mTextViews.get(1).setText(data.getString("teacher"));
        mTextViews.get(2).setText(data.getString("grade"));
        mTextViews.get(3).setText(data.getString("subject"));
        mTextViews.get(4).setText(data.getString("material"));
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy/MM/dd");
        // expireTime is read as epoch milliseconds and formatted in the default time zone, so 0
        // shows as 1970/01/01 in UTC.
        mTextViews.get(5).setText(simpleFormatter.format(new Date(data.getLong("expireTime"))));
        money = data.getString("money");
        rmb = data.getString("vipMoney");
        // The price field always shows vipMoney. requireNonNull throws if "vipMoney" is missing.
        mTextViews.get(6).setText("¥" + AmountUtils.changeF2Y(Objects.requireNonNull(rmb)));
        // OnClick compares against this button text, so setting it is what turns the pay button
        // off.
        if (data.getInt("IsBuy") == 1) {
            pay_Button.setText(ArtUtils.getString(this, R.string.have_paid));
        }
    }

    @Nullable
    @Override
    public PayPresenter obtainPresenter() {
        // The permission helper must be built with this activity and is passed to the presenter
        // along with it.
        RxPermissions rxPermission = new RxPermissions(this);
        return new PayPresenter(ArtUtils.obtainAppComponentFromContext(this), rxPermission, this);
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(), true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();

    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(this, message);
    }

    @OnClick({R.id.Pay_button})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.Pay_button:
                // contentEquals checks the button's current text; once it reads have_paid, clicks
                // do nothing.
                if (!ArtUtils.getString(this, R.string.have_paid).contentEquals(pay_Button.getText())) {
                    mPresenter.setPermissions(Message.obtain(this));
                }
                break;
        }
    }


    @SuppressLint({"SetTextI18n", "LogNotTimber"})
    public void showPay(int vip) {
        // A dimmed bottom sheet that closes on an outside touch or the back key.
        AnyDialog anyDialog = AnyDialog.with(this)
                .contentView(R.layout.layout_pay_window)
                .backgroundColorRes(R.color.dialog_bg)
                .backgroundDimAmount(0.6f)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true);

        // Each time the dialog binds, WeChat becomes the default choice and the vip flag is
        // stored.
        anyDialog.bindData(dialog -> {
            type = 0;
            Vip = vip;
            // A non-zero vip shows the rmb price and 0 shows money, in both the label and the
            // confirm button.
            if (vip != 0) {
                ((TextView) dialog.getView(R.id.PayWindow_Rmb)).setText(ArtUtils.getString(this, R.string.Rmb) + AmountUtils.changeF2Y(Objects.requireNonNull(rmb)));
                ((Button) dialog.getView(R.id.PayWindow_pay)).setText("确认支付" + AmountUtils.changeF2Y(Objects.requireNonNull(rmb)) + "元");
            } else {
                ((TextView) dialog.getView(R.id.PayWindow_Rmb)).setText(ArtUtils.getString(this, R.string.Rmb) + AmountUtils.changeF2Y(Objects.requireNonNull(money)));
                ((Button) dialog.getView(R.id.PayWindow_pay)).setText("确认支付" + AmountUtils.changeF2Y(Objects.requireNonNull(money)) + "元");

            }
        }).onClick((dialog, view) -> {
            ImageView view1 = (ImageView) dialog.getView(R.id.PayWindow_wx_state);
            ImageView view2 = (ImageView) dialog.getView(R.id.PayWindow_paytreasure_state);

            // The listener is registered for exactly two ids. The WeChat row sets type 0, any
            // other click sets type 1, and the check icons swap to match.
            if (view.getId() == R.id.PayWindow_wx) {
                type = 0;
                view1.setImageDrawable(ArtUtils.getDrawablebyResource(this, R.mipmap.pitchon));
                view2.setImageDrawable(ArtUtils.getDrawablebyResource(this, R.mipmap.unselected));
            } else {
                type = 1;
                view1.setImageDrawable(ArtUtils.getDrawablebyResource(this, R.mipmap.unselected));
                view2.setImageDrawable(ArtUtils.getDrawablebyResource(this, R.mipmap.pitchon));
            }

        }, R.id.PayWindow_wx, R.id.PayWindow_paytreasure).onClick(R.id.PayWindow_pay, (dialog, view) -> {
            // The amount is read back from the label. substring(1) removes exactly one leading
            // character, so parsing works only when the Rmb prefix is one character. The result
            // then goes through changeY2F, and Integer.valueOf throws unless that returns a plain
            // integer string.
            int i = Integer.valueOf(AmountUtils.changeY2F(((TextView) dialog.getView(R.id.PayWindow_Rmb)).getText().toString().substring(1)));
            Bundle bundle = new Bundle();
            // Both branches build the same Bundle keys; only the presenter method differs. Any
            // other type value just closes the dialog.
            if (type == 0) {
                bundle.putInt("type", type);
                bundle.putInt("courseId", courseId);
                bundle.putInt("money", i);
                Message message = Message.obtain(this);
                message.setData(bundle);
                mPresenter.WxPay(message);
            } else if (type == 1) {
                bundle.putInt("type", type);
                bundle.putInt("courseId", courseId);
                bundle.putInt("money", i);
                Message message = Message.obtain(this);
                message.setData(bundle);
                mPresenter.getPay(message);
            }
            dialog.dismiss();
        });
        // The flag must be added before show so the dialog window is drawn with a translucent
        // navigation bar.
        anyDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        anyDialog.show();
    }


    @Override
    @SuppressLint("CheckResult")
    public void handleMessage(@NonNull Message message) {
        // Codes 4 and any others are ignored.
        switch (message.what) {
            case 0:
                setView(message.getData());
                break;
            case 1:
                // A price of exactly "0" for the chosen tier skips payment and opens the success
                // screen.
                if (Vip != 0 && rmb.equals("0")) {
                    startActivityForResult(new Intent(this, PayForSuccess.class), 0);
                } else if (Vip == 0 && money.equals("0")) {
                    startActivityForResult(new Intent(this, PayForSuccess.class), 0);
                } else {
                    // message.str is passed on unchanged to the presenter's Pay.
                    mPresenter.Pay(Message.obtain(this, message.str));
                }
                break;
            case 2:
                // arg1 carries the vip flag that decides which price the dialog shows.
                showPay(message.arg1);
                break;
            case 3:
                mPresenter.getProfile(Message.obtain(this));
                break;
            case 5:
                // Only the newest order's payment data is kept
                mWxDates.clear();
                // The cast throws if obj is not a PayDataBean.
                mWxDates.add((WxDate.DataBean.PayDataBean) message.obj);
                if (Vip != 0 && rmb.equals("0")) {
                    startActivityForResult(new Intent(this, PayForSuccess.class), 0);
                } else if (Vip == 0 && money.equals("0")) {
                    startActivityForResult(new Intent(this, PayForSuccess.class), 0);
                } else {
                    WxPay();
                }
                break;
            case 6:
                startActivityForResult(new Intent(this, PayForSuccess.class), 0);
                break;
            case 7:
                // Reloads the details, with the same -1 default as initData.
                mPresenter.getDetail(Message.obtain(this, getIntent().getIntExtra("courseId", -1)));
                break;
        }
    }

    /**
     * Needs at least one entry in mWxDates; the only caller, case 5, adds one first. The request
     * fields are copied from the stored order, and packageValue is the fixed "Sign=WXPay" that the
     * WeChat SDK uses for app payments.
     */
    public void WxPay() {
        PayReq request = new PayReq();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        request.prepayId = mWxDates.get(0).getPrepay_id();
        request.partnerId = mWxDates.get(0).getMch_id();
        request.packageValue = "Sign=WXPay";
        request.timeStamp = mWxDates.get(0).getTimestamp();
        request.sign = mWxDates.get(0).getSign();
        request.appId = mWxDates.get(0).getAppid();
        request.nonceStr = mWxDates.get(0).getNonce_str();
        // The SDK only passes the request to the WeChat app; the payment result comes later.
        msgApi.sendReq(request);

    }


    @Subscriber
    public void OnEvent(TestEvent testEvent) {
        // Ids 0, -1 and -2 match the WeChat SDK's success, error and user-cancel codes; other ids
        // are ignored.
        switch (testEvent.getId()) {
            case 0:
                startActivityForResult(new Intent(this, PayForSuccess.class), 0);
                break;
            case -1:
                showMessage(ArtUtils.getString(this, R.string.Order_payment_failed));
                break;
            case -2:
                showMessage(ArtUtils.getString(this, R.string.Payment_cancelled));
                break;
        }
    }

    @Override
    @SuppressLint("LogNotTimber")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch of PayForSuccess uses request code 0, so returning from it reloads the
        // details, and IsBuy can then mark the button as paid.
        if (requestCode == 0) {
            mPresenter.getDetail(Message.obtain(this, getIntent().getIntExtra("courseId", -1)));
        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }
}
