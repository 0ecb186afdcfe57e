/*
 * Runs the continue action with the clicked view, then dismisses the dialog; if the action throws,
 * the dismiss step is skipped.
 */
package app.storage.ui;

import android.app.Dialog;
import android.view.View;

final class ClickAndDismissListener implements View.OnClickListener {
    final View.OnClickListener onContinue;
    final Dialog dialog;

    ClickAndDismissListener(View.OnClickListener onContinue, Dialog dialog) {
        this.onContinue = onContinue;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        onContinue.onClick(v);
        dialog.dismiss();
    }
}
