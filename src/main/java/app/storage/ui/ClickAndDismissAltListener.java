/*
 * Click handler that first runs the wrapped listener with the clicked view and only then dismisses
 * the dialog, so the listener runs while it is still open.
 */
package app.storage.ui;

import android.app.Dialog;
import android.view.View;

final class ClickAndDismissAltListener implements View.OnClickListener {
    final View.OnClickListener onClickListener;
    final Dialog dialog;

    ClickAndDismissAltListener(View.OnClickListener onClickListener, Dialog dialog) {
        this.onClickListener = onClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        onClickListener.onClick(v);
        dialog.dismiss();
    }
}
