/*
 * Custom JSON serializer for lists of PromoBody. Encoding always writes a flat array. Decoding
 * first reads the raw JSON element, then decodes it either as a flat list or as a list of lists
 * that it flattens. Input that is not an array decodes to an empty list.
 */
package event.planner

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

object PromoBodyListSerializer : KSerializer<List<PromoBody>> {

    private val promoBodyListSerializer =
        ListSerializer(PromoBody.serializer())

    private val nestedListSerializer =
        ListSerializer(promoBodyListSerializer)

    /**
     * Exposes the flat list descriptor, matching what serialize writes.
     */
    override val descriptor: SerialDescriptor =
        promoBodyListSerializer.descriptor

    override fun serialize(
        encoder: Encoder,
        value: List<PromoBody>
    ) {
        promoBodyListSerializer.serialize(encoder, value)
    }

    override fun deserialize(
        decoder: Decoder
    ): List<PromoBody> {

        // Reading the raw element needs a JSON decoder, so any other format fails here with
        // IllegalStateException.
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: error("PromoListSerializer works only with JSON")

        val element = jsonDecoder.decodeJsonElement()

        // Accepts either a flat array of promos or an array of promo arrays.
        return when {
            // Only the first element is checked, so [{...},{...}] decodes flat. An empty array
            // falls through to the nested branch and still yields an empty list.
            element is JsonArray &&
                    element.firstOrNull() is JsonObject -> {

                jsonDecoder.json.decodeFromJsonElement(
                    deserializer = promoBodyListSerializer,
                    element = element
                )
            }

            element is JsonArray -> {

                val nested = jsonDecoder.json.decodeFromJsonElement(
                    deserializer = nestedListSerializer,
                    element = element
                )

                // For example [[a],[b,c]] becomes [a,b,c].
                nested.flatten()
            }

            else -> emptyList()
        }
    }
}
