// Stand-in for the YCPermission library's requester (not served by a registry), written from its callers:
// asks through ActivityCompat; the host activity passes its onRequestPermissionsResult on to it.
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

public class YCPermissionRequester {

    private static final int REQUEST_CODE = 0x5943;

    private final RequestPermissionInfo info;

    public YCPermissionRequester(RequestPermissionInfo permissionInfo) {
        this.info = permissionInfo;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return info;
    }

    // All held: onGetAllPermission at once. Else asks for the missing ones, first explaining if refused before.
    public void requestPermission(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : info.permissionArr) {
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
        if (refusedBefore && info.permissionMessage != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(info.permissionTitle)
                    .setMessage(info.permissionMessage)
                    .setNegativeButton(info.permissionCancelText, null)
                    .setPositiveButton(info.permissionSureText,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, arr, REQUEST_CODE))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, arr, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                           PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A cancelled request comes back with no results: all are denied.
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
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

    // For permissions denied with "don't ask again": the again-dialog, whose sure button opens the app's settings.
    public boolean checkDeniedPermissionsNeverAskAgain(Activity activity, List<String> perms) {
        boolean neverAskAgain = false;
        for (String permission : perms) {
            neverAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (neverAskAgain) {
            new AlertDialog.Builder(activity)
                    .setTitle(info.permissionTitle)
                    .setMessage(info.againPermissionMessage)
                    .setNegativeButton(info.againPermissionCancelText, null)
                    .setPositiveButton(info.againPermissionSureText, (dialog, which) -> activity.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                    .show();
        }
        return neverAskAgain;
    }
}
