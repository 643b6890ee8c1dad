// Stand-in for the YCPermission library's request description (not served by a registry), written from its callers.
package ycpermission.runchinaup.core;

/**
 * The permissions to ask for and the texts of the dialogs around the request. A non-empty
 * again-message turns on the dialog shown after a permanent denial.
 */
public class RequestPermissionInfo {
    String[] permissionArr;
    String permissionTitle;
    String permissionMessage;
    String permissionCancelText;
    String permissionSureText;
    String againPermissionMessage;
    String againPermissionSureText;
    String againPermissionCancelText;

    public void setPermissionArr(String[] permissionArr) {
        this.permissionArr = permissionArr;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    public void setPermissionCancelText(String permissionCancelText) {
        this.permissionCancelText = permissionCancelText;
    }

    public void setPermissionSureText(String permissionSureText) {
        this.permissionSureText = permissionSureText;
    }

    public String getAgainPermissionMessage() {
        return againPermissionMessage;
    }

    public void setAgainPermissionMessage(String againPermissionMessage) {
        this.againPermissionMessage = againPermissionMessage;
    }

    public void setAgainPermissionSureText(String againPermissionSureText) {
        this.againPermissionSureText = againPermissionSureText;
    }

    public void setAgainPermissionCancelText(String againPermissionCancelText) {
        this.againPermissionCancelText = againPermissionCancelText;
    }
}
