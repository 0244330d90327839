package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

/** Sets the PayTask stand-in's answer for tests: paid, failing, or back to its own unpaid answer. */
public final class AlipayAnswers {
    private AlipayAnswers() {
    }

    public static void paid() {
        PayTask.answerer = orderInfo -> {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            result.put("memo", "");
            return result;
        };
    }

    /** Alipay's SDK fails: payV2 throws. */
    public static void fails() {
        PayTask.answerer = orderInfo -> {
            throw new IllegalStateException("alipay failed");
        };
    }

    public static void reset() {
        PayTask.answerer = null;
    }
}
