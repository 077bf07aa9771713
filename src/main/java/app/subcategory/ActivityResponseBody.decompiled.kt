/*
 * Reads and writes ActivityResponseBody as a structure of 22 indexed elements, from id at index 0
 * to domain at index 21. The Serializer descriptor fixes the name, position and optionality of
 * each element, and every other method here refers to fields by those same indices. Writing goes
 * from Serializer.serialize into the companion's save, which emits the elements in index order.
 * Reading takes either an in-order path or a keyed loop, records each element it sees as one bit
 * of a mask, and throws unless all eleven non-optional bits are set. The three list element
 * serializers are built lazily and shared through one companion array.
 */
package app.subcategory

import api.middle.body.AgeGroupBody
import api.middle.body.DateRangeBody
import api.middle.body.DurationRangeResponseBody
import api.middle.body.InteractionStatsBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import api.middle.body.ReviewAggregateBody
import event.Dorrerix
import event.Cashback
import event.media.MediaBody
import event.planner.PromoBody
import kotlin.LazyThreadSafetyMode.PUBLICATION
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Wire model of one activity. Fields with a default may be left out of the input. Nullable fields
 * without a default (marketingLabel, dateRange, eventDurationRange, cashback, dorrerix) must
 * still appear in the input, even if their value is null.
 */
@Serializable
public class ActivityResponseBody public constructor(
    public val id: Int,
    public val title: String,
    public val description: String? = null,
    public val techDescription: String? = null,
    public val category: SubcategoryResponseBody,
    public val posterImage: String? = null,
    public val horizontalImage: String? = null,
    public val marketingLabel: MarketingBody?,
    public val vkImage: String? = null,
    public val needAgeConfirmation: Boolean? = null,
    public val promo: List<PromoBody>,
    public val dateRange: DateRangeBody?,
    public val eventDurationRange: DurationRangeResponseBody?,
    public val priceRange: PriceRangeBody,
    public val ageGroups: List<AgeGroupBody>? = null,
    public val media: List<MediaBody>? = null,
    public val urlSlug: String,
    public val cashback: Cashback?,
    public val dorrerix: Dorrerix?,
    public val interactionStats: InteractionStatsBody? = null,
    public val reviewAggregate: ReviewAggregateBody? = null,
    public val domain: String? = null
) {
    /**
     * Holds state shared by writing and reading: the lazy list serializers and the static save
     * routine that Serializer.serialize delegates to.
     */
    public companion object {
        /**
         * This array is indexed by element position and has one slot for each of the 22 descriptor
         * elements. Only slots 10 (promo), 14 (ageGroups) and 15 (media) hold a value, because
         * those are lists whose serializer must be built around an element serializer. Every other
         * element is written with a fixed serializer object named at the call site. PUBLICATION
         * mode lets concurrent first reads each compute a value, but only one value is kept and
         * returned from then on.
         */
        private val typeSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(mode = PUBLICATION) { promoListSerializer() },
            null,
            null,
            null,
            lazy(mode = PUBLICATION) { ageGroupListSerializer() },
            lazy(mode = PUBLICATION) { mediaListSerializer() },
            null,
            null,
            null,
            // [19] interactionStats — вложенный объект.
            null,
            // [20] reviewAggregate — вложенный объект.
            null,
            // [21] domain — String без сериализатора.
            null
        )

        /**
         * This is the single access point to the shared array for save, childSerializers and
         * deserialize. All three index it with the same positions, so slots 10, 14 and 15 must
         * stay non-null, or their !! dereferences throw.
         */
        internal fun getTypeSerializers(): Array<Lazy<KSerializer<*>>?> = typeSerializers

        /**
         * This is only called from the lazy at slot 10. It wraps the promo element serializer in a
         * list serializer, which gives the List<PromoBody> element its serializer.
         */
        private fun promoListSerializer(): KSerializer<*> =
            ListSerializer(PromoBody.Serializer)

        /**
         * This is only called from the lazy at slot 14. The result is later wrapped as nullable,
         * because ageGroups may be null.
         */
        private fun ageGroupListSerializer(): KSerializer<*> =
            ListSerializer(AgeGroupBody.AgeGroupBodySerializer)

        /**
         * This is only called from the lazy at slot 15. Like ageGroups, media is handled as a
         * nullable list element.
         */
        private fun mediaListSerializer(): KSerializer<*> =
            ListSerializer(MediaBody.Serializer)

        /**
         * This returns the nested Serializer object itself, so callers that look up the companion
         * get the same instance that performs both encoding and decoding.
         */
        public fun serializer(): KSerializer<ActivityResponseBody> = Serializer

        /**
         * The output must already be a structure opened with serialDesc, and the caller closes it
         * afterwards, which Serializer.serialize does. Elements are written in ascending index
         * order, 0 to 21. Each element without a default is always written. Each element with a
         * null default is written only when it is non-null or when the format asks for default
         * values.
         */
        @JvmStatic
        @Suppress(names = ["DuplicatedCode", "LocalVariableName"])
        public fun save(
            self: ActivityResponseBody,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor
        ) {
            // The array is fetched once per call, because three of the elements below take their
            // serializer from its lazy slots.
            val serializers: Array<Lazy<KSerializer<*>>?> = getTypeSerializers()
            // id and title are non-null primitives with no default, so they are written
            // unconditionally with the primitive element calls.
            output.encodeIntElement(serialDesc, 0, self.id)
            output.encodeStringElement(serialDesc, 1, self.title)
            // This is the pattern for every element that defaults to null. The element is skipped
            // when its value is null and the format does not encode defaults. For example, a
            // description of null under such a format leaves no description key in the output. On
            // reading, the absent key leaves local2 null, which reproduces the same default.
            if (output.shouldEncodeElementDefault(serialDesc, 2) ||
                    self.description != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, self.description)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) ||
                    self.techDescription != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.techDescription)
            }
            // category has no default and is not nullable, so it is always written with the plain
            // (non-nullable) element call.
            output.encodeSerializableElement(serialDesc, 4, SubcategoryResponseBody.Serializer, self.category)
            if (output.shouldEncodeElementDefault(serialDesc, 5) ||
                    self.posterImage != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, self.posterImage)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) ||
                    self.horizontalImage != null) {
                output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer, self.horizontalImage)
            }
            // marketingLabel is nullable but has no default. It is therefore written even when
            // null, because the descriptor marks it as required and the reader insists on seeing
            // it.
            output.encodeNullableSerializableElement(serialDesc, 7, MarketingBody.MarketingBodySerializer,
                    self.marketingLabel)
            if (output.shouldEncodeElementDefault(serialDesc, 8) ||
                    self.vkImage != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer, self.vkImage)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) ||
                    self.needAgeConfirmation != null) {
                output.encodeNullableSerializableElement(serialDesc, 9, BooleanSerializer, self.needAgeConfirmation)
            }
            // promo is written unconditionally through the lazy list serializer in slot 10. The
            // cast to KSerializer<Any?> only satisfies the generic parameter of the element call.
            // The !! depends on slot 10 being filled in the array above.
            output.encodeSerializableElement(serialDesc, 10, serializers[10]!!.value as KSerializer<Any?>,
                    self.promo)
            // dateRange and eventDurationRange follow the marketingLabel rule: they are nullable
            // with no default, so a null value is written out explicitly.
            output.encodeNullableSerializableElement(serialDesc, 11, DateRangeBody.DateRangeBodySerializer,
                    self.dateRange)
            output.encodeNullableSerializableElement(serialDesc, 12,
                    DurationRangeResponseBody.DurationRangeResponseBodySerializer, self.eventDurationRange)
            // priceRange is required and non-null, so it goes through the plain element call like
            // category.
            output.encodeSerializableElement(serialDesc, 13, PriceRangeBody.PriceRangeBodySerializer,
                    self.priceRange)
            // ageGroups uses the slot 14 list serializer, cast to KSerializer<Any> so the nullable
            // element call accepts it. The null value itself is handled by the nullable element
            // call, not by the list serializer.
            if (output.shouldEncodeElementDefault(serialDesc, 14) ||
                    self.ageGroups != null) {
                output.encodeNullableSerializableElement(serialDesc, 14,
                        serializers[14]!!.value as KSerializer<Any>, self.ageGroups)
            }
            // media uses the same nullable-list pattern with slot 15. An empty list is non-null,
            // so it is always written, while a null list is skipped unless defaults are encoded.
            if (output.shouldEncodeElementDefault(serialDesc, 15) ||
                    self.media != null) {
                output.encodeNullableSerializableElement(serialDesc, 15,
                        serializers[15]!!.value as KSerializer<Any>, self.media)
            }
            // urlSlug is a required non-null string, written with the primitive string call, in
            // the same way as title.
            output.encodeStringElement(serialDesc, 16, self.urlSlug)
            // cashback and dorrerix are required but nullable. An explicit null is emitted, never
            // an omitted key.
            output.encodeNullableSerializableElement(serialDesc, 17, Cashback.Serializer, self.cashback)
            output.encodeNullableSerializableElement(serialDesc, 18, Dorrerix.Serializer, self.dorrerix)
            // The last three elements, interactionStats, reviewAggregate and domain, all default
            // to null and follow the skip-when-null rule.
            if (output.shouldEncodeElementDefault(serialDesc, 19) ||
                    self.interactionStats != null) {
                output.encodeNullableSerializableElement(
                    serialDesc, 19,
                    InteractionStatsBody.InteractionStatsBodySerializer, self.interactionStats
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 20) ||
                    self.reviewAggregate != null) {
                output.encodeNullableSerializableElement(
                    serialDesc, 20,
                    ReviewAggregateBody.ReviewAggregateBodySerializer, self.reviewAggregate
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 21) ||
                    self.domain != null) {
                output.encodeNullableSerializableElement(serialDesc, 21, StringSerializer, self.domain)
            }
        }
    }

    /**
     * These suppressions only silence warnings about platform and API availability and do not
     * change the code's behavior.
     */
    @Suppress(
        names = ["KotlinNoActualForExpect", "EXPERIMENTAL_IS_NOT_ENABLED", "API_NOT_AVAILABLE"]
    )
    /**
     * Implementing the serializer interface used here requires opting in to the library's internal
     * API, which is what this annotation marks.
     */
    @InternalSerializationApi
    public object Serializer : GeneratedSerializer<ActivityResponseBody> {
        /**
         * The descriptor name and its 22 elements define the wire schema. The third argument must
         * equal the number of addElement calls below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "ru.ralvara.kmp.api.middle.activity.ActivityResponseBody",
            this, 22
        ).apply {
            // Each element's index is its position in this list, so this order must match save,
            // childSerializers and the local variables in deserialize. Inserting or reordering an
            // element shifts every index and every mask bit after it.
            addElement("id", isOptional = false)
            addElement("title", isOptional = false)
            addElement("description", isOptional = true)
            addElement("techDescription", isOptional = true)
            addElement("category", isOptional = false)
            addElement("posterImage", isOptional = true)
            addElement("horizontalImage", isOptional = true)
            // marketingLabel is marked non-optional even though its type is nullable. Being
            // non-optional means the key must appear in the input, while null is still an accepted
            // value.
            addElement("marketingLabel", isOptional = false)
            addElement("vkImage", isOptional = true)
            addElement("needAgeConfirmation", isOptional = true)
            addElement("promo", isOptional = false)
            addElement("dateRange", isOptional = false)
            addElement("eventDurationRange", isOptional = false)
            addElement("priceRange", isOptional = false)
            // Every element marked optional here has a null default in the constructor, so leaving
            // it out of the input yields null for that field.
            addElement("ageGroups", isOptional = true)
            addElement("media", isOptional = true)
            addElement("urlSlug", isOptional = false)
            addElement("cashback", isOptional = false)
            addElement("dorrerix", isOptional = false)
            addElement("interactionStats", isOptional = true)
            addElement("reviewAggregate", isOptional = true)
            addElement("domain", isOptional = true)
        }

        /**
         * This returns one serializer per element, in descriptor order, with nullable wrappers
         * where the property type is nullable. Position 10 is not wrapped because promo is a
         * non-null list. Formats can use this array to inspect the structure without decoding.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers: Array<Lazy<KSerializer<*>>?> = getTypeSerializers()
            return arrayOf(
                IntSerializer,
                StringSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                SubcategoryResponseBody.Serializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                MarketingBody.MarketingBodySerializer.nullable,
                StringSerializer.nullable,
                BooleanSerializer.nullable,
                serializers[10]!!.value,
                DateRangeBody.DateRangeBodySerializer.nullable,
                DurationRangeResponseBody.DurationRangeResponseBodySerializer.nullable,
                PriceRangeBody.PriceRangeBodySerializer,
                (serializers[14]!!.value as KSerializer<Any>).nullable,
                (serializers[15]!!.value as KSerializer<Any>).nullable,
                StringSerializer,
                Cashback.Serializer.nullable,
                Dorrerix.Serializer.nullable,
                InteractionStatsBody.InteractionStatsBodySerializer.nullable,
                ReviewAggregateBody.ReviewAggregateBodySerializer.nullable,
                StringSerializer.nullable
            )
        }

        @Suppress(names = ["DuplicatedCode", "LocalVariableName"])
        override fun deserialize(decoder: Decoder): ActivityResponseBody {
            val descriptor: SerialDescriptor = descriptor
            // Every decode call below reads from this composite decoder, and endStructure must be
            // called on it once all elements have been consumed.
            val composite: CompositeDecoder = decoder.beginStructure(descriptor)
            val serializers: Array<Lazy<KSerializer<*>>?> = getTypeSerializers()
            // Bit i of bitMask0 is set when element i has been read. For example, seeing urlSlug
            // (index 16) sets 0x10000. Only the low 22 bits are ever used.
            var bitMask0: Int = 0
            // Each local starts as null whatever its type. A required local that stays null is
            // caught by the mask check, not by these declarations.
            var local0: Int? = null
            var local1: String? = null
            var local2: String? = null
            var local3: String? = null
            var local4: SubcategoryResponseBody? = null
            var local5: String? = null
            var local6: String? = null
            var local7: MarketingBody? = null
            var local8: String? = null
            var local9: Boolean? = null
            var local10: List<PromoBody>? = null
            var local11: DateRangeBody? = null
            var local12: DurationRangeResponseBody? = null
            var local13: PriceRangeBody? = null
            var local14: List<AgeGroupBody>? = null
            var local15: List<MediaBody>? = null
            var local16: String? = null
            var local17: Cashback? = null
            var local18: Dorrerix? = null
            var local19: InteractionStatsBody? = null
            var local20: ReviewAggregateBody? = null
            var local21: String? = null
            // When the decoder reports a sequential layout, it supplies every element in
            // descriptor order. In that case each index is read exactly once without any key
            // lookup, and the mask is then set to 0x3FFFFF, which marks all 22 elements as
            // present.
            if (composite.decodeSequentially()) {
                local0 = composite.decodeIntElement(descriptor, 0)
                local1 = composite.decodeStringElement(descriptor, 1)
                local2 = composite.decodeNullableSerializableElement(descriptor, 2,
                        StringSerializer) as String?
                local3 = composite.decodeNullableSerializableElement(descriptor, 3,
                        StringSerializer) as String?
                local4 = composite.decodeSerializableElement(descriptor, 4,
                        SubcategoryResponseBody.Serializer) as SubcategoryResponseBody
                local5 = composite.decodeNullableSerializableElement(descriptor, 5,
                        StringSerializer) as String?
                local6 = composite.decodeNullableSerializableElement(descriptor, 6,
                        StringSerializer) as String?
                local7 = composite.decodeNullableSerializableElement(descriptor, 7,
                        MarketingBody.MarketingBodySerializer) as MarketingBody?
                local8 = composite.decodeNullableSerializableElement(descriptor, 8,
                        StringSerializer) as String?
                local9 = composite.decodeNullableSerializableElement(descriptor, 9,
                        BooleanSerializer) as Boolean?
                local10 = composite.decodeSerializableElement(descriptor, 10,
                        serializers[10]!!.value) as List<PromoBody>?
                local11 = composite.decodeNullableSerializableElement(descriptor, 11,
                        DateRangeBody.DateRangeBodySerializer) as DateRangeBody?
                local12 = composite.decodeNullableSerializableElement(descriptor, 12,
                        DurationRangeResponseBody.DurationRangeResponseBodySerializer) as
                        DurationRangeResponseBody?
                local13 = composite.decodeSerializableElement(descriptor, 13,
                        PriceRangeBody.PriceRangeBodySerializer) as PriceRangeBody
                local14 = composite.decodeNullableSerializableElement(descriptor, 14,
                        serializers[14]!!.value) as List<AgeGroupBody>?
                local15 = composite.decodeNullableSerializableElement(descriptor, 15,
                        serializers[15]!!.value) as List<MediaBody>?
                local16 = composite.decodeStringElement(descriptor, 16)
                local17 = composite.decodeNullableSerializableElement(descriptor, 17,
                        Cashback.Serializer) as Cashback?
                local18 = composite.decodeNullableSerializableElement(descriptor, 18,
                        Dorrerix.Serializer) as Dorrerix?
                local19 = composite.decodeNullableSerializableElement(descriptor, 19,
                        InteractionStatsBody.InteractionStatsBodySerializer) as InteractionStatsBody?
                local20 = composite.decodeNullableSerializableElement(descriptor, 20,
                        ReviewAggregateBody.ReviewAggregateBodySerializer) as ReviewAggregateBody?
                local21 = composite.decodeNullableSerializableElement(descriptor, 21,
                        StringSerializer) as String?
                bitMask0 = 0x3FFFFF
            } else {
                // In the keyed path, elements may come in any order or be absent. The loop reads
                // indices until the decoder signals that the structure is done.
                while (true) {
                    // The decoder returns the descriptor index of the next element, or -1 when no
                    // elements remain. An index outside 0 to 21 reaches the else branch, which
                    // throws UnknownFieldException.
                    val elementIndex: Int = composite.decodeElementIndex(descriptor)
                    when (elementIndex) {
                        -1 -> {
                            // This leaves the while loop, not just the when block, so decoding
                            // moves on to endStructure.
                            break
                        }

                        0 -> {
                            local0 = composite.decodeIntElement(descriptor, 0)
                            // Index 0 maps to bit 0x1, index 1 to 0x2, and so on. Each bit is 1
                            // shifted left by the element's index.
                            bitMask0 = bitMask0 or 0x1
                        }

                        1 -> {
                            local1 = composite.decodeStringElement(descriptor, 1)
                            bitMask0 = bitMask0 or 0x2
                        }

                        2 -> {
                            // Passing the earlier value lets the element decoder merge with a
                            // value already read or replace it, in case the same key appears twice
                            // in the input.
                            local2 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 2,
                                deserializer = StringSerializer,
                                previousValue = local2
                            ) as String?
                            bitMask0 = bitMask0 or 0x4
                        }

                        3 -> {
                            local3 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 3,
                                deserializer = StringSerializer,
                                previousValue = local3
                            ) as String?
                            bitMask0 = bitMask0 or 0x8
                        }

                        4 -> {
                            local4 = composite.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 4,
                                deserializer = SubcategoryResponseBody.Serializer,
                                previousValue = local4
                            ) as SubcategoryResponseBody
                            // Index 4 maps to bit 0x10, and that bit is part of the required mask.
                            bitMask0 = bitMask0 or 0x10
                        }

                        5 -> {
                            local5 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 5,
                                deserializer = StringSerializer,
                                previousValue = local5
                            ) as String?
                            bitMask0 = bitMask0 or 0x20
                        }

                        6 -> {
                            local6 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 6,
                                deserializer = StringSerializer,
                                previousValue = local6
                            ) as String?
                            bitMask0 = bitMask0 or 0x40
                        }

                        7 -> {
                            local7 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 7,
                                deserializer = MarketingBody.MarketingBodySerializer,
                                previousValue = local7
                            ) as MarketingBody?
                            bitMask0 = bitMask0 or 0x80
                        }

                        8 -> {
                            local8 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 8,
                                deserializer = StringSerializer,
                                previousValue = local8
                            ) as String?
                            bitMask0 = bitMask0 or 0x100
                        }

                        9 -> {
                            local9 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 9,
                                deserializer = BooleanSerializer,
                                previousValue = local9
                            ) as Boolean?
                            bitMask0 = bitMask0 or 0x200
                        }

                        // promo is decoded with the non-nullable element call and the slot 10 list
                        // serializer, because the field is a required non-null list.
                        10 -> {
                            local10 = composite.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 10,
                                deserializer = serializers[10]!!.value,
                                previousValue = local10
                            ) as List<PromoBody>?
                            bitMask0 = bitMask0 or 0x400
                        }

                        11 -> {
                            local11 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 11,
                                deserializer = DateRangeBody.DateRangeBodySerializer,
                                previousValue = local11
                            ) as DateRangeBody?
                            bitMask0 = bitMask0 or 0x800
                        }

                        12 -> {
                            local12 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 12,
                                deserializer =
                                        DurationRangeResponseBody.DurationRangeResponseBodySerializer,
                                previousValue = local12
                            ) as DurationRangeResponseBody?
                            bitMask0 = bitMask0 or 0x1000
                        }

                        // priceRange sets bit 0x2000, index 13, which is another required bit.
                        13 -> {
                            local13 = composite.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 13,
                                deserializer = PriceRangeBody.PriceRangeBodySerializer,
                                previousValue = local13
                            ) as PriceRangeBody
                            bitMask0 = bitMask0 or 0x2000
                        }

                        14 -> {
                            local14 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 14,
                                deserializer = serializers[14]!!.value,
                                previousValue = local14
                            ) as List<AgeGroupBody>?
                            bitMask0 = bitMask0 or 0x4000
                        }

                        15 -> {
                            local15 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 15,
                                deserializer = serializers[15]!!.value,
                                previousValue = local15
                            ) as List<MediaBody>?
                            bitMask0 = bitMask0 or 0x8000
                        }

                        16 -> {
                            local16 = composite.decodeStringElement(descriptor, 16)
                            // Index 16 maps to 0x10000, the lowest of the three high required
                            // bits, 0x70000, which cover urlSlug, cashback and dorrerix.
                            bitMask0 = bitMask0 or 0x10000
                        }

                        17 -> {
                            local17 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 17,
                                deserializer = Cashback.Serializer,
                                previousValue = local17
                            ) as Cashback?
                            bitMask0 = bitMask0 or 0x20000
                        }

                        18 -> {
                            local18 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 18,
                                deserializer = Dorrerix.Serializer,
                                previousValue = local18
                            ) as Dorrerix?
                            bitMask0 = bitMask0 or 0x40000
                        }

                        19 -> {
                            local19 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 19,
                                deserializer = InteractionStatsBody.InteractionStatsBodySerializer,
                                previousValue = local19
                            ) as InteractionStatsBody?
                            bitMask0 = bitMask0 or 0x80000
                        }

                        20 -> {
                            local20 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 20,
                                deserializer = ReviewAggregateBody.ReviewAggregateBodySerializer,
                                previousValue = local20
                            ) as ReviewAggregateBody?
                            bitMask0 = bitMask0 or 0x100000
                        }

                        21 -> {
                            local21 = composite.decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 21,
                                deserializer = StringSerializer,
                                previousValue = local21
                            ) as String?
                            bitMask0 = bitMask0 or 0x200000
                        }

                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
            // The structure is closed before validation, so the decoder has consumed the whole
            // object even when a required element turns out to be absent.
            composite.endStructure(descriptor)
            // Все обязательные поля должны присутствовать.
            if ((bitMask0 and 0x73C93) != 0x73C93) {
                // 0x73C93 is the set of bits for the eleven required indices: 0, 1, 4, 7, 10, 11,
                // 12, 13, 16, 17 and 18. For example, input without urlSlug leaves bit 0x10000
                // clear, so the masked value is 0x63C93, and the exception is thrown with the
                // observed and required masks.
                throwMissingFieldException(bitMask0, 0x73C93, descriptor)
            }
            // The arguments are positional in constructor order. Every !! is applied to an element
            // whose required bit the check above has confirmed. The optional locals are passed as
            // they are, since a null local equals each optional field's null default.
            return ActivityResponseBody(
                local0!!,
                local1!!,
                local2,
                local3,
                local4!!,
                local5,
                local6,
                local7,
                local8,
                local9,
                local10!!,
                local11,
                local12,
                local13!!,
                local14,
                local15,
                local16!!,
                local17,
                local18,
                local19,
                local20,
                local21
            )
        }

        @Suppress(names = ["DuplicatedCode", "LocalVariableName"])
        override fun serialize(encoder: Encoder, value: ActivityResponseBody) {
            val descriptor: SerialDescriptor = descriptor
            val composite: CompositeEncoder = encoder.beginStructure(descriptor)
            // save writes the elements into the structure opened just above. endStructure must
            // follow it, or the output object is left unclosed.
            save(value, composite, descriptor)
            composite.endStructure(descriptor)
        }
    }
}
