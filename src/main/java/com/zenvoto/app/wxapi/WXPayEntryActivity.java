package com.zenvoto.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvoto.app.Utils.TestEvent;

import org.simple.eventbus.EventBus;

/**
 * 微信支付结果回调。微信只通过本界面返回支付结果：结果以 TestEvent 发出（id 为 errCode：
 * 0 成功，-1 失败，-2 取消），由 PayActivity 接收，随后关闭本界面。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 与 PayActivity 发起支付时使用的 AppID 相同
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // An intent that is not from WeChat brings no result: nothing would close this screen then.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Bundle bundle = new Bundle();
        bundle.putInt("errCode", baseResp.errCode);
        EventBus.getDefault().post(new TestEvent(bundle, baseResp.errCode));
        finish();
    }
}
