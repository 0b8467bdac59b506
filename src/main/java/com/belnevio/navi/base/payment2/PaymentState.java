/*
 * Names the payment flow states, with UNDEFINED reported when no state is set.
 */
package com.belnevio.navi.base.payment2;

public enum PaymentState {
  UNDEFINED,
  PAYMENT_METHOD_SELECTION,
  TIP_SELECTION,
  WAITING_CARD,
  PROCESSING_CARD,
  CARD_DECLINED,
  PAYMENT_DONE,
  CARD_PROGRAM_SELECTION,
  CARD_BALANCE_CHECK
}
