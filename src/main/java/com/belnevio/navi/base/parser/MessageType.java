/*
 * Names the accepted commands, each keyed by its own name string, and maps an incoming string to a
 * constant by a linear scan over values().
 */
package com.belnevio.navi.base.parser;

import kotlin.jvm.internal.Intrinsics;

public enum MessageType {
  PIM_STATUS("PIM_STATUS"),
  START_TRIP("START_TRIP"),
  UPDATE_TRIP("UPDATE_TRIP"),
  REQUEST_PAYMENT("REQUEST_PAYMENT"),
  PAYMENT_STATUS("PAYMENT_STATUS"),
  FINISH_TRIP("FINISH_TRIP"),
  UNKNOWN("UNKNOWN");

  private final String key;

  MessageType(String key) {
    this.key = key;
  }

  public final String getKey() {
    return this.key;
  }

  public final static class Lookup {
    private Lookup() {
    }

    public final MessageType fromKey(final String key) {
      for (MessageType type : MessageType.values()) {
        if (Intrinsics.areEqual(type.getKey(), key)) return type;
      }
      // Reached for null or unmatched keys, so callers never get null; for example, "start_trip"
      // yields UNKNOWN.
      return UNKNOWN;
    }
  }

  public static final Lookup LOOKUP = new Lookup();
}
