/*
 * Connects ForceStopfor_Boost_cache_cpuActivity to its layout. The constructor looks up each
 * required view by id under the given root, casts it and assigns it to the matching activity
 * field. Only ivBack and tvClean get click listeners, both forwarding to the activity's
 * onViewClicked, and those two views are kept so unbind can detach them. The remaining recycler,
 * text, checkbox, container, Lottie and image views are bound as plain fields. unbind clears every
 * field and listener and throws if called a second time.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.deepcleaner.R;

public class ForceStopfor_Boost_cache_cpuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and checks it to reject a repeated call.
   */
  private ForceStopfor_Boost_cache_cpuActivity target;

  /**
   * The two click targets, held only so unbind can remove their listeners.
   */
  private View ivBackView;
  private View tvCleanView;

  public ForceStopfor_Boost_cache_cpuActivity_ViewBinding(ForceStopfor_Boost_cache_cpuActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error naming the field if the id is missing or the view has
    // another type, so a layout lacking any of these views fails here rather than later.
    target.rvForceStopApp = Utils.findRequiredViewAsType(source, R.id.rvForceStopApp, "field 'rvForceStopApp'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // ivBack is needed both as a field and as a click source, so it is found once with
    // findRequiredView and then cast.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeats, on their way to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cbSelectAll is bound without a listener, unlike tvClean below.
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", AppCompatTextView.class);
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAppsSize = Utils.findRequiredViewAsType(source, R.id.tvAppsSize, "field 'tvAppsSize'", AppCompatTextView.class);
    target.tvAppSize = Utils.findRequiredViewAsType(source, R.id.tvAppSize, "field 'tvAppSize'", AppCompatTextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvJunkFiles = Utils.findRequiredViewAsType(source, R.id.tvJunkFiles, "field 'tvJunkFiles'", AppCompatTextView.class);
    target.clSelectAll = Utils.findRequiredViewAsType(source, R.id.clSelectAll, "field 'clSelectAll'", ConstraintLayout.class);
    target.clSearchingView = Utils.findRequiredViewAsType(source, R.id.clSearchingView, "field 'clSearchingView'", ConstraintLayout.class);
    target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.clEmptyView, "field 'clEmptyView'", ConstraintLayout.class);
    // Both Lottie views are bound as LottieAnimationView, so the activity can use them without
    // casts.
    target.lottieAnimationCache = Utils.findRequiredViewAsType(source, R.id.lottieAnimationCache, "field 'lottieAnimationCache'", LottieAnimationView.class);
    target.lottieAnimationCpu = Utils.findRequiredViewAsType(source, R.id.lottieAnimationCpu, "field 'lottieAnimationCpu'", LottieAnimationView.class);
    // iv1 through iv9 are bound in order as AppCompatImageView fields.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", AppCompatImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", AppCompatImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", AppCompatImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", AppCompatImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", AppCompatImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", AppCompatImageView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", AppCompatImageView.class);
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", AppCompatImageView.class);
    target.iv9 = Utils.findRequiredViewAsType(source, R.id.iv9, "field 'iv9'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the fields be cleared after this.target is set to null.
    ForceStopfor_Boost_cache_cpuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no views after
    // unbind.
    target.rvForceStopApp = null;
    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.cbSelectAll = null;
    target.tvClean = null;
    target.tvAppsSize = null;
    target.tvAppSize = null;
    target.tvNoData = null;
    target.rlAds = null;
    target.tvJunkFiles = null;
    target.clSelectAll = null;
    target.clSearchingView = null;
    target.clEmptyView = null;
    target.lottieAnimationCache = null;
    target.lottieAnimationCpu = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;
    target.iv9 = null;

    // Listeners are removed from the two click targets before their references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
