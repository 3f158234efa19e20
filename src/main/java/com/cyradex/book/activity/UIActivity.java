/*
 * Places a phone call to a fixed number as soon as the activity is created, once CALL_PHONE is
 * held. onCreate hands off to UIActivityPermissionsDispatcher, which either calls tell() directly
 * or requests the permission and calls tell() from onRequestPermissionsResult after a grant.
 */
package com.cyradex.book.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 拨打电话
 */
@RuntimePermissions
public class UIActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIActivityPermissionsDispatcher.tellWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its request code and call tell() on a
        // grant.
        UIActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Lint is silenced because the dispatcher calls this only after CALL_PHONE is held or granted.
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void tell() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "18888888888"));
        startActivity(intent);
    }
}
