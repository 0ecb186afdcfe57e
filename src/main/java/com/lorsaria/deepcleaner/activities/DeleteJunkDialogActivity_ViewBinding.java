/*
 * Binds the dialog's ad frame, title, message and two buttons into DeleteJunkDialogActivity, and
 * gives each button its own click listener; unbind clears the fields and removes both listeners.
 * Every lookup throws if its id is missing from the layout, so the screen fails at bind time, not
 * on first use.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;

public class DeleteJunkDialogActivity_ViewBinding implements Unbinder {
    private DeleteJunkDialogActivity target;
    private View tvCancelView;
    private View tvOkView;

    public DeleteJunkDialogActivity_ViewBinding(final DeleteJunkDialogActivity target, View source) {
        this.target = target;
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
        // Each button is fetched as a plain View, cast into its field, kept for unbind and given
        // its own listener class; the view variable is then reused for the second button.
        View view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", AppCompatTextView.class);
        this.tvCancelView = view;
        view.setOnClickListener(new DeleteJunkDialogCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", AppCompatTextView.class);
        this.tvOkView = view;
        view.setOnClickListener(new DeleteJunkDialogOkClickListener(this, target));
    }

    @Override
    public void unbind() {
        DeleteJunkDialogActivity target = this.target;
        if (target == null) {
            // Reached on any unbind after the first, because that call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.flNativeAd = null;
            target.tvTitle = null;
            target.tvMessage = null;
            target.tvCancel = null;
            target.tvOk = null;
            // Both listeners are removed so the kept views no longer point back at this binding or
            // at the activity.
            this.tvCancelView.setOnClickListener(null);
            this.tvCancelView = null;
            this.tvOkView.setOnClickListener(null);
            this.tvOkView = null;
        }
    }
}
