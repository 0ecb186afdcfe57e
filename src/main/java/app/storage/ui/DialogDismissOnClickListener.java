/*
 * Closes the stored dialog on any click of the view it is attached to.
 */
package app.storage.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissOnClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
