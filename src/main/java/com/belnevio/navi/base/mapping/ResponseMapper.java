/*
 * The reply goes through text: Gson writes the response using its runtime class, and JSONObject
 * parses that string back. The Gson instance is built once and shared by all calls. serializeNulls
 * makes Gson write a null field as an explicit null key instead of leaving it out.
 */
package com.belnevio.navi.base.mapping;

import com.belnevio.navi.base.parser.responses.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a reply into the JSON sent back over the link: every field of the response and of its
 * subclass, null ones included.
 */
public final class ResponseMapper {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    private ResponseMapper() {
    }

    public static JSONObject toJson(BaseResponse response) {
        try {
            return new JSONObject(gson.toJson(response));
        } catch (JSONException e) {
            // Gson always writes a valid object, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
