// Stand-in for the TedPermission library (not served as a jar): the members the app calls.
// check() answers at once when every permission is held, else asks through TedPermissionActivity.
package com.gun0912.tedpermission.normal;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private PermissionListener listener;
        private String[] permissions = new String[0];

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence message) {
            return this;
        }

        public Builder setGotoSettingButton(boolean show) {
            return this;
        }

        public Builder setDeniedCloseButtonText(int stringRes) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            Context context = ActivityThread.currentApplication();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            TedPermissionActivity.listener = listener;
            context.startActivity(new Intent(context, TedPermissionActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
        }
    }
}
