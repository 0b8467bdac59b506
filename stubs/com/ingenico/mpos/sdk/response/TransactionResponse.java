// Stand-in for the card reader, a device, and its SDK, which cannot be had here (see README).
package com.ingenico.mpos.sdk.response;

/**
 * Stand-in for the card reader SDK's answer to a sale (the SDK can't be had; see
 * com.ingenico.mpos.sdk.CardReader). It holds only what the app reads.
 */
public final class TransactionResponse {
    public enum Result {
        APPROVED
    }

    public static final class Amount {
        private final int total;

        Amount(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }

    private final Amount submittedAmount;
    private final String redactedCardNumber;
    private final Result result;
    private final String transactionId;
    private final String authCode;

    public TransactionResponse(int total, String redactedCardNumber, Result result, String transactionId,
                               String authCode) {
        this.submittedAmount = new Amount(total);
        this.redactedCardNumber = redactedCardNumber;
        this.result = result;
        this.transactionId = transactionId;
        this.authCode = authCode;
    }

    public Amount getSubmittedAmount() {
        return submittedAmount;
    }

    public String getRedactedCardNumber() {
        return redactedCardNumber;
    }

    /**
     * The sale's result.
     */
    public Result f() {
        return result;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAuthCode() {
        return authCode;
    }
}
