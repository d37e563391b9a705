// Stand-in for the mCore permission library (outside code, not served): its answer.
package com.mcore.permission;

import java.util.List;

public interface MCorePermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
