/*
 * Shared result constants. EMPTY_RESULT_CODE and EMPTY_REQUEST_CODE both equal -100, so the value
 * alone cannot tell them apart.
 */
package com.dorrivik.xpass.lib.ux.util;

public interface XPassCommonErrorCode {
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int EMPTY_RESULT_CODE = -100;
    public static final int EMPTY_REQUEST_CODE = -100;
    public static final String EMPTY_MSG = "RESULT_OK";
}
