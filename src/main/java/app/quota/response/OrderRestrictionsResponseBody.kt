package app.quota.response

import app.quota.response.CustomerInfoSettingResponseBody.CustomerInfoSettingResponseBodySerializer
import app.quota.response.OrderRestrictionsAdditionalAgreementResponseBody.OrderRestrictionsAdditionalAgreementResponseBodySerializer
import app.quota.response.OrderRestrictionsPersonalDocumentResponseBody.OrderRestrictionsPersonalDocumentResponseBodySerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This is a plain class, so equals and hashCode are identity-based, and two decoded bodies with
 * the same content are not equal.
 */
@Serializable
class OrderRestrictionsResponseBody(
    val isAuthRequired: Boolean,
    val hideSeatsCount: Boolean,
    val personalDocuments: List<OrderRestrictionsPersonalDocumentResponseBody>,
    val additionalAgreements: List<OrderRestrictionsAdditionalAgreementResponseBody>,
    val customerInfoSettingsForOrder: List<CustomerInfoSettingResponseBody>,
    val customerInfoSettingsForTickets: List<CustomerInfoSettingResponseBody>,
) {

    // Used by the deserializer; all six elements are required, checked before any value is taken.
    constructor(
        seen0: Int,
        isAuthRequired: Boolean,
        hideSeatsCount: Boolean,
        personalDocuments: List<OrderRestrictionsPersonalDocumentResponseBody>?,
        additionalAgreements: List<OrderRestrictionsAdditionalAgreementResponseBody>?,
        customerInfoSettingsForOrder: List<CustomerInfoSettingResponseBody>?,
        customerInfoSettingsForTickets: List<CustomerInfoSettingResponseBody>?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(
        isAuthRequired.also {
            // Bit i of seen0 is set once element i has been read, so 63 (0b111111) means all six
            // arrived. For example, a body without hideSeatsCount gives 61, and 61 and 63 is 61,
            // so this throws. The check sits inside also on the first argument because Kotlin
            // evaluates arguments left to right. It therefore runs before the !! calls below, and
            // a missing list is reported as a MissingFieldException naming the field, not as a
            // NullPointerException.
            if (63 != (seen0 and 63)) {
                throwMissingFieldException(seen0, 63, OrderRestrictionsResponseBodySerializer.descriptor)
            }
        },
        hideSeatsCount,
        personalDocuments!!,
        additionalAgreements!!,
        customerInfoSettingsForOrder!!,
        customerInfoSettingsForTickets!!,
    )

    object OrderRestrictionsResponseBodySerializer : GeneratedSerializer<OrderRestrictionsResponseBody> {
        // Elements are registered in constructor order, and that order fixes the indices used in
        // deserialize, writeSelf, childSerializers and the serializers array. All of them must
        // change together. The false flag makes every element required. The serial name is
        // independent of this package, and changing it changes the descriptor's identity.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ru.ralvara.kmp.api.middle.bratatec.OrderRestrictionsResponseBody",
            this,
            6
        ).apply {
            addElement("isAuthRequired", false)
            addElement("hideSeatsCount", false)
            addElement("personalDocuments", false)
            addElement("additionalAgreements", false)
            addElement("customerInfoSettingsForOrder", false)
            addElement("customerInfoSettingsForTickets", false)
        }

        override fun serialize(
            encoder: Encoder,
            value: OrderRestrictionsResponseBody,
        ) {
            encodeValue(encoder, value)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            BooleanSerializer,
            BooleanSerializer,
            serializers[2]!!.value,
            serializers[3]!!.value,
            serializers[4]!!.value,
            serializers[5]!!.value
        )

        override fun deserialize(decoder: Decoder): OrderRestrictionsResponseBody {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)
            val kSerializerArr = getSerializers()
            // The false and null starting values are never returned on their own. A missing
            // element leaves its bit clear, and the constructor throws before using them.
            var isAuthRequiredDecoded = false
            var hideSeatsCountDecoded = false
            var personalDocumentsDecoded: List<OrderRestrictionsPersonalDocumentResponseBody>? = null
            var additionalAgreementsDecoded: List<OrderRestrictionsAdditionalAgreementResponseBody>? = null
            var customerInfoSettingsForOrderDecoded: List<CustomerInfoSettingResponseBody>? = null
            var customerInfoSettingsForTicketsDecoded: List<CustomerInfoSettingResponseBody>? = null
            var totalBitsMask: Int
            // When the format promises every element in declaration order, all six are read by
            // fixed index and the mask is set to full directly.
            if (compositeDecoder.decodeSequentially()) {
                isAuthRequiredDecoded = compositeDecoder.decodeBooleanElement(serialDesc, 0)
                hideSeatsCountDecoded = compositeDecoder.decodeBooleanElement(serialDesc, 1)
                personalDocumentsDecoded = compositeDecoder.decodeSerializableElement(
                    serialDesc, 2, kSerializerArr[2]!!.value as DeserializationStrategy<List<OrderRestrictionsPersonalDocumentResponseBody>>, null
                )
                additionalAgreementsDecoded = compositeDecoder.decodeSerializableElement(
                    serialDesc, 3, kSerializerArr[3]!!.value as DeserializationStrategy<List<OrderRestrictionsAdditionalAgreementResponseBody>>, null
                )
                customerInfoSettingsForOrderDecoded = compositeDecoder.decodeSerializableElement(
                    serialDesc, 4, kSerializerArr[4]!!.value as DeserializationStrategy<List<CustomerInfoSettingResponseBody>>, null
                )
                customerInfoSettingsForTicketsDecoded = compositeDecoder.decodeSerializableElement(
                    serialDesc, 5, kSerializerArr[5]!!.value as DeserializationStrategy<List<CustomerInfoSettingResponseBody>>, null
                )
                totalBitsMask = 63
            } else {
                totalBitsMask = 0
                var shouldContinue = true
                while (shouldContinue) {
                    // -1 ends the object, and any index outside 0..5 throws instead of being
                    // skipped. A repeated key is read again with the earlier list passed as the
                    // previous value, and setting its bit again changes nothing.
                    when (val fieldIndex = compositeDecoder.decodeElementIndex(serialDesc)) {
                        -1 -> shouldContinue = false
                        0 -> {
                            isAuthRequiredDecoded = compositeDecoder.decodeBooleanElement(serialDesc, 0)
                            totalBitsMask = totalBitsMask or 1
                        }
                        1 -> {
                            hideSeatsCountDecoded = compositeDecoder.decodeBooleanElement(serialDesc, 1)
                            totalBitsMask = totalBitsMask or 2
                        }
                        2 -> {
                            personalDocumentsDecoded = compositeDecoder.decodeSerializableElement(
                                serialDesc,
                                2,
                                kSerializerArr[2]!!.value as DeserializationStrategy<List<OrderRestrictionsPersonalDocumentResponseBody>>,
                                personalDocumentsDecoded
                            )
                            totalBitsMask = totalBitsMask or 4
                        }
                        3 -> {
                            additionalAgreementsDecoded = compositeDecoder.decodeSerializableElement(
                                serialDesc,
                                3,
                                kSerializerArr[3]!!.value as DeserializationStrategy<List<OrderRestrictionsAdditionalAgreementResponseBody>>,
                                additionalAgreementsDecoded
                            )
                            totalBitsMask = totalBitsMask or 8
                        }
                        4 -> {
                            customerInfoSettingsForOrderDecoded = compositeDecoder.decodeSerializableElement(
                                serialDesc,
                                4,
                                kSerializerArr[4]!!.value as DeserializationStrategy<List<CustomerInfoSettingResponseBody>>,
                                customerInfoSettingsForOrderDecoded
                            )
                            totalBitsMask = totalBitsMask or 16
                        }
                        5 -> {
                            customerInfoSettingsForTicketsDecoded = compositeDecoder.decodeSerializableElement(
                                serialDesc,
                                5,
                                kSerializerArr[5]!!.value as DeserializationStrategy<List<CustomerInfoSettingResponseBody>>,
                                customerInfoSettingsForTicketsDecoded
                            )
                            totalBitsMask = totalBitsMask or 32
                        }
                        else -> throw UnknownFieldException(fieldIndex)
                    }
                }
            }
            // The structure is closed before construction, so a missing field is reported only
            // after the whole object has been consumed.
            compositeDecoder.endStructure(serialDesc)
            return OrderRestrictionsResponseBody(
                totalBitsMask,
                isAuthRequiredDecoded,
                hideSeatsCountDecoded,
                personalDocumentsDecoded,
                additionalAgreementsDecoded,
                customerInfoSettingsForOrderDecoded,
                customerInfoSettingsForTicketsDecoded,
                null
            )
        }

        fun encodeValue(encoder: Encoder, value: OrderRestrictionsResponseBody) {
            val serialDescriptor = descriptor
            val compositeEncoder = encoder.beginStructure(serialDescriptor)
            writeSelf(value, compositeEncoder, serialDescriptor)
            compositeEncoder.endStructure(serialDescriptor)
        }
    }

    companion object {
        /**
         * This array is indexed by element position. Slots 0 and 1 stay null because the Boolean
         * elements use BooleanSerializer directly, so readers only dereference slots 2 to 5.
         * PUBLICATION lets concurrent first calls each build a list serializer while keeping a
         * single published value. Slots 4 and 5 build separate but equivalent serializers.
         */
        private val serializers = arrayOf<Lazy<KSerializer<*>>?>(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(OrderRestrictionsPersonalDocumentResponseBodySerializer) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(OrderRestrictionsAdditionalAgreementResponseBodySerializer) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CustomerInfoSettingResponseBodySerializer) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CustomerInfoSettingResponseBodySerializer) }
        )

        fun getSerializers() = serializers

        fun serializer(): KSerializer<OrderRestrictionsResponseBody> = OrderRestrictionsResponseBodySerializer

        /**
         * This writes all six elements every time, in index order. The unchecked casts hold only
         * while each slot of the serializers array matches its element's type.
         */
        fun writeSelf(self: OrderRestrictionsResponseBody, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val serializablesArr = getSerializers()
            output.encodeBooleanElement(serialDesc, 0, self.isAuthRequired)
            output.encodeBooleanElement(serialDesc, 1, self.hideSeatsCount)
            output.encodeSerializableElement(serialDesc, 2, serializablesArr[2]!!.value as SerializationStrategy<List<OrderRestrictionsPersonalDocumentResponseBody>>, self.personalDocuments)
            output.encodeSerializableElement(serialDesc, 3, serializablesArr[3]!!.value as SerializationStrategy<List<OrderRestrictionsAdditionalAgreementResponseBody>>, self.additionalAgreements)
            output.encodeSerializableElement(serialDesc, 4, serializablesArr[4]!!.value as SerializationStrategy<List<CustomerInfoSettingResponseBody>>, self.customerInfoSettingsForOrder)
            output.encodeSerializableElement(serialDesc, 5, serializablesArr[5]!!.value as SerializationStrategy<List<CustomerInfoSettingResponseBody>>, self.customerInfoSettingsForTickets)
        }
    }
}
