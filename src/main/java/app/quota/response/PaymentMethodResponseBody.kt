package app.quota.response

import app.quota.response.PaymentMethodPublicSettingsResponseBody.PaymentMethodPublicSettingsResponseBodySerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * As a data class, equals, hashCode and copy cover all five properties. publicSettings is a plain
 * class, so two bodies are equal only when they share the same publicSettings instance.
 */
@Serializable
data class PaymentMethodResponseBody(
    val id: Int,
    val name: String,
    val isPushkin: Boolean,
    val paymentSystemCode: String,
    val publicSettings: PaymentMethodPublicSettingsResponseBody,
) {

    // Used by the deserializer; all five elements are required, checked before any value is taken.
    constructor(
        seen0: Int,
        id: Int,
        name: String?,
        isPushkin: Boolean,
        paymentSystemCode: String?,
        publicSettings: PaymentMethodPublicSettingsResponseBody?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(
        id.also {
            // 31 is 0b11111, one bit per element. For example, a body without publicSettings
            // leaves 15, and 15 and 31 is 15, so this throws before the !! calls on the later
            // arguments could raise a NullPointerException.
            if (31 != (seen0 and 31)) {
                throwMissingFieldException(seen0, 31, PaymentMethodResponseBodySerializer.descriptor)
            }
        },
        name!!,
        isPushkin,
        paymentSystemCode!!,
        publicSettings!!,
    )

    object PaymentMethodResponseBodySerializer : GeneratedSerializer<PaymentMethodResponseBody> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ru.ralvara.kmp.api.middle.bratatec.PaymentMethodResponseBody",
            this,
            5
        ).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("isPushkin", false)
            addElement("paymentSystemCode", false)
            addElement("publicSettings", false)
        }

        override fun serialize(
            encoder: Encoder,
            value: PaymentMethodResponseBody,
        ) {
            encodeValue(encoder, value)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            IntSerializer,
            StringSerializer,
            BooleanSerializer,
            StringSerializer,
            PaymentMethodPublicSettingsResponseBodySerializer
        )

        override fun deserialize(decoder: Decoder): PaymentMethodResponseBody {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)
            // 0 and false are placeholders only. The mask check rejects the object if id or
            // isPushkin was never read, so a real 0 or false is never confused with absence.
            var idDecoded = 0
            var nameDecoded: String? = null
            var isPushkinDecoded = false
            var paymentSystemCodeDecoded: String? = null
            var publicSettingsDecoded: PaymentMethodPublicSettingsResponseBody? = null
            var totalBitsMask: Int

            // Sequential formats deliver every element in index order, so the full mask 31 is set
            // without per-element checks.
            if (compositeDecoder.decodeSequentially()) {
                idDecoded = compositeDecoder.decodeIntElement(serialDesc, 0)
                nameDecoded = compositeDecoder.decodeStringElement(serialDesc, 1)
                isPushkinDecoded = compositeDecoder.decodeBooleanElement(serialDesc, 2)
                paymentSystemCodeDecoded = compositeDecoder.decodeStringElement(serialDesc, 3)
                // publicSettings goes through its own serializer, which requires all four of its
                // keys even when their values are null.
                publicSettingsDecoded = compositeDecoder.decodeSerializableElement(
                    serialDesc, 4,
                    PaymentMethodPublicSettingsResponseBodySerializer,
                    null
                )
                totalBitsMask = 31
            } else {
                totalBitsMask = 0
                var shouldContinue = true
                while (shouldContinue) {
                    // -1 ends the object, and indices beyond 4 throw. A repeated key is read
                    // again. For publicSettings the earlier value is passed as the previous value.
                    when (val fieldIndex = compositeDecoder.decodeElementIndex(serialDesc)) {
                        -1 -> shouldContinue = false
                        0 -> {
                            idDecoded = compositeDecoder.decodeIntElement(serialDesc, 0)
                            totalBitsMask = totalBitsMask or 1
                        }
                        1 -> {
                            nameDecoded = compositeDecoder.decodeStringElement(serialDesc, 1)
                            totalBitsMask = totalBitsMask or 2
                        }
                        2 -> {
                            isPushkinDecoded = compositeDecoder.decodeBooleanElement(serialDesc, 2)
                            totalBitsMask = totalBitsMask or 4
                        }
                        3 -> {
                            paymentSystemCodeDecoded = compositeDecoder.decodeStringElement(serialDesc, 3)
                            totalBitsMask = totalBitsMask or 8
                        }
                        4 -> {
                            publicSettingsDecoded = compositeDecoder.decodeSerializableElement(
                                serialDesc, 4,
                                PaymentMethodPublicSettingsResponseBodySerializer,
                                publicSettingsDecoded
                            )
                            totalBitsMask = totalBitsMask or 16
                        }
                        else -> throw UnknownFieldException(fieldIndex)
                    }
                }
            }
            compositeDecoder.endStructure(serialDesc)
            return PaymentMethodResponseBody(
                totalBitsMask,
                idDecoded,
                nameDecoded,
                isPushkinDecoded,
                paymentSystemCodeDecoded,
                publicSettingsDecoded,
                null
            )
        }

        fun encodeValue(encoder: Encoder, value: PaymentMethodResponseBody) {
            val serialDescriptor = descriptor
            val compositeEncoder = encoder.beginStructure(serialDescriptor)
            writeSelf(value, compositeEncoder, serialDescriptor)
            compositeEncoder.endStructure(serialDescriptor)
        }
    }

    companion object {
        fun serializer(): KSerializer<PaymentMethodResponseBody> = PaymentMethodResponseBodySerializer

        /**
         * This always writes all five elements in descriptor order. Writing them in a different
         * order without changing the descriptor breaks sequential decoding of the output.
         */
        fun writeSelf(self: PaymentMethodResponseBody, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.id)
            output.encodeStringElement(serialDesc, 1, self.name)
            output.encodeBooleanElement(serialDesc, 2, self.isPushkin)
            output.encodeStringElement(serialDesc, 3, self.paymentSystemCode)
            output.encodeSerializableElement(serialDesc, 4, PaymentMethodPublicSettingsResponseBodySerializer, self.publicSettings)
        }
    }
}
