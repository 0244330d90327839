// Stand-in for the Alipay SDK's PayTask (a billing service): always answers unpaid (user cancelled).
// Only a test placed in package com.alipay.sdk.app can set the package-private answerer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answers a payV2 call in place of Alipay; for tests in this package only. */
    interface Answerer {
        Map<String, String> answer(String orderInfo);
    }

    /** Null means every payment ends unpaid. */
    static volatile Answerer answerer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Answerer a = answerer;
        if (a != null) {
            return a.answer(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
