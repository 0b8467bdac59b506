/*
 * Static builders for the router's error texts: missingKey("tripId") gives "Missing key: tripId",
 * and unknownError takes no input. The private constructor keeps the class from being
 * instantiated.
 */
package com.belnevio.navi.base.errors;

/**
 * The texts of MessageRouter's error replies.
 */
public final class Messages {
    private Messages() {
    }

    public static String missingKey(String key) {
        return "Missing key: " + key;
    }

    public static String unknownCommand(String command) {
        return "Unknown command: " + command;
    }

    public static String unknownError() {
        return "Unknown error";
    }
}
