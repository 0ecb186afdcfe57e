/*
 * Handles the permission dialog's allow button: it closes the shared dialog held by
 * PermissionDialog, then runs the caller's allow action.
 */
package app.storage.ui;

import android.view.View;

final class AllowClickListener implements View.OnClickListener {
    final View.OnClickListener onAllow;

    AllowClickListener(View.OnClickListener listener) {
        onAllow = listener;
    }

    @Override
    public void onClick(View v) {
        PermissionDialog.permissionDialog.dismiss();
        onAllow.onClick(v);
    }
}
