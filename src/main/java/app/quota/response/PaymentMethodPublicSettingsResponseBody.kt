package app.quota.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Equality is by reference, and the data-class equals of PaymentMethodResponseBody inherits this
 * for publicSettings.
 */
@Serializable
class PaymentMethodPublicSettingsResponseBody(
    val offerText: String?,
    val maxTicketsInOrder: Int?,
    val minOrderSum: Double?,
    val maxOrderSum: Double?,
) {

    // Used by the deserializer; all four elements must be present, even when null.
    constructor(
        seen0: Int,
        offerText: String?,
        maxTicketsInOrder: Int?,
        minOrderSum: Double?,
        maxOrderSum: Double?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(offerText, maxTicketsInOrder, minOrderSum, maxOrderSum) {
        // Bits 0 to 3 stand for the four elements, and 15 means all are present. Nullable types do
        // not make the keys optional: every element was added as required, so an absent key throws
        // here even though a null value is accepted. The check can run after the primary
        // constructor because no argument needs !!.
        if (15 != (seen0 and 15)) {
            throwMissingFieldException(seen0, 15, PaymentMethodPublicSettingsResponseBodySerializer.descriptor)
        }
    }

    object PaymentMethodPublicSettingsResponseBodySerializer : GeneratedSerializer<PaymentMethodPublicSettingsResponseBody> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ru.ralvara.kmp.api.middle.bratatec.PaymentMethodPublicSettingsResponseBody",
            this,
            4
        ).apply {
            addElement("offerText", false)
            addElement("maxTicketsInOrder", false)
            addElement("minOrderSum", false)
            addElement("maxOrderSum", false)
        }

        override fun serialize(
            encoder: Encoder,
            value: PaymentMethodPublicSettingsResponseBody,
        ) {
            encodeValue(encoder, value)
        }

        /**
         * The nullable wrappers must stay in element order and match the nullable reads in
         * deserialize.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer.nullable,
            IntSerializer.nullable,
            DoubleSerializer.nullable,
            DoubleSerializer.nullable
        )

        override fun deserialize(decoder: Decoder): PaymentMethodPublicSettingsResponseBody {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)

            var offerTextDecoded: String? = null
            var maxTicketsInOrderDecoded: Int? = null
            var minOrderSumDecoded: Double? = null
            var maxOrderSumDecoded: Double? = null

            var totalBitsMask = 0

            // The non-sequential path returns early. The sequential read below sets the mask to 15
            // without per-element tracking.
            if (!compositeDecoder.decodeSequentially()) {
                var shouldContinue = true
                while (shouldContinue) {
                    when (val fieldIndex = compositeDecoder.decodeElementIndex(serialDesc)) {
                        -1 -> shouldContinue = false
                        0 -> {
                            // The non-null StringSerializer is passed because
                            // decodeNullableSerializableElement handles an explicit null itself. A
                            // repeated key is read again and replaces the earlier value.
                            offerTextDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, offerTextDecoded)
                            totalBitsMask = totalBitsMask or 1
                        }
                        1 -> {
                            maxTicketsInOrderDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, IntSerializer, maxTicketsInOrderDecoded)
                            totalBitsMask = totalBitsMask or 2
                        }
                        2 -> {
                            minOrderSumDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, DoubleSerializer, minOrderSumDecoded)
                            totalBitsMask = totalBitsMask or 4
                        }
                        3 -> {
                            maxOrderSumDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, DoubleSerializer, maxOrderSumDecoded)
                            totalBitsMask = totalBitsMask or 8
                        }
                        else -> throw UnknownFieldException(fieldIndex)
                    }
                }
                compositeDecoder.endStructure(serialDesc)
                return PaymentMethodPublicSettingsResponseBody(
                    totalBitsMask,
                    offerTextDecoded,
                    maxTicketsInOrderDecoded,
                    minOrderSumDecoded,
                    maxOrderSumDecoded,
                    null
                )
            }

            totalBitsMask = 15
            offerTextDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, null)
            maxTicketsInOrderDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, IntSerializer, null)
            minOrderSumDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, DoubleSerializer, null)
            maxOrderSumDecoded = compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, DoubleSerializer, null)
            compositeDecoder.endStructure(serialDesc)

            return PaymentMethodPublicSettingsResponseBody(
                totalBitsMask,
                offerTextDecoded,
                maxTicketsInOrderDecoded,
                minOrderSumDecoded,
                maxOrderSumDecoded,
                null
            )
        }

        fun encodeValue(encoder: Encoder, value: PaymentMethodPublicSettingsResponseBody) {
            val serialDescriptor = descriptor
            val compositeEncoder = encoder.beginStructure(serialDescriptor)
            writeSelf(value, compositeEncoder, serialDescriptor)
            compositeEncoder.endStructure(serialDescriptor)
        }
    }

    companion object {
        fun serializer(): KSerializer<PaymentMethodPublicSettingsResponseBody> = PaymentMethodPublicSettingsResponseBodySerializer

        /**
         * Nulls are written as elements rather than skipped, which matches the read side requiring
         * every key.
         */
        fun writeSelf(self: PaymentMethodPublicSettingsResponseBody, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, self.offerText)
            output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer, self.maxTicketsInOrder)
            output.encodeNullableSerializableElement(serialDesc, 2, DoubleSerializer, self.minOrderSum)
            output.encodeNullableSerializableElement(serialDesc, 3, DoubleSerializer, self.maxOrderSum)
        }
    }
}
