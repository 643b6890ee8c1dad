/*
 * Stand-in for the YCPermission library's requester (ycpermission.runchinaup.core), which is not
 * served by a registry; written from its callers. It asks through ActivityCompat and reports back
 * through PermissionCallback.
 */
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Requests the permissions of one RequestPermissionInfo. The host activity passes its
 * onRequestPermissionsResult on to this requester.
 */
public class YCPermissionRequester {

    public static final int REQUEST_CODE = 0x5943;

    private final RequestPermissionInfo permissionInfo;

    public YCPermissionRequester(RequestPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    /**
     * Reports onGetAllPermission at once when everything is held. Otherwise asks the system for the
     * missing permissions, after an explaining dialog when the user refused them before.
     */
    public void requestPermission(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissionInfo.getPermissionArr()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        String[] arr = missing.toArray(new String[0]);
        if (refusedBefore && permissionInfo.getPermissionMessage() != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(permissionInfo.getPermissionTitle())
                    .setMessage(permissionInfo.getPermissionMessage())
                    .setNegativeButton(permissionInfo.getPermissionCancelText(), null)
                    .setPositiveButton(permissionInfo.getPermissionSureText(),
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, arr, REQUEST_CODE))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, arr, REQUEST_CODE);
        }
    }

    /**
     * Splits the system's answer into granted and denied permissions for the callback.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                           PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A cancelled request comes back with no results: all are denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (denied.isEmpty()) {
            callback.onGetAllPermission();
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * For permissions denied with "don't ask again", shows the again-dialog, whose sure button
     * opens the app's settings page. Returns whether the dialog was shown.
     */
    public boolean checkDeniedPermissionsNeverAskAgain(Activity activity, List<String> perms) {
        boolean neverAskAgain = false;
        for (String permission : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain = true;
            }
        }
        if (!neverAskAgain) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(permissionInfo.getPermissionTitle())
                .setMessage(permissionInfo.getAgainPermissionMessage())
                .setNegativeButton(permissionInfo.getAgainPermissionCancelText(), null)
                .setPositiveButton(permissionInfo.getAgainPermissionSureText(), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
        return true;
    }
}
