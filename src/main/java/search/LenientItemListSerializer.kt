/*
 * Decodes an item list leniently by reading the value as a JSON element. A non-array gives an
 * empty list. Each entry is decoded on its own, so a bad item is logged and skipped rather than
 * failing the whole list. Encoding stays strict.
 */
package search

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import logging.Logger

/**
 * Custom list serializer for ItemResponseBody that skips individual items that fail deserialization.
 */
object LenientItemListSerializer : KSerializer<List<ItemResponseBody>> {
    /**
     * The strict list serializer supplies the descriptor and does all encoding.
     */
    private val itemListSerializer = ListSerializer(ItemResponseBody.serializer())

    override val descriptor: SerialDescriptor = itemListSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<ItemResponseBody> {
        // Works with JSON format
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("LenientItemListSerializer works only with JSON")

        val jsonElement = jsonDecoder.decodeJsonElement()

        if (jsonElement !is JsonArray) {
            Logger.log("[LenientItemListSerializer] items is not an array: ${jsonElement::class.simpleName}")
            return emptyList()
        }

        // The index is kept for the log, so three entries where #1 fails give entries 0 and 2.
        return jsonElement.mapIndexedNotNull { index, element ->
            runCatching {
                // This uses the decoder's own Json instance, so its configuration applies to each
                // item.
                jsonDecoder.json.decodeFromJsonElement(ItemResponseBody.serializer(), element)
            }.onFailure { e ->
                Logger.log("[LenientItemListSerializer] skipped item #$index: ${e.message}")
            }.getOrNull()
        }
    }

    override fun serialize(encoder: Encoder, value: List<ItemResponseBody>) {
        itemListSerializer.serialize(encoder, value)
    }
}
