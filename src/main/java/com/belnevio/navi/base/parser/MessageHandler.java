/*
 * Declares a callback that takes raw message bytes, plus a singleton marker object exposed as
 * SENTINEL.
 */
package com.belnevio.navi.base.parser;

public interface MessageHandler {
  void handle(byte[] bytes);

  public static final class Sentinel {
    final static Sentinel INSTANCE = new Sentinel();
    private Sentinel() {}
  }

  final static Sentinel SENTINEL = Sentinel.INSTANCE;
}
