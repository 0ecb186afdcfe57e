/*
 * Click handler that runs the reload action and then dismisses the dialog; the action always
 * receives the stored try-again text view, not the view that was clicked.
 */
package app.storage.ui;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

final class ViewClickDismissListener implements View.OnClickListener {
    final View.OnClickListener onReload;
    final AppCompatTextView tvBtnTryAgain;
    final Dialog dialog;

    ViewClickDismissListener(View.OnClickListener onReload, AppCompatTextView tvBtnTryAgain, Dialog dialog) {
        this.onReload = onReload;
        this.tvBtnTryAgain = tvBtnTryAgain;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        onReload.onClick(tvBtnTryAgain);
        dialog.dismiss();
    }
}
