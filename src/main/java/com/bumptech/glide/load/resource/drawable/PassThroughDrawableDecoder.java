/*
 * A Glide decoder that accepts any Drawable and wraps it as a resource without decoding or
 * resizing it.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Input and output types are both Drawable, which lets a drawable source pass through the decode
 * step.
 */
public class PassThroughDrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

  @Override
  public boolean handles(Drawable source, Options options) throws IOException {
    // Every drawable is accepted.
    return true;
  }

  /**
   * Width, height and options are ignored; the source drawable is handed to
   * NonOwnedDrawableResource.newInstance unchanged.
   */
  @Override
  public Resource<Drawable> decode(Drawable source, int width, int height,
                       Options options) throws IOException {
    return NonOwnedDrawableResource.newInstance(source);
  }
}
