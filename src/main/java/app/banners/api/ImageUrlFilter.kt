/*
 * Wraps the nullable Cashback serializer so each element is checked as a JSON tree before
 * decoding; a rejected element becomes JsonNull and decodes as null, and any other element passes
 * through unchanged.
 */
package app.banners.api

import event.Cashback
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Заменяет на null элементы без непустого строкового imageUrl.
 */
object ImageUrlFilter : JsonTransformingSerializer<Cashback?>(Cashback.serializer().nullable) {
    /**
     * A non-object, or an object whose imageUrl is absent or not a primitive, becomes null through
     * the safe casts.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        when (((element as? JsonObject)?.get("imageUrl") as? JsonPrimitive)?.takeIf {
            // isString rejects numbers, booleans and JSON null, for example 42; whitespace-only
            // text such as " " fails isNotBlank.
            it.isString && it.content.isNotBlank()
        }) {
            null -> JsonNull
            else -> element
        }
}
