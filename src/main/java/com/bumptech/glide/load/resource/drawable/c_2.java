package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * Wraps a drawable that this resource does not own, so recycling it leaves the drawable alone.
 */
final class c_2 extends DrawableResource<Drawable> {

  /**
   * A null drawable gives a null resource.
   */
  static Resource<Drawable> a(Drawable drawable) {
    return drawable != null ? new c_2(drawable) : null;
  }

  private c_2(Drawable drawable) {
    super(drawable);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // Estimated at 4 bytes a pixel of the intrinsic size, and never below 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // The drawable is not owned here, so there is nothing to release.
  }
}
