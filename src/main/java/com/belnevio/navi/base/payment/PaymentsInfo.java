/*
 * An immutable summary of a trip's tips and up to three payments. Each with-method returns a new
 * instance with one part changed, so the receiver is never altered. PaymentRouterImpl turns the
 * non-null payments into reply entries.
 */
package com.belnevio.navi.base.payment;

import com.belnevio.navi.base.storage.ActualPaymentEntity;
import com.belnevio.navi.base.storage.CashPayment;
import com.belnevio.navi.base.storage.CreditPayment;
import com.belnevio.navi.base.storage.ExpectedPaymentEntity;
import com.belnevio.navi.base.storage.GiftPayment;
import com.belnevio.navi.base.storage.PaymentMethod;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The tips and the payments made for the current trip, as PAYMENT_STATUS reports them. A payment
 * that was not made is null.
 */
public final class PaymentsInfo {
    private final int tips;
    private final CashPayment cashPayment;
    private final CreditPayment creditPayment;
    private final GiftPayment giftPayment;

    public PaymentsInfo(int tips, CashPayment cashPayment, CreditPayment creditPayment, GiftPayment giftPayment) {
        this.tips = tips;
        this.cashPayment = cashPayment;
        this.creditPayment = creditPayment;
        this.giftPayment = giftPayment;
    }

    // Bits set in mask replace the matching argument with its default:
    // 1 = tips (0), 2 = cash, 4 = credit, 8 = gift (null: not made).
    public PaymentsInfo(int tips, CashPayment cashPayment, CreditPayment creditPayment, GiftPayment giftPayment,
                        int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : tips, (mask & 2) != 0 ? null : cashPayment,
                (mask & 4) != 0 ? null : creditPayment, (mask & 8) != 0 ? null : giftPayment);
    }

    /**
     * A copy that holds the actual payment: a card payment becomes the credit payment.
     */
    public final PaymentsInfo withActualPayment(ActualPaymentEntity actual) {
        // Only a CREDIT method replaces the credit payment. For example, an actual payment of 1500
        // with CREDIT gives a CreditPayment of 1500 with its scheme and last four digits. With
        // UNDEFINED, the old credit payment stays, even when it is null. Cash, gift and tips are
        // carried over unchanged.
        CreditPayment credit = actual.getMethod() == PaymentMethod.CREDIT
                ? new CreditPayment(actual.getAmount(), actual.getScheme(), actual.getLastFour())
                : this.creditPayment;
        return new PaymentsInfo(this.tips, this.cashPayment, credit, this.giftPayment);
    }

    /**
     * A copy that holds the expected payment's tips.
     */
    public final PaymentsInfo withExpectedPayment(ExpectedPaymentEntity expected) {
        // Only the tips come from the expected payment: tips of 200 replace whatever was held
        // before. Fare, extras and total are not kept in this class.
        return new PaymentsInfo(expected.getTips(), this.cashPayment, this.creditPayment, this.giftPayment);
    }

    public final int getTips() {
        return this.tips;
    }

    public final CashPayment getCashPayment() {
        return this.cashPayment;
    }

    public final CreditPayment getCreditPayment() {
        return this.creditPayment;
    }

    public final GiftPayment getGiftPayment() {
        return this.giftPayment;
    }
}
