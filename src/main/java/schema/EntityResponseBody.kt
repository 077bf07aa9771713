/*
 * Describes the map entities a JSON response can carry, as one sealed hierarchy that
 * kotlinx.serialization decodes polymorphically: the value of each object's "type" field picks the
 * subclass by its serial name, and the other fields fill that subclass's constructor.
 */
package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The base serial name does not appear in the "type" field; only the subclasses' serial names do.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.EntityResponseBody")
@JsonClassDiscriminator("type")
sealed interface EntityResponseBody {
    @Serializable
    @SerialName("rowBlock")
    data class RowBlockResponseBody(
        val id: Int,
        val name: String,
        val shortName: String?,
        val rows: List<RowResponseBody>
    ) : EntityResponseBody

    /**
     * id has a default value, so a pathBlock object with no id key still decodes, with id set to
     * null.
     */
    @Serializable
    @SerialName("pathBlock")
    data class PathBlockResponseBody(
        val id: Int? = null,
        val isSector: Boolean,
        val relativeSector: Long?,
        val points: String,
        val stroke: StrokeResponseBody,
        val fill: FillResponseBody,
        val rotation: Float
    ) : EntityResponseBody

    @Serializable
    @SerialName("entranceBlock")
    class EntranceBlock(
        val id: Int,
        val x: Float,
        val y: Float,
        val points: String,
        val color: String,
        val name: String,
        val rotation: Float,
        val label: LabelResponseBody,
        val labelPosition: LabelPositionResponseBody,
    ) : EntityResponseBody

    /**
     * The JSON key "fontSize" fills size, so the key "size" is not used for this field.
     */
    @Serializable
    @SerialName("textBlock")
    class TextBlock(
        val id: Long?,
        val color: String?,
        val rotation: Float?,
        val text: String,
        @SerialName("fontSize")
        val size: String?,
        val x: Float,
        val y: Float
    ) : EntityResponseBody
}
