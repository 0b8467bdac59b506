/*
 * Converts a JSON object of screens into a map from screen key to ScreenTransitions, each holding
 * a next and an error DirectionMap keyed by the companion's constants. deserialize walks the
 * screens and passes each section to parseDirections, which builds one NamedDirection per entry.
 */
package com.belnevio.navi.base.parser.screens

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ScreensDeserializer : JsonDeserializer<Map<String, ScreenTransitions?>?> {
    private fun parseDirections(direction: JsonObject): DirectionMap {
        // LinkedHashMap keeps the directions in their JSON order.
        val namedDirections: MutableMap<String, NamedDirection> = LinkedHashMap()
        for (directionEntry in direction.entrySet()) {
            val directionKey = directionEntry.key
            // Each direction must be an object with string type and name fields; a non-object
            // value or a missing field throws and aborts the parse.
            val directionJson = directionEntry.value as JsonObject
            val type: String = directionJson.get(KEY_TYPE).asString
            val name: String = directionJson.get(KEY_NAME).asString
            val arguments: HashMap<String, String> = HashMap()

            if (directionJson.has(KEY_ARGUMENTS)) {
                val argumentsJson = directionJson.getAsJsonObject(KEY_ARGUMENTS)
                argumentsJson.keySet().forEach { argumentsKey ->
                    arguments[argumentsKey] = argumentsJson.get(argumentsKey).asString
                }
            }
            val namedDirection = NamedDirection(directionKey, DirectionInfo(type, name, arguments))
            namedDirections[directionKey] = namedDirection
        }
        return DirectionMap(namedDirections)
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Map<String, ScreenTransitions> {
        // A null or non-object input yields an empty map rather than an error.
        val result: MutableMap<String, ScreenTransitions> = mutableMapOf()
        (json as? JsonObject)?.let { _json ->
            _json.let {
                for (screenFromJson in it.entrySet()) {
                    val root = it.get(screenFromJson.key) as JsonObject
                    // Unlike error, next is required: a missing next fails this cast and aborts
                    // the whole parse.
                    val next = root.get(KEY_NEXT) as JsonObject
                    // a missing or non-object error section is treated as empty
                    val error = (root.get(KEY_ERROR) as? JsonObject) ?: JsonObject()

                    // Example: {"home":{"next":{"ok":{"type":"t","name":"Map"}}}} gives home with
                    // next {ok -> NamedDirection(ok, DirectionInfo(t, Map, {}))} and an empty
                    // error map.
                    val screen = ScreenTransitions(mapOf(
                            KEY_NEXT to parseDirections(next),
                            KEY_ERROR to parseDirections(error)))
                    result[screenFromJson.key] = screen
                }
            }
        }
        return result
    }

    companion object {
        val KEY_DEFAULT = "default"
        val KEY_NEXT = "next"
        val KEY_ERROR = "error"
        private val KEY_ARGUMENTS = "arguments"
        private val KEY_TYPE = "type"
        private val KEY_NAME = "name"
    }
}
