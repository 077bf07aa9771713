/*
 * Deserializes a SectorSchema by reading the JSON object's "type" field and choosing the matching
 * concrete serializer, so one property can hold either the SVG or the PNG wrapper body.
 */
package api.middle.body

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import schema.PngSectorSchemaWrapperResponseBody
import schema.SectorSchema
import schema.SvgSectorSchemeWrapperResponseBody

object ImageTypeSerializer : JsonContentPolymorphicSerializer<SectorSchema>(SectorSchema::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SectorSchema> {
        // A missing "type" key gives null, which matches neither label and falls to else.
        return when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "TICKETRAIN-SVG" -> SvgSectorSchemeWrapperResponseBody.serializer()
            "RALVARA-PNG" -> PngSectorSchemaWrapperResponseBody.serializer()
            else -> TODO("Обработать остальные кейсы при надобности")
        }
    }
}
