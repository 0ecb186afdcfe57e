/*
 * Binds MainActivity's layout views to its fields, wires click handling, and undoes both on
 * unbind. The constructor looks up each view by id in the source view and assigns typed views
 * straight into the activity's fields. It attaches a separate listener to each of ten clickable
 * views and keeps each view in a private field. unbind must follow the constructor and may run
 * only once: it clears the activity's view fields, detaches every stored listener and drops the
 * view references, and a second call throws. The layout holds two parallel sets of gauges, labels
 * and cards, one with AdsFree-suffixed ids.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.lorsaria.deepcleaner.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * These views received click listeners and are kept only so unbind can remove those listeners;
     * each is set once in the constructor and cleared in unbind.
     */
    private View ivAppCenterView;
    private View ivEndView;
    private View rlBoostAnimationView;
    private View ivInAppView;
    private View clJunkCleanerView;
    private View clCacheView;
    private View clCPUView;
    private View clJunkCleanerAdsFreeView;
    private View clCacheAdsFreeView;
    private View clCPUAdsFreeView;

    /**
     * Each findRequired lookup throws IllegalStateException, using the description string to name
     * the field, when the id is missing or the view has the wrong type. A layout change that drops
     * or retypes one of these ids therefore fails at bind time rather than later on a null field.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.rlmain = Utils.findRequiredViewAsType(source, R.id.rlmain, "field 'rlmain'", LinearLayout.class);
        target.cpbRam = Utils.findRequiredViewAsType(source, R.id.cpbRam, "field 'cpbRam'", CircularProgressBar.class);
        target.cpbStorage = Utils.findRequiredViewAsType(source, R.id.cpbStorage, "field 'cpbStorage'", CircularProgressBar.class);
        target.cpbCpu = Utils.findRequiredViewAsType(source, R.id.cpbCpu, "field 'cpbCpu'", CircularProgressBar.class);
        target.cpbRamAdsFree = Utils.findRequiredViewAsType(source, R.id.cpbRamAdsFree, "field 'cpbRamAdsFree'", CircularProgressBar.class);
        target.cpbStorageAdsFree = Utils.findRequiredViewAsType(source, R.id.cpbStorageAdsFree, "field 'cpbStorageAdsFree'", CircularProgressBar.class);
        target.cpbCpuAdsFree = Utils.findRequiredViewAsType(source, R.id.cpbCpuAdsFree, "field 'cpbCpuAdsFree'", CircularProgressBar.class);
        target.tvProgressCpuAdsFree = Utils.findRequiredViewAsType(source, R.id.tvProgressCpuAdsFree, "field 'tvProgressCpuAdsFree'", AppCompatTextView.class);
        target.tvProgressRAMAdsFree = Utils.findRequiredViewAsType(source, R.id.tvProgressRAMAdsFree, "field 'tvProgressRAMAdsFree'", AppCompatTextView.class);
        target.tvProgressStorageAdsFree = Utils.findRequiredViewAsType(source, R.id.tvProgressStorageAdsFree, "field 'tvProgressStorageAdsFree'", AppCompatTextView.class);
        target.tvProgressCpu = Utils.findRequiredViewAsType(source, R.id.tvProgressCpu, "field 'tvProgressCpu'", AppCompatTextView.class);
        target.tvProgressRAM = Utils.findRequiredViewAsType(source, R.id.tvProgressRAM, "field 'tvProgressRAM'", AppCompatTextView.class);
        target.tvProgressStorage = Utils.findRequiredViewAsType(source, R.id.tvProgressStorage, "field 'tvProgressStorage'", AppCompatTextView.class);
        // A clickable view is looked up once as a plain View and then cast for the field, so the
        // field and the listener share the same instance.
        View view;
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", ImageView.class);
        ivAppCenterView = view;
        // Each listener is built with this binding and the activity, so the view keeps the
        // activity reachable until unbind removes the listener.
        view.setOnClickListener(new MainAppCenterClickListener(this, target));
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
        target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
        ivEndView = view;
        view.setOnClickListener(new MainSettingsClickListener(this, target));
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        target.llAdsFree = Utils.findRequiredViewAsType(source, R.id.llAdsFree, "field 'llAdsFree'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlBoostAnimation, "field 'rlBoostAnimation' and method 'onViewClicked'");
        target.rlBoostAnimation = Utils.castView(view, R.id.rlBoostAnimation, "field 'rlBoostAnimation'", RelativeLayout.class);
        rlBoostAnimationView = view;
        view.setOnClickListener(new MainBoostAnimationClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        ivInAppView = view;
        view.setOnClickListener(new MainInAppClickListener(this, target));
        target.tvBoostAnimation = Utils.findRequiredViewAsType(source, R.id.tvBoostAnimation, "field 'tvBoostAnimation'", AppCompatTextView.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        // The six card containers get listeners but no activity field, so only the binding's
        // private fields refer to them.
        view = Utils.findRequiredView(source, R.id.clJunkCleaner, "method 'onViewClicked'");
        clJunkCleanerView = view;
        view.setOnClickListener(new MainJunkCleanerClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.clCache, "method 'onViewClicked'");
        clCacheView = view;
        view.setOnClickListener(new MainCacheClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.clCPU, "method 'onViewClicked'");
        clCPUView = view;
        view.setOnClickListener(new MainCpuClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.clJunkCleanerAdsFree, "method 'onViewClicked'");
        clJunkCleanerAdsFreeView = view;
        view.setOnClickListener(new MainJunkCleanerAdsFreeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.clCacheAdsFree, "method 'onViewClicked'");
        clCacheAdsFreeView = view;
        view.setOnClickListener(new MainCacheAdsFreeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.clCPUAdsFree, "method 'onViewClicked'");
        clCPUAdsFreeView = view;
        view.setOnClickListener(new MainCpuAdsFreeClickListener(this, target));
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind has already run; without this check a second call would fail
        // on the nulled view references further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor assigned, including the four clickable views
        // that also have activity fields, so the activity holds no views after unbind.
        target.rlmain = null;
        target.cpbRam = null;
        target.cpbStorage = null;
        target.cpbCpu = null;
        target.cpbRamAdsFree = null;
        target.cpbStorageAdsFree = null;
        target.cpbCpuAdsFree = null;
        target.tvProgressCpuAdsFree = null;
        target.tvProgressRAMAdsFree = null;
        target.tvProgressStorageAdsFree = null;
        target.tvProgressCpu = null;
        target.tvProgressRAM = null;
        target.tvProgressStorage = null;
        target.ivAppCenter = null;
        target.tvToolbarTitle = null;
        target.ivEnd = null;
        target.tbMain = null;
        target.llMain = null;
        target.llAdsFree = null;
        target.rlBoostAnimation = null;
        target.ivInApp = null;
        target.tvBoostAnimation = null;
        target.flNativeAd = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // a listener that points at the activity.
        ivAppCenterView.setOnClickListener(null);
        ivAppCenterView = null;
        ivEndView.setOnClickListener(null);
        ivEndView = null;
        rlBoostAnimationView.setOnClickListener(null);
        rlBoostAnimationView = null;
        ivInAppView.setOnClickListener(null);
        ivInAppView = null;
        clJunkCleanerView.setOnClickListener(null);
        clJunkCleanerView = null;
        clCacheView.setOnClickListener(null);
        clCacheView = null;
        clCPUView.setOnClickListener(null);
        clCPUView = null;
        clJunkCleanerAdsFreeView.setOnClickListener(null);
        clJunkCleanerAdsFreeView = null;
        clCacheAdsFreeView.setOnClickListener(null);
        clCacheAdsFreeView = null;
        clCPUAdsFreeView.setOnClickListener(null);
        clCPUAdsFreeView = null;
    }
}
