/*
 * Connects a SettingActivity to the views of its inflated layout. The constructor looks up each
 * required view by id, stores nine of them in the activity's fields, and attaches debounced click
 * listeners to eight views that all forward to target.onViewClicked. The clickable views are also
 * kept in this object's own fields so unbind can later detach their listeners. unbind clears both
 * the activity's fields and the listeners, and it throws if it is called a second time.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SettingActivity target;

    /**
     * Each view that gets a click listener is held here, whether or not the activity also keeps
     * it, so unbind can remove the listener.
     */
    private View ivBackView;
    private View cvUserConsentView;
    private View cvAdsFreeView;
    private View cvCheckUpdateView;
    private View cvRateView;
    private View cvShareAppView;
    private View cvPrivacyView;
    private View cvLicenceView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and its error message uses
        // this description to name the field and method.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession across all such
        // listeners, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two switches, the ads container and the two text views are only bound here, with no
        // listener attached.
        target.switchnotificationOnOff = Utils.findRequiredViewAsType(source, R.id.switchnotificationOnOff, "field 'switchnotificationOnOff'", SwitchCompat.class);
        target.swAutoClean = Utils.findRequiredViewAsType(source, R.id.swAutoClean, "field 'swAutoClean'", SwitchCompat.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cvUserConsent, "field 'cvUserConsent' and method 'onViewClicked'");
        target.cvUserConsent = Utils.castView(view, R.id.cvUserConsent, "field 'cvUserConsent'", CardView.class);
        cvUserConsentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvAdsFree, "field 'cvAdsFree' and method 'onViewClicked'");
        target.cvAdsFree = Utils.castView(view, R.id.cvAdsFree, "field 'cvAdsFree'", CardView.class);
        cvAdsFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvCheckUpdate, "field 'cvCheckUpdate' and method 'onViewClicked'");
        target.cvCheckUpdate = Utils.castView(view, R.id.cvCheckUpdate, "field 'cvCheckUpdate'", CardView.class);
        cvCheckUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCurrentAppVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentAppVersion, "field 'tvCurrentAppVersion'", AppCompatTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // From here on the views get a click listener but are not stored in the activity, so the
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.cvRate, "method 'onViewClicked'");
        cvRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvShareApp, "method 'onViewClicked'");
        cvShareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvPrivacy, "method 'onViewClicked'");
        cvPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvLicence, "method 'onViewClicked'");
        cvLicenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared first, so a second call finds
        // null and throws instead of running twice.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every view it received in the constructor.
        target.ivBack = null;
        target.switchnotificationOnOff = null;
        target.swAutoClean = null;
        target.rlAds = null;
        target.cvUserConsent = null;
        target.cvAdsFree = null;
        target.cvCheckUpdate = null;
        target.tvCurrentAppVersion = null;
        target.tvToolbarTitle = null;

        // Each listener is detached before its field is cleared, so these views no longer call
        // into the activity after unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        cvUserConsentView.setOnClickListener(null);
        cvUserConsentView = null;
        cvAdsFreeView.setOnClickListener(null);
        cvAdsFreeView = null;
        cvCheckUpdateView.setOnClickListener(null);
        cvCheckUpdateView = null;
        cvRateView.setOnClickListener(null);
        cvRateView = null;
        cvShareAppView.setOnClickListener(null);
        cvShareAppView = null;
        cvPrivacyView.setOnClickListener(null);
        cvPrivacyView = null;
        cvLicenceView.setOnClickListener(null);
        cvLicenceView = null;
    }
}
