/*
 * Holds a check's outcome as an immutable flag and an optional text. Nothing in the class ties the
 * two together: a false flag may still carry a null error.
 */
package com.belnevio.navi.base.parser.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The outcome of a check: valid, or the text of the first failure.
 */
public final class ValidationResult {
    private final boolean isValid;
    private final String error;

    public ValidationResult(boolean isValid, String error) {
        this.isValid = isValid;
        this.error = error;
    }

    /**
     * For a passing check: the error stays null.
     */
    public ValidationResult(boolean isValid) {
        this(isValid, null);
    }

    // Bits set in mask replace the matching argument with its default: 2 = error (none).
    public ValidationResult(boolean isValid, String error, int mask, DefaultConstructorMarker marker) {
        this(isValid, (mask & 2) != 0 ? null : error);
    }

    public final boolean isValid() {
        return this.isValid;
    }

    public final String getError() {
        return this.error;
    }
}
