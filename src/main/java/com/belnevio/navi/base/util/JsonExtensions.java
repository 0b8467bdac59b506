/*
 * Serializes with the caller's Gson or, through the mask overload, a shared plain Gson. Unlike
 * ResponseMapper's Gson, the plain one leaves null fields out.
 */
package com.belnevio.navi.base.util;

import com.google.gson.Gson;

/**
 * A request or response as JSON, for the log.
 */
public final class JsonExtensions {
    private static final Gson defaultGson = new Gson();

    private JsonExtensions() {
    }

    public static String toJson(Object receiver, Gson gson) {
        return gson.toJson(receiver);
    }

    // Bits set in mask replace the matching argument with its default: 1 = gson.
    public static String toJson(Object receiver, Gson gson, int mask, Object marker) {
        return toJson(receiver, (mask & 1) != 0 ? defaultGson : gson);
    }
}
