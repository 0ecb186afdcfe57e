package com.bumptech.glide.load.engine.b;

import java.security.MessageDigest;

/**
 * Generates and caches string signatures for keys.
 */
public class l {
  // Computed signatures are cached so a key is only hashed once.
  private final com.bumptech.glide.h.e<com.bumptech.glide.load.f, String> a =
      new com.bumptech.glide.h.e<>(1000L);
  // Pool of digest holders that are reused across calls.
  private final a.h.g.e<a_2> b =
      com.bumptech.glide.h.a.d_2.b(
          /*size=*/ 10,
          new k(this));

  /**
   * The cache is locked only around the get and the put. Two threads can hash the same key at
   * once, and the later put wins.
   */
  public String a(com.bumptech.glide.load.f key) {
    String safeKey;
    synchronized (a) {
      safeKey = a.a(key);
    }
    if (safeKey == null) {
      safeKey = b(key);
    }
    synchronized (a) {
      a.a(key, safeKey);
    }
    return safeKey;
  }

  private String b(com.bumptech.glide.load.f key) {
    // The finally block returns the holder to the pool even when hashing the key throws.
    a_2 digestHolder = b.a();
    com.bumptech.glide.h.h.a(digestHolder);
    try {
      key.a(digestHolder.a);
      // calling digest resets the MessageDigest instance, so no need to reset manually.
      return com.bumptech.glide.h.j.a(digestHolder.a.digest());
    } finally {
      b.a(digestHolder);
    }
  }

  /**
   * Pooled entry that pairs a MessageDigest with the object that d() returns.
   */
  static final class a_2 implements com.bumptech.glide.h.a.d_2.c_2 {
    final MessageDigest a;
    private final com.bumptech.glide.h.a.f b = com.bumptech.glide.h.a.f.a();

    a_2(MessageDigest digest) {
      a = digest;
    }

    @Override
    public com.bumptech.glide.h.a.f d() {
      return b;
    }
  }
}
