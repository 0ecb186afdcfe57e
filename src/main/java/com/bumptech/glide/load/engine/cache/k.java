package com.bumptech.glide.load.engine.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pool factory of l: creates the digest holders around a SHA-256 MessageDigest.
 */
final class k implements com.bumptech.glide.util.pool.FactoryPools.Factory<l.a_2> {
  final l a;

  k(l generator) {
    a = generator;
  }

  @Override
  public l.a_2 create() {
    try {
      return new l.a_2(MessageDigest.getInstance("SHA-256"));
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }
}
