package com.bumptech.glide.load.engine.cache;

import java.security.MessageDigest;

/**
 * Generates and caches string signatures for keys.
 */
public class l {
  // Computed signatures are cached so a key is only hashed once.
  private final com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String> a =
      new com.bumptech.glide.util.LruCache<>(1000L);
  // Pool of digest holders that are reused across calls.
  private final androidx.core.util.Pools.Pool<a_2> b =
      com.bumptech.glide.util.pool.FactoryPools.threadSafe(
          /*size=*/ 10,
          new k(this));

  /**
   * The cache is locked only around the get and the put. Two threads can hash the same key at
   * once, and the later put wins.
   */
  public String a(com.bumptech.glide.load.Key key) {
    String safeKey;
    synchronized (a) {
      safeKey = a.get(key);
    }
    if (safeKey == null) {
      safeKey = b(key);
    }
    synchronized (a) {
      a.put(key, safeKey);
    }
    return safeKey;
  }

  private String b(com.bumptech.glide.load.Key key) {
    // The finally block returns the holder to the pool even when hashing the key throws.
    a_2 digestHolder = b.acquire();
    com.bumptech.glide.util.Preconditions.checkNotNull(digestHolder);
    try {
      key.updateDiskCacheKey(digestHolder.a);
      // calling digest resets the MessageDigest instance, so no need to reset manually.
      return com.bumptech.glide.util.Util.sha256BytesToHex(digestHolder.a.digest());
    } finally {
      b.release(digestHolder);
    }
  }

  /**
   * Pooled entry that pairs a MessageDigest with the object that getVerifier() returns.
   */
  static final class a_2 implements com.bumptech.glide.util.pool.FactoryPools.Poolable {
    final MessageDigest a;
    private final com.bumptech.glide.util.pool.StateVerifier b = com.bumptech.glide.util.pool.StateVerifier.newInstance();

    a_2(MessageDigest digest) {
      a = digest;
    }

    @Override
    public com.bumptech.glide.util.pool.StateVerifier getVerifier() {
      return b;
    }
  }
}
