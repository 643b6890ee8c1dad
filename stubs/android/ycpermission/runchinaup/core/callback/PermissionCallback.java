// Stand-in for the YCPermission library's callback (not served by a registry), written from its callers.
package ycpermission.runchinaup.core.callback;

import java.util.List;

public interface PermissionCallback {

    // Every requested permission is held.
    void onGetAllPermission();

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
