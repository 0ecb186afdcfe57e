/*
 * Connects Junk_ScannerActivity's view fields to its layout and later releases them. The
 * constructor looks up each field's view by id under the given root, checking its type. It also
 * attaches click listeners to the clean and back views, each built with this binding and the
 * activity. unbind nulls every field, detaches both listeners and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.utils.view.CustomRecyclerView;

public class Junk_ScannerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, which is how a second call is detected.
     */
    private Junk_ScannerActivity target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View cleanView;
    private View backView;

    public Junk_ScannerActivity_ViewBinding(Junk_ScannerActivity target, View view) {
        this.target = target;

        target.rvJunkFile = Utils.findRequiredViewAsType(view, R.id.rvJunkFile, "field 'rvJunkFile'", CustomRecyclerView.class);
        // The clean view is fetched once as a plain View and then cast for the field, so the
        // listener and the field share one view. The label string names the field and method if
        // the id is absent from the layout.
        View view2 = Utils.findRequiredView(view, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = Utils.castView(view2, R.id.tvClean, "field 'tvClean'", AppCompatTextView.class);
        cleanView = view2;
        view2.setOnClickListener(new JunkScannerCleanClickListener(this, target));
        target.iv1 = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'iv1'", AppCompatImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(view, R.id.iv2, "field 'iv2'", AppCompatImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(view, R.id.iv3, "field 'iv3'", AppCompatImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(view, R.id.iv4, "field 'iv4'", AppCompatImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(view, R.id.iv5, "field 'iv5'", AppCompatImageView.class);
        target.tvJunkSize = Utils.findRequiredViewAsType(view, R.id.tvJunkSize, "field 'tvJunkSize'", AppCompatTextView.class);
        target.tvJunkFileSize = Utils.findRequiredViewAsType(view, R.id.tvJunkFileSize, "field 'tvJunkFileSize'", AppCompatTextView.class);
        target.iv6 = Utils.findRequiredViewAsType(view, R.id.iv6, "field 'iv6'", AppCompatImageView.class);
        target.iv7 = Utils.findRequiredViewAsType(view, R.id.iv7, "field 'iv7'", AppCompatImageView.class);
        target.iv8 = Utils.findRequiredViewAsType(view, R.id.iv8, "field 'iv8'", AppCompatImageView.class);
        target.iv9 = Utils.findRequiredViewAsType(view, R.id.iv9, "field 'iv9'", AppCompatImageView.class);
        target.clTopView = Utils.findRequiredViewAsType(view, R.id.clTopView, "field 'clTopView'", ConstraintLayout.class);
        target.clBottomView = Utils.findRequiredViewAsType(view, R.id.clBottomView, "field 'clBottomView'", ConstraintLayout.class);
        target.clCircle = Utils.findRequiredViewAsType(view, R.id.clCircle, "field 'clCircle'", ConstraintLayout.class);
        target.cvTopView = Utils.findRequiredViewAsType(view, R.id.cvTopView, "field 'cvTopView'", ConstraintLayout.class);
        target.clTotalJunk = Utils.findRequiredViewAsType(view, R.id.clTotalJunk, "field 'clTotalJunk'", ConstraintLayout.class);
        target.cvJunkFile = Utils.findRequiredViewAsType(view, R.id.cvJunkFile, "field 'cvJunkFile'", CardView.class);
        target.clSearchingView = Utils.findRequiredViewAsType(view, R.id.clSearchingView, "field 'clSearchingView'", ConstraintLayout.class);
        target.clEmptyView = Utils.findRequiredViewAsType(view, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(view, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(view, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
        // view2 is reused for the back view, which has no field and only gets a listener.
        view2 = Utils.findRequiredView(view, R.id.ivBack, "method 'onViewClicked'");
        backView = view2;
        view2.setOnClickListener(new JunkScannerBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        Junk_ScannerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above trips on any later call.
        this.target = null;

        target.rvJunkFile = null;
        target.tvClean = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;
        target.iv5 = null;
        target.tvJunkSize = null;
        target.tvJunkFileSize = null;
        target.iv6 = null;
        target.iv7 = null;
        target.iv8 = null;
        target.iv9 = null;
        target.clTopView = null;
        target.clBottomView = null;
        target.clCircle = null;
        target.cvTopView = null;
        target.clTotalJunk = null;
        target.cvJunkFile = null;
        target.clSearchingView = null;
        target.clEmptyView = null;
        target.rlAds = null;
        target.tvToolbarTitle = null;
        target.cbSelectAll = null;

        // The listeners are removed before the references are dropped, so the views stop holding
        // listeners built with the activity.
        cleanView.setOnClickListener(null);
        cleanView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
