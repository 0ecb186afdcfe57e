package com.bumptech.glide.load.c.c;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.E;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.j;

import java.io.IOException;

public class e implements j<Drawable, Drawable> {

  @Override
  public boolean a(Drawable source, i options) throws IOException {
    // Every drawable is accepted.
    return true;
  }

  /**
   * Width, height and options are ignored; the source drawable is handed to c_2.a unchanged.
   */
  @Override
  public E<Drawable> a(Drawable source, int width, int height,
                       i options) throws IOException {
    return c_2.a(source);
  }
}
