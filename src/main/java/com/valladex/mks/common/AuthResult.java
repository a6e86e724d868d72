/*
 * Parses the map an Alipay auth call returns. resultStatus is copied as is, and the result string
 * is split on "&" into key=value pairs, of which only result_code and auth_code are kept. A null
 * map or a missing result leaves all three values null.
 */
package com.valladex.mks.common;

import java.util.Map;

/**
 * 支付宝授权的返回：resultStatus，以及 result（"k=v&k=v"）里的 result_code、auth_code；removeBrackets 去掉值两边的引号
 */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each value is everything after the pair's first "=", so "auth_code=a=b" gives "a=b". A
        // pair with no "=" yields an empty value, and a later duplicate key overwrites an earlier
        // one.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
