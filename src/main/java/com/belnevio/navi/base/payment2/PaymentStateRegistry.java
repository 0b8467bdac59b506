/*
 * Exposes one process-wide PaymentStateHolder, a PaymentStateStore created at class load, through
 * the INSTANCE getter, so all callers share its state.
 */
package com.belnevio.navi.base.payment2;

public final class PaymentStateRegistry {
  public static final PaymentStateRegistry INSTANCE = new PaymentStateRegistry();
  private static final PaymentStateHolder stateHolder = new PaymentStateStore();

  private PaymentStateRegistry() {
  }

  public final PaymentStateHolder getStateHolder() {
    return stateHolder;
  }
}
