/*
 * Lets a string-to-int map field accept a JSON array in place of an object, replacing the array
 * with an empty object before the map serializer decodes it.
 */
package schema

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Ошибочные значения в откликах сервера могут признавать как пустой массив вместо пустого объекта.
 * */
object LenientJsonSerializer : JsonTransformingSerializer<Map<String, Int>>((MapSerializer(String.Companion.serializer(), Int.serializer()))) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // Any array, even a non-empty [1,2], becomes {}; a primitive or null element throws.
        return when (element) {
            is JsonObject -> element
            is JsonArray -> JsonObject(emptyMap())
            else -> throw SerializationException("Unexpected type: ${element::class}")
        }
    }
}
