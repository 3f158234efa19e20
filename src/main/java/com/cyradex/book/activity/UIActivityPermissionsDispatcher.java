/*
 * Gates UIActivity.tell() behind CALL_PHONE. When the permission is already held it runs tell() at
 * once; otherwise it requests the permission under code 3 and runs tell() from the result callback
 * only when the grant succeeds.
 */
package com.cyradex.book.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UIActivityPermissionsDispatcher {
    private static final int REQUEST_TELL = 3;

    private static final String[] PERMISSION_TELL = new String[]{"android.permission.CALL_PHONE"};

    private UIActivityPermissionsDispatcher() {
    }

    static void tellWithPermissionCheck(@NonNull UIActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TELL)) {
            target.tell();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TELL, REQUEST_TELL);
        }
    }

    static void onRequestPermissionsResult(@NonNull UIActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TELL:
                // A denied result does nothing: no call is placed and no new request is made.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.tell();
                }
                break;
            // Other request codes reaching the activity are ignored.
            default:
                break;
        }
    }
}
