// Stand-in for the mCore permission library (outside code, not served). Its builder is given no
// context, and its request screen is not here, so it asks nothing and reports the permissions
// denied; the denial texts are kept.
package com.mcore.permission;

import java.util.Arrays;

public class MCorePermission {
    private MCorePermissionListener mListener;
    private String[] mPermissions = new String[0];
    private String mDeniedTitle;
    private String mDeniedMessage;
    private String mSettingButtonText;

    public static MCorePermission create() {
        return new MCorePermission();
    }

    public MCorePermission setPermissionListener(MCorePermissionListener listener) {
        mListener = listener;
        return this;
    }

    public MCorePermission setPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public MCorePermission setDeniedTitle(String title) {
        mDeniedTitle = title;
        return this;
    }

    public MCorePermission setDeniedMessage(String message) {
        mDeniedMessage = message;
        return this;
    }

    public MCorePermission setGotoSettingButtonText(String text) {
        mSettingButtonText = text;
        return this;
    }

    public void check() {
        mListener.onPermissionDenied(Arrays.asList(mPermissions));
    }
}
