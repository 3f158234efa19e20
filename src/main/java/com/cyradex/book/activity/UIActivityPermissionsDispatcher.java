package com.cyradex.book.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UIActivityPermissionsDispatcher {
    /**
     * Request code 3 must match the literal passed to requestPermissions and the case label below.
     */
    private static final int REQUEST_TELL = 3;

    private static final String[] PERMISSION_TELL = new String[]{"android.permission.CALL_PHONE"};

    private UIActivityPermissionsDispatcher() {
    }

    static void tellWithPermissionCheck(@NonNull UIActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TELL)) {
            target.tell();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TELL, 3);
        }
    }

    /**
     * Results for other request codes are ignored. tell() runs only when verifyPermissions accepts
     * grantResults; otherwise nothing happens.
     */
    static void onRequestPermissionsResult(@NonNull UIActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.tell();
                }
                break;
            default:
                break;
        }
    }
}
