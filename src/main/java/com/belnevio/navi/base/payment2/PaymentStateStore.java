/*
 * Keeps the current payment state in a plain field, reporting UNDEFINED while it is unset or set
 * to null.
 */
package com.belnevio.navi.base.payment2;

public final class PaymentStateStore implements PaymentStateHolder {
  private PaymentState status;

  @Override
  public PaymentState getStatus() {
    return status == null ? PaymentState.UNDEFINED : status;
  }

  @Override
  public void setStatus(PaymentState status) {
    this.status = status;
  }
}
