/*
 * Finds the views of AnimationForcestopnActivity's layout in a source view, stores them in the
 * activity's fields, and routes clicks on the back-to-home row to the activity's onViewClicked;
 * unbind later reverses all of this. Each lookup throws if its id is missing and, for the typed
 * lookups, if the view is of another class, so a layout change must keep these ids and types. The
 * constructor must run before the activity reads these fields, and unbind may run only once.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.deepcleaner.R;

public class AnimationForcestopnActivity_ViewBinding implements Unbinder {
    private AnimationForcestopnActivity target;
    private View llBackToHomeView;

    public AnimationForcestopnActivity_ViewBinding(final AnimationForcestopnActivity target, View source) {
        this.target = target;
        target.lottieAnimation = Utils.findRequiredViewAsType(source, R.id.lottieAnimation, "field 'lottieAnimation'", LottieAnimationView.class);
        target.tvNoOfApps = Utils.findRequiredViewAsType(source, R.id.tvNoOfApps, "field 'tvNoOfApps'", AppCompatTextView.class);
        target.rlcircledata = Utils.findRequiredViewAsType(source, R.id.rlcircledata, "field 'rlcircledata'", RelativeLayout.class);
        // The row is fetched once as a plain View so that the same instance can be cast into the
        // field, kept for unbind and given the click listener.
        View view = Utils.findRequiredView(source, R.id.llBackToHomeFrom, "field 'llBackToHomeFrom' and method 'onViewClicked'");
        target.llBackToHomeFrom = Utils.castView(view, R.id.llBackToHomeFrom, "field 'llBackToHomeFrom'", LinearLayout.class);
        this.llBackToHomeView = view;
        view.setOnClickListener(new AnimationForceStopClickListener(this, target));
        target.tvinfoText = Utils.findRequiredViewAsType(source, R.id.tvinfoText, "field 'tvinfoText'", AppCompatTextView.class);
        target.cvBacktoHome = Utils.findRequiredViewAsType(source, R.id.cvBacktoHome, "field 'cvBacktoHome'", CardView.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        target.tvAppText = Utils.findRequiredViewAsType(source, R.id.tvAppText, "field 'tvAppText'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AnimationForcestopnActivity target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first call sets target to null before
            // clearing the fields.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.lottieAnimation = null;
            target.tvNoOfApps = null;
            target.rlcircledata = null;
            target.llBackToHomeFrom = null;
            target.tvinfoText = null;
            target.cvBacktoHome = null;
            target.flNativeAd = null;
            target.tvAppText = null;
            // Removing the listener means the kept view no longer points back at this binding or
            // at the activity.
            this.llBackToHomeView.setOnClickListener(null);
            this.llBackToHomeView = null;
        }
    }
}
