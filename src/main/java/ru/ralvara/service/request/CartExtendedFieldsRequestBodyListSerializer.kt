/*
 * Gson serializer for lists that writes a null or empty list as JSON null, a one-element list as
 * that element alone serialized as CartExtendedFieldsRequestBody, and longer lists through the
 * context; whenever the context is null, every branch yields JSON null.
 */
package ru.ralvara.service.request

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import cartrequests.CartExtendedFieldsRequestBody

class CartExtendedFieldsRequestBodyListSerializer: JsonSerializer<List<*>> {
    override fun serialize(
        src: List<*>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // isNullOrEmpty smart-casts src to non-null, so the later branches can read size and
        // first() directly.
        return if (src.isNullOrEmpty()) {
            JsonNull.INSTANCE
        } else if (src.size == 1) {
            // A single entry is written as a plain object instead of an array
            context?.serialize(src.first(), CartExtendedFieldsRequestBody::class.java) ?: JsonNull.INSTANCE
        } else {
            context?.serialize(src, typeOfSrc) ?: JsonNull.INSTANCE
        }
    }
}
