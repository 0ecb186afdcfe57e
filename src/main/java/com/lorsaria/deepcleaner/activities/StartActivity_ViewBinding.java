/*
 * Binds StartActivity's layout views into the activity's fields and attaches a click listener to
 * each tappable view, then undoes all of it in unbind. The constructor must run against an
 * inflated layout holding every listed id, and unbind may be called exactly once. Clickable views
 * are also stored in this object so their listeners can be detached after the activity's own
 * fields are cleared. The listeners hold both this binding and the activity, so the views keep the
 * activity reachable until unbind removes them.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Each clickable view is kept here separately from the target's field, giving unbind a reference
   * for clearing its listener that does not depend on the target.
   */
  private View rlPolicyView;

  private View llAds1View;

  private View llAds2View;

  private View llAds3View;

  private View llAds4View;

  private View ivRateAppView;

  private View ivAddFreeView;

  private View llBoostNowView;

  private View llMyWorkView;

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    // Reused for each clickable control: the view is found, cast into the target field, remembered
    // in this binding, and then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or has the wrong
    // type; the quoted description is what that error message names.
    target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.tvStartButton = Utils.findRequiredViewAsType(source, R.id.tvStartButton, "field 'tvStartButton'", AppCompatTextView.class);
    target.tvMyWork = Utils.findRequiredViewAsType(source, R.id.tvMyWork, "field 'tvMyWork'", AppCompatTextView.class);
    target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.tvInfoText, "field 'tvInfoText'", AppCompatTextView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", AppCompatImageView.class);
    target.ivBoost = Utils.findRequiredViewAsType(source, R.id.ivBoost, "field 'ivBoost'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.addPrivacy = Utils.findRequiredViewAsType(source, R.id.addPrivacy, "field 'addPrivacy'", ImageView.class);
    // Clickable views are first found untyped so the same reference can be stored, cast and given
    // a listener; the description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlPolicy' and method 'onViewClicked'");
    target.rlPolicy = Utils.castView(view, R.id.rlPolicy, "field 'rlPolicy'", RelativeLayout.class);
    rlPolicyView = view;
    // Each listener is built with this binding and the target, so from here on the view holds a
    // path to the activity.
    view.setOnClickListener(new StartActivityPolicyClickListener(this, target));
    target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
    target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
    target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
    llAds1View = view;
    view.setOnClickListener(new StartActivityAds1ClickListener(this, target));
    target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
    target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
    target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
    llAds2View = view;
    view.setOnClickListener(new StartActivityAds2ClickListener(this, target));
    target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
    target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
    target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
    target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
    llAds3View = view;
    view.setOnClickListener(new StartActivityAds3ClickListener(this, target));
    target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
    target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
    target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
    llAds4View = view;
    view.setOnClickListener(new StartActivityAds4ClickListener(this, target));
    target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
    ivRateAppView = view;
    view.setOnClickListener(new StartActivityRateAppClickListener(this, target));
    target.rlServerAdvertise = Utils.findRequiredViewAsType(source, R.id.rlServerAdvertise, "field 'rlServerAdvertise'", RelativeLayout.class);
    target.llStartLayout = Utils.findRequiredViewAsType(source, R.id.llStartLayout, "field 'llStartLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddFree, "field 'ivAddFree' and method 'onViewClicked'");
    target.ivAddFree = Utils.castView(view, R.id.ivAddFree, "field 'ivAddFree'", AppCompatImageView.class);
    ivAddFreeView = view;
    view.setOnClickListener(new StartActivityAddFreeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.llBoostNow, "field 'llBoostNow' and method 'onViewClicked'");
    target.llBoostNow = Utils.castView(view, R.id.llBoostNow, "field 'llBoostNow'", LinearLayout.class);
    llBoostNowView = view;
    view.setOnClickListener(new StartActivityBoostNowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.llMyWork, "field 'llMyWork' and method 'onViewClicked'");
    target.llMyWork = Utils.castView(view, R.id.llMyWork, "field 'llMyWork'", LinearLayout.class);
    llMyWorkView = view;
    view.setOnClickListener(new StartActivityMyWorkClickListener(this, target));
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast rather than clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before anything else, which makes any repeated call hit the
    // check above.
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the layout's views after
    // unbinding.
    target.tvtittle = null;
    target.rlToolBar = null;
    target.flNativeAd = null;
    target.tvStartButton = null;
    target.tvMyWork = null;
    target.tvInfoText = null;
    target.ivStart = null;
    target.ivBoost = null;
    target.textView = null;
    target.addPrivacy = null;
    target.rlPolicy = null;
    target.ivAds1 = null;
    target.tvAds1 = null;
    target.llAds1 = null;
    target.ivAds2 = null;
    target.tvAds2 = null;
    target.llAds2 = null;
    target.llHorizontal1 = null;
    target.ivAds3 = null;
    target.tvAds3 = null;
    target.llAds3 = null;
    target.ivAds4 = null;
    target.tvAds4 = null;
    target.llAds4 = null;
    target.llHorizontal2 = null;
    target.rlAdLayout = null;
    target.ivRateApp = null;
    target.rlServerAdvertise = null;
    target.llStartLayout = null;
    target.ivAddFree = null;
    target.llBoostNow = null;
    target.llMyWork = null;

    // Listeners are removed from the remembered views, breaking the view-to-listener-to-activity
    // chain; each field is then nulled so this binding lets go of the views too.
    rlPolicyView.setOnClickListener(null);
    rlPolicyView = null;
    llAds1View.setOnClickListener(null);
    llAds1View = null;
    llAds2View.setOnClickListener(null);
    llAds2View = null;
    llAds3View.setOnClickListener(null);
    llAds3View = null;
    llAds4View.setOnClickListener(null);
    llAds4View = null;
    ivRateAppView.setOnClickListener(null);
    ivRateAppView = null;
    ivAddFreeView.setOnClickListener(null);
    ivAddFreeView = null;
    llBoostNowView.setOnClickListener(null);
    llBoostNowView = null;
    llMyWorkView.setOnClickListener(null);
    llMyWorkView = null;
  }
}
