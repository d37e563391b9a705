package com.dorrivik.xpass.lib.ux.util;

import android.content.Intent;

/**
 * A result handed between the client, the ASM and the authenticator screens: the request code and
 * the data intent.
 */
public class XPassIntentResult extends XPassResult {
    private int requestCode;
    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
