/*
 * Contract for objects that receive a result code and message together.
 */
package com.dorrivik.xpass.lib.ux.util;

public interface XPassResultBase {
    public void setResult(int resultCode, String resultMessage);
}
