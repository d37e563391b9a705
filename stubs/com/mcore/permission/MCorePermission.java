// Stand-in for the mCore permission library (outside code, not served): it hands the request to
// the TedPermission stand-in, which answers at once when the permissions are held and else asks
// through its own screen.
package com.mcore.permission;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.List;

public class MCorePermission {
    private MCorePermissionListener mListener;
    private String[] mPermissions = new String[0];
    private String mDeniedMessage;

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
        return this;
    }

    public MCorePermission setDeniedMessage(String message) {
        mDeniedMessage = message;
        return this;
    }

    public MCorePermission setGotoSettingButtonText(String text) {
        return this;
    }

    public void check() {
        TedPermission.create().setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                mListener.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                mListener.onPermissionDenied(deniedPermissions);
            }
        }).setDeniedMessage(mDeniedMessage).setPermissions(mPermissions).check();
    }
}
