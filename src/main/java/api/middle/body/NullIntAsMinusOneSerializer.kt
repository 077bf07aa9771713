package api.middle.body

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.intOrNull

/**
 * Only reading is transformed; writing emits the Int unchanged, so a -1 is written as -1.
 */
object NullIntAsMinusOneSerializer : JsonTransformingSerializer<Int>(Int.serializer()) {
    // Any primitive that is not an integer (null included) is read as -1
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // A JSON object or array fails this cast and throws instead of becoming -1.
        return JsonPrimitive((element as JsonPrimitive).intOrNull ?: -1)
    }
}
