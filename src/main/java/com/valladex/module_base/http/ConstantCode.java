/*
 * Integer reply status codes: success 200, failure 0, and a token exception code.
 */
package com.valladex.module_base.http;

public class ConstantCode {
    /**
     * http返回状态成功
     */
    public static final int REQUEST_SUCCESS = 200;

    public static final int REQUEST_FAILURE = 0;

    public static final int EXCEPTION_TOKEN = 102;
}
