// Stand-in for the card reader, a device, and its SDK, which cannot be had here (see README).
package com.ingenico.mpos.sdk;

import com.ingenico.mpos.sdk.response.TransactionResponse;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the card reader, a device, and its SDK, which can't be had. Once connected it takes
 * a sale for an amount and asks for a card, then reads the card presented to it: presenting one
 * is what a run or a test does in place of a passenger. It reads a number of 12 to 19 digits
 * (spaces aside) and approves the sale for the submitted amount with the redacted number; any
 * other card is invalid, and the sale waits for the next. A card presented before a sale waits in
 * the reader.
 */
public final class CardReader {
    /**
     * What the reader reports during a sale.
     */
    public interface SaleListener {
        void onInsertCard();

        void onCardDetected();

        void onInvalidCard();

        void onApproved(TransactionResponse response);
    }

    private static final Random random = new Random();
    private static boolean connected;
    private static int amount;
    private static SaleListener sale;
    private static String presented;

    private CardReader() {
    }

    public static synchronized void connect() {
        connected = true;
    }

    /**
     * Drops the sale in progress, if any.
     */
    public static synchronized void disconnect() {
        connected = false;
        sale = null;
    }

    public static synchronized void sale(int saleAmount, SaleListener listener) {
        if (!connected) {
            throw new IllegalStateException("Card reader not connected");
        }
        amount = saleAmount;
        sale = listener;
        listener.onInsertCard();
        read();
    }

    /**
     * A passenger presents a card, by the number on it.
     */
    public static synchronized void presentCard(String number) {
        presented = number;
        read();
    }

    private static void read() {
        if (sale == null || presented == null) {
            return;
        }
        String number = presented.replace(" ", "");
        presented = null;
        SaleListener listener = sale;
        listener.onCardDetected();
        if (!number.matches("\\d{12,19}")) {
            listener.onInvalidCard();
            return;
        }
        sale = null;
        int shown = number.length() - 4;
        String redacted = number.substring(0, shown).replaceAll("\\d", "*") + number.substring(shown);
        listener.onApproved(new TransactionResponse(amount, redacted, TransactionResponse.Result.APPROVED,
                UUID.randomUUID().toString(), String.format("%06d", random.nextInt(1000000))));
    }
}
