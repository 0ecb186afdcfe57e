/*
 * Handles the dialog's skip button: closes the shared permission dialog, then runs the caller's
 * denied action.
 */
package app.storage.ui;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    final View.OnClickListener onDenied;

    SkipClickListener(View.OnClickListener listener) {
        onDenied = listener;
    }

    @Override
    public void onClick(View v) {
        PermissionDialog.permissionDialog.dismiss();
        onDenied.onClick(v);
    }
}
