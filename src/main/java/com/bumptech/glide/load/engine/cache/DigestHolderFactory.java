/*
 * Supplies SafeKeyHasher's pool with new DigestHolder objects, each with its own SHA-256
 * MessageDigest, whenever the pool has no idle holder.
 */
package com.bumptech.glide.load.engine.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pool factory of SafeKeyHasher: creates the digest holders around a SHA-256 MessageDigest.
 */
final class DigestHolderFactory implements com.bumptech.glide.util.pool.FactoryPools.Factory<SafeKeyHasher.DigestHolder> {
  final SafeKeyHasher hasher;

  DigestHolderFactory(SafeKeyHasher hasher) {
    this.hasher = hasher;
  }

  @Override
  public SafeKeyHasher.DigestHolder create() {
    try {
      return new SafeKeyHasher.DigestHolder(MessageDigest.getInstance("SHA-256"));
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide SHA-256. Wrapping the exception keeps create() free of
      // checked exceptions.
      throw new RuntimeException(e);
    }
  }
}
