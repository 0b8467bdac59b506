/*
 * Both methods return true for a rejected value: a fare of 0 is invalid, while extras of 0 are
 * valid and extras of -1 are not.
 */
package com.belnevio.navi.base.util;

/**
 * The rules for amounts: a fare or total must be above zero, extras zero or above.
 */
public final class FareValidator {
    private FareValidator() {
    }

    public static boolean isInvalidAmount(int amount) {
        return amount <= 0;
    }

    public static boolean isInvalidExtras(int extras) {
        return extras < 0;
    }
}
