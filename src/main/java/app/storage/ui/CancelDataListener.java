/*
 * Click handler that calls CommonUtils.openPlayStoreListing with the stored context, then cancels
 * the dialog; cancel, unlike dismiss, also notifies any cancel listener.
 */
package app.storage.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class CancelDataListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    CancelDataListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openPlayStoreListing(context);
        dialog.cancel();
    }
}
