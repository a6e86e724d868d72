/*
 * Copies the two values of an Alipay payV2 result map without parsing result. A null map leaves
 * both values null, and so does a missing key.
 */
package com.valladex.mks.common;

import java.util.Map;

/**
 * 支付宝 payV2 的返回：resultStatus（9000 为支付成功）和 result
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
