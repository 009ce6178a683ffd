/*
 * Parses the Alipay SDK's authorization map into three strings, reading resultStatus directly and
 * scanning the result text for two keys.
 */
package com.ds.wuliu.user.alipay;

import java.util.Map;

/**
 * The map the Alipay SDK returns from an authorization. Its "result" is "k=v&k=v" text holding
 * result_code and auth_code; with removeBrackets the values lose their surrounding quotes.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map, or a missing result entry, leaves the fields that were not set as null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // For example, result_code="200"&auth_code="A1" with removeBrackets yields 200 and A1;
        // without it, the quotes stay.
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            // A pair with no '=' is skipped; only the first '=' splits the pair, so a value may
            // itself contain '='.
            if (i < 0) {
                continue;
            }
            String value = pair.substring(i + 1);
            // Only a value that both starts and ends with a quote loses them; the length check
            // keeps a single quote character as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, i);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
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
