/*
 * Resolves a drawable resource id. It tries AppCompatResources first and falls back to
 * ResourcesCompat with a theme. A static flag remembers when the AppCompat class is missing, so
 * the failing lookup is not repeated on later calls.
 */
package com.bumptech.glide.load.resource.drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables, falling back to the theme aware resources path when the first path fails.
 */
public final class DrawableLoaderCompat {
  /**
   * Cleared on the first NoClassDefFoundError and never set back to true, so from then on every
   * call goes straight to the theme path below.
   */
  private static volatile boolean shouldCallAppCompatResources = true;

  /**
   * Passes no theme, so the fallback uses the context's theme.
   */
  public static Drawable getDrawable(Context context, int resourceId) {
    return getDrawable(context, resourceId, null);
  }

  public static Drawable getDrawable(Context context, int resourceId, Resources.Theme theme) {
    try {
      // This path ignores the theme argument; AppCompatResources resolves the id with the context
      // alone.
      if (shouldCallAppCompatResources) {
        return loadWithAppCompat(context, resourceId);
      }
    } catch (NoClassDefFoundError e) {
      // The first path is not available, so it is skipped from now on.
      shouldCallAppCompatResources = false;
    } catch (Resources.NotFoundException ignored) {
      // Fall back to the resources path below.
    }
    // Reached when the first path is switched off or throws NotFoundException. A null theme falls
    // back to the context's own theme.
    return loadWithResourcesCompat(context, resourceId,
            (theme == null) ? context.getTheme() : theme);
  }

  /**
   * A NotFoundException on this second path is not caught, so an unknown id ends up thrown to the
   * caller.
   */
  private static Drawable loadWithResourcesCompat(Context context, int resourceId, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
  }

  private static Drawable loadWithAppCompat(Context context, int resId) {
    return AppCompatResources.getDrawable(context, resId);
  }
}
