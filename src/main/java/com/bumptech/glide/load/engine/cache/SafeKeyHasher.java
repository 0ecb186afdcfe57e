/*
 * Turns a Key into a hex SHA-256 string. getSafeKey checks an LRU cache and, on a miss, hashKey
 * writes the key's bytes into a pooled MessageDigest; the result is then stored in the cache. The
 * pool lets threads reuse digests instead of making one per call.
 */
package com.bumptech.glide.load.engine.cache;

import java.security.MessageDigest;

/**
 * Generates and caches string signatures for keys.
 */
public class SafeKeyHasher {
  // Computed signatures are cached so a key is only hashed once.
  private final com.bumptech.glide.util.LruCache<com.bumptech.glide.load.Key, String> safeKeyCache =
      new com.bumptech.glide.util.LruCache<>(1000L);
  // Pool of digest holders that are reused across calls.
  private final androidx.core.util.Pools.Pool<DigestHolder> digestHolderPool =
      com.bumptech.glide.util.pool.FactoryPools.threadSafe(
          /*size=*/ 10,
          new DigestHolderFactory(this));

  /**
   * The cache is locked only around the get and the put. Two threads can hash the same key at
   * once, and the later put wins.
   */
  public String getSafeKey(com.bumptech.glide.load.Key key) {
    String safeKey;
    synchronized (safeKeyCache) {
      safeKey = safeKeyCache.get(key);
    }
    if (safeKey == null) {
      safeKey = hashKey(key);
    }
    // The put also runs on a cache hit, storing the same value again.
    synchronized (safeKeyCache) {
      safeKeyCache.put(key, safeKey);
    }
    return safeKey;
  }

  private String hashKey(com.bumptech.glide.load.Key key) {
    // The finally block returns the holder to the pool even when hashing the key throws.
    DigestHolder digestHolder = digestHolderPool.acquire();
    // acquire creates a holder when the pool is empty, so a null here is not expected.
    com.bumptech.glide.util.Preconditions.checkNotNull(digestHolder);
    try {
      // The key writes its identifying bytes into the digest. The 32-byte result becomes a
      // 64-character hex string.
      key.updateDiskCacheKey(digestHolder.digest);
      // calling digest resets the MessageDigest instance, so no need to reset manually.
      return com.bumptech.glide.util.Util.sha256BytesToHex(digestHolder.digest.digest());
    } finally {
      digestHolderPool.release(digestHolder);
    }
  }

  /**
   * Pooled entry that pairs a MessageDigest with the object that getVerifier() returns.
   */
  static final class DigestHolder implements com.bumptech.glide.util.pool.FactoryPools.Poolable {
    final MessageDigest digest;
    private final com.bumptech.glide.util.pool.StateVerifier verifier = com.bumptech.glide.util.pool.StateVerifier.newInstance();

    DigestHolder(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    public com.bumptech.glide.util.pool.StateVerifier getVerifier() {
      return verifier;
    }
  }
}
