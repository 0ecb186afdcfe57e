/*
 * Binds NewTaskPerformListActivity's views and click handlers and undoes both on unbind. The
 * constructor fills six activity fields from the source view. It also attaches a listener to the
 * next-step card, the home card and the back icon, and keeps each of them so unbind can detach it.
 * unbind may run only once; a second call throws.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;

public class NewTaskPerformListActivity_ViewBinding implements Unbinder {
    private NewTaskPerformListActivity target;

    private View cvNextFeatureView;
    private View cvHomeView;
    private View ivBackView;

    /**
     * A missing id or wrong view type throws IllegalStateException here, so these ids must stay in
     * the layout even though the activity null-checks tvCleanedApp.
     */
    public NewTaskPerformListActivity_ViewBinding(NewTaskPerformListActivity target, View source) {
        this.target = target;

        target.tvCleanedApp = Utils.findRequiredViewAsType(source, R.id.tvCleanedApp, "field 'tvCleanedApp'", AppCompatTextView.class);
        target.ivNextFeature = Utils.findRequiredViewAsType(source, R.id.ivNextFeature, "field 'ivNextFeature'", ImageView.class);
        target.tvNextFeatureName = Utils.findRequiredViewAsType(source, R.id.tvNextFeatureName, "field 'tvNextFeatureName'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cvNextFeature, "field 'cvNextFeature' and method 'onViewClicked'");
        target.cvNextFeature = Utils.castView(view,R.id.cvNextFeature, "field 'cvNextFeature'", CardView.class);
        cvNextFeatureView = view;
        // Each listener receives this binding and the activity, so the view keeps the activity
        // reachable until unbind.
        view.setOnClickListener(new NewTaskPerformNextFeatureClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cvHome, "field 'cvHome' and method 'onViewClicked'");
        target.cvHome = Utils.castView(view,R.id.cvHome, "field 'cvHome'", CardView.class);
        cvHomeView = view;
        view.setOnClickListener(new NewTaskPerformHomeClickListener(this, target));
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        // ivBack has no activity field; only ivBackView refers to it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new NewTaskPerformBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        NewTaskPerformListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above rather than on the
        // nulled view references.
        this.target = null;

        target.tvCleanedApp = null;
        target.ivNextFeature = null;
        target.tvNextFeatureName = null;
        target.cvNextFeature = null;
        target.cvHome = null;
        target.flNativeAd = null;

        // Listeners are detached before the references are dropped, so the views stop pointing at
        // the activity.
        cvNextFeatureView.setOnClickListener(null);
        cvNextFeatureView = null;
        cvHomeView.setOnClickListener(null);
        cvHomeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
