/*
 * Read and write access to a single current payment state value.
 */
package com.belnevio.navi.base.payment2;

public interface PaymentStateHolder {
  PaymentState getStatus();
  void setStatus(PaymentState status);
}
