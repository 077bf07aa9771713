// The plugin's internal serializer types are used directly by the hand-written serializer below.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package favorites.response

import api.middle.body.ActivityInteractionBody
import api.middle.body.DateRangeBody
import api.middle.body.EventImagesResponseBody
import api.middle.body.InteractionStatsBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import api.middle.body.ReviewAggregateBody
import event.Dorrerix
import event.planner.PromoBody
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
import search.NameResponseBody

/**
 * Serialization is routed to the nested object below, so this class's format is defined entirely
 * by that object's descriptor and methods.
 */
@Serializable(with = VenueActivityObjectResponseBody.VenueActivityObjectResponseBodySerializer::class)
data class VenueActivityObjectResponseBody(
    val id: Int,
    val name: String? = null,
    val title: String? = null,
    val address: AddressResponseBody? = null,
    val images: EventImagesResponseBody? = null,
    val horizontalImage: String? = null,
    val url: String? = null,
    val priceRange: PriceRangeBody? = null,
    val description: String? = null,
    val techDescription: String? = null,
    val urlSlug: String? = null,
    val posterImage: String? = null,
    val promo: List<PromoBody>? = null,
    val dateRange: DateRangeBody? = null,
    val timeRange: String? = null,
    val eventDurationRange: String? = null,
    val ageGroups: List<NameResponseBody>? = null,
    val venues: List<Venue>? = null,
    val venue: Venue? = null,
    val isPushkin: Boolean? = null,
    val marketingLabel: MarketingBody? = null,
    val dorrerix: Dorrerix? = null,
    val interactionStats: InteractionStatsBody? = null,
    val reviewAggregate: ReviewAggregateBody? = null,
    val activity: ActivityInteractionBody? = null
) {
    /**
     * Implementing GeneratedSerializer exposes childSerializers, which formats may use to inspect
     * element types without decoding.
     */
    object VenueActivityObjectResponseBodySerializer : GeneratedSerializer<VenueActivityObjectResponseBody> {
        /**
         * The serial name is fixed here and does not follow the Kotlin package, so moving or
         * renaming the class leaves it unchanged. The 25 must equal the number of addElement calls
         * and constructor parameters.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.ralvara.kmp.api.middle.user.favorites.responseBody.VenueActivityObjectResponseBody", this, 25).apply {
            // Only "id" is marked non-optional, because it is the only constructor parameter
            // without a default.
            addElement("id", false)
            addElement("name", true)
            addElement("title", true)
            addElement("address", true)
            addElement("images", true)
            addElement("horizontalImage", true)
            addElement("url", true)
            addElement("priceRange", true)
            addElement("description", true)
            addElement("techDescription", true)
            addElement("urlSlug", true)
            addElement("posterImage", true)
            addElement("promo", true)
            addElement("dateRange", true)
            addElement("timeRange", true)
            addElement("eventDurationRange", true)
            addElement("ageGroups", true)
            addElement("venues", true)
            addElement("venue", true)
            addElement("isPushkin", true)
            addElement("marketingLabel", true)
            addElement("dorrerix", true)
            addElement("interactionStats", true)
            addElement("reviewAggregate", true)
            addElement("activity", true)
        }

        /**
         * Encoding goes through encodeValue so the structure is always opened and closed around
         * writeSelf.
         */
        override fun serialize(encoder: Encoder, value: VenueActivityObjectResponseBody) { encodeValue(encoder, value) }

        /**
         * Entry k must be the serializer for element k. The order mirrors the addElement calls and
         * the indexes used in deserialize and writeSelf.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            IntSerializer, StringSerializer.nullable, StringSerializer.nullable, AddressResponseBody.serializer().nullable,
            EventImagesResponseBody.serializer().nullable, StringSerializer.nullable, StringSerializer.nullable,
            PriceRangeBody.serializer().nullable, StringSerializer.nullable, StringSerializer.nullable,
            StringSerializer.nullable, StringSerializer.nullable, (lazySerializers[12]!!.value as KSerializer<List<PromoBody>>).nullable,
            DateRangeBody.serializer().nullable, StringSerializer.nullable, StringSerializer.nullable,
            (lazySerializers[16]!!.value as KSerializer<List<NameResponseBody>>).nullable, (lazySerializers[17]!!.value as KSerializer<List<Venue>>).nullable,
            Venue.serializer().nullable, BooleanSerializer.nullable, MarketingBody.serializer().nullable,
            Dorrerix.serializer().nullable, InteractionStatsBody.serializer().nullable, ReviewAggregateBody.serializer().nullable,
            ActivityInteractionBody.serializer().nullable
        )

        /**
         * This reads either in one fixed sequential pass or by a key-driven loop, depending on
         * what the decoder reports. Both paths end in the same construction.
         */
        override fun deserialize(decoder: Decoder): VenueActivityObjectResponseBody {
            var desc = descriptor
            var input = decoder.beginStructure(desc)
            var n = true
            var i = 0
            var n2: Int
            // o_k holds element k until construction, n2 holds id, and i is the bitmask of
            // elements seen.
            var o: Any?; var o2: Any?; var o3: Any?; var o4: Any?
            var o5: Any?; var o6: Any?; var o7: Any?; var o8: Any?
            var o9: Any?; var o10: Any?; var o11: Any?; var o12: Any?
            var o13: Any?; var o14: Any?; var o15: Any?; var o16: Any?
            var o17: Any?; var o18: Any?; var o19: Any?; var o20: Any?
            var o21: Any?; var o22: Any?; var o23: Any?; var o24: Any?
            if (input.decodeSequentially()) {
                // In sequential mode the decoder supplies every element in index order without
                // reporting indexes, so each one is read once and no presence tracking is needed.
                n2 = input.decodeIntElement(desc, 0)
                o = input.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
                o2 = input.decodeNullableSerializableElement(desc, 2, StringSerializer, null)
                o3 = input.decodeNullableSerializableElement(desc, 3, AddressResponseBody.serializer(), null)
                o4 = input.decodeNullableSerializableElement(desc, 4, EventImagesResponseBody.serializer(), null)
                o5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
                o6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
                o7 = input.decodeNullableSerializableElement(desc, 7, PriceRangeBody.serializer(), null)
                o8 = input.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
                o9 = input.decodeNullableSerializableElement(desc, 9, StringSerializer, null)
                o10 = input.decodeNullableSerializableElement(desc, 10, StringSerializer, null)
                o11 = input.decodeNullableSerializableElement(desc, 11, StringSerializer, null)
                o12 = input.decodeNullableSerializableElement(desc, 12, lazySerializers[12]!!.value as KSerializer<List<PromoBody>>, null)
                o13 = input.decodeNullableSerializableElement(desc, 13, DateRangeBody.serializer(), null)
                o14 = input.decodeNullableSerializableElement(desc, 14, StringSerializer, null)
                o15 = input.decodeNullableSerializableElement(desc, 15, StringSerializer, null)
                o16 = input.decodeNullableSerializableElement(desc, 16, lazySerializers[16]!!.value as KSerializer<List<NameResponseBody>>, null)
                o17 = input.decodeNullableSerializableElement(desc, 17, lazySerializers[17]!!.value as KSerializer<List<Venue>>, null)
                o18 = input.decodeNullableSerializableElement(desc, 18, Venue.serializer(), null)
                o19 = input.decodeNullableSerializableElement(desc, 19, BooleanSerializer, null)
                o20 = input.decodeNullableSerializableElement(desc, 20, MarketingBody.serializer(), null)
                o21 = input.decodeNullableSerializableElement(desc, 21, Dorrerix.serializer(), null)
                o22 = input.decodeNullableSerializableElement(desc, 22, InteractionStatsBody.serializer(), null)
                o23 = input.decodeNullableSerializableElement(desc, 23, ReviewAggregateBody.serializer(), null)
                o24 = input.decodeNullableSerializableElement(desc, 24, ActivityInteractionBody.serializer(), null)
                // 33554431 is 2^25 - 1, so all 25 bits are set and every element counts as read.
                // That is what lets the "id" check below pass after a sequential decode.
                i = 33554431
            } else {
                // These starting values stand for absent keys and equal the constructor defaults,
                // so a missing optional field ends up null. The 0 for id is never returned,
                // because a missing id throws below.
                o = null; n2 = 0; o2 = null; o3 = null; o4 = null; o5 = null; o6 = null; o7 = null
                o8 = null; o9 = null; o10 = null; o11 = null; o12 = null; o13 = null; o14 = null
                o15 = null; o16 = null; o17 = null; o18 = null; o19 = null; o20 = null; o21 = null
                o22 = null; o23 = null; o24 = null
                while (n) {
                    val i2 = input.decodeElementIndex(desc)
                    // An index outside 0..24 is rejected with UnknownFieldException rather than
                    // skipped.
                    n = when (i2) {
                        CompositeDecoder.DECODE_DONE -> false
                        // Bit k of i records that element k was read: 1 shl k, so id sets 1 and
                        // activity sets 1 shl 24 = 16777216. A new element needs the next bit, and
                        // the sequential mask above must grow to match.
                        0 -> { n2 = input.decodeIntElement(desc, 0); i = i or 1; true }
                        // The value read so far is passed back, so a repeated key is decoded with
                        // the earlier result available. The later read replaces the variable.
                        1 -> { o = input.decodeNullableSerializableElement(desc, 1, StringSerializer, o); i = i or 2; true }
                        2 -> { o2 = input.decodeNullableSerializableElement(desc, 2, StringSerializer, o2); i = i or 4; true }
                        3 -> { o3 = input.decodeNullableSerializableElement(desc, 3, AddressResponseBody.serializer(), o3); i = i or 8; true }
                        4 -> { o4 = input.decodeNullableSerializableElement(desc, 4, EventImagesResponseBody.serializer(), o4); i = i or 16; true }
                        5 -> { o5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer, o5); i = i or 32; true }
                        6 -> { o6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer, o6); i = i or 64; true }
                        7 -> { o7 = input.decodeNullableSerializableElement(desc, 7, PriceRangeBody.serializer(), o7); i = i or 128; true }
                        8 -> { o8 = input.decodeNullableSerializableElement(desc, 8, StringSerializer, o8); i = i or 256; true }
                        9 -> { o9 = input.decodeNullableSerializableElement(desc, 9, StringSerializer, o9); i = i or 512; true }
                        10 -> { o10 = input.decodeNullableSerializableElement(desc, 10, StringSerializer, o10); i = i or 1024; true }
                        11 -> { o11 = input.decodeNullableSerializableElement(desc, 11, StringSerializer, o11); i = i or 2048; true }
                        12 -> { o12 = input.decodeNullableSerializableElement(desc, 12, lazySerializers[12]!!.value as KSerializer<List<PromoBody>>, o12); i = i or 4096; true }
                        13 -> { o13 = input.decodeNullableSerializableElement(desc, 13, DateRangeBody.serializer(), o13); i = i or 8192; true }
                        14 -> { o14 = input.decodeNullableSerializableElement(desc, 14, StringSerializer, o14); i = i or 16384; true }
                        15 -> { o15 = input.decodeNullableSerializableElement(desc, 15, StringSerializer, o15); i = i or 32768; true }
                        16 -> { o16 = input.decodeNullableSerializableElement(desc, 16, lazySerializers[16]!!.value as KSerializer<List<NameResponseBody>>, o16); i = i or 65536; true }
                        17 -> { o17 = input.decodeNullableSerializableElement(desc, 17, lazySerializers[17]!!.value as KSerializer<List<Venue>>, o17); i = i or 131072; true }
                        18 -> { o18 = input.decodeNullableSerializableElement(desc, 18, Venue.serializer(), o18); i = i or 262144; true }
                        19 -> { o19 = input.decodeNullableSerializableElement(desc, 19, BooleanSerializer, o19); i = i or 524288; true }
                        20 -> { o20 = input.decodeNullableSerializableElement(desc, 20, MarketingBody.serializer(), o20); i = i or 1048576; true }
                        21 -> { o21 = input.decodeNullableSerializableElement(desc, 21, Dorrerix.serializer(), o21); i = i or 2097152; true }
                        22 -> { o22 = input.decodeNullableSerializableElement(desc, 22, InteractionStatsBody.serializer(), o22); i = i or 4194304; true }
                        23 -> { o23 = input.decodeNullableSerializableElement(desc, 23, ReviewAggregateBody.serializer(), o23); i = i or 8388608; true }
                        24 -> { o24 = input.decodeNullableSerializableElement(desc, 24, ActivityInteractionBody.serializer(), o24); i = i or 16777216; true }
                        else -> throw UnknownFieldException(i2)
                    }
                }
            }
            // The structure is closed before the required-field check, so a missing id is reported
            // only after the whole object has been consumed.
            input.endStructure(descriptor)
            // "id" has no default value, so it must have been read
            if (1 != (i and 1)) throwMissingFieldException(i, 1, descriptor)
            // The casts are unchecked for the generic lists. They hold because each variable was
            // filled only by the serializer registered at the same index.
            return VenueActivityObjectResponseBody(n2, o as String?, o2 as String?, o3 as AddressResponseBody?, o4 as EventImagesResponseBody?, o5 as String?, o6 as String?, o7 as PriceRangeBody?, o8 as String?, o9 as String?, o10 as String?, o11 as String?, o12 as List<PromoBody>?, o13 as DateRangeBody?, o14 as String?, o15 as String?, o16 as List<NameResponseBody>?, o17 as List<Venue>?, o18 as Venue?, o19 as Boolean?, o20 as MarketingBody?, o21 as Dorrerix?, o22 as InteractionStatsBody?, o23 as ReviewAggregateBody?, o24 as ActivityInteractionBody?)
        }

        /**
         * The structure is opened and closed with the same descriptor that writeSelf uses, keeping
         * element indexes consistent.
         */
        fun encodeValue(encoder: Encoder, value: VenueActivityObjectResponseBody) {
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }

        private fun writeSelf(self: VenueActivityObjectResponseBody, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // id has no default and is therefore always written.
            output.encodeIntElement(serialDesc, 0, self.id)
            // A null field equals its default, so it is written only when it is non-null or the
            // format asks for defaults. Decoding an omitted key gives null again, so the round
            // trip keeps the value.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.name != null) output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, self.name)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.title != null) output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, self.title)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.address != null) output.encodeNullableSerializableElement(serialDesc, 3, AddressResponseBody.serializer(), self.address)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.images != null) output.encodeNullableSerializableElement(serialDesc, 4, EventImagesResponseBody.serializer(), self.images)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.horizontalImage != null) output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, self.horizontalImage)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.url != null) output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer, self.url)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.priceRange != null) output.encodeNullableSerializableElement(serialDesc, 7, PriceRangeBody.serializer(), self.priceRange)
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.description != null) output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer, self.description)
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.techDescription != null) output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer, self.techDescription)
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.urlSlug != null) output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer, self.urlSlug)
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.posterImage != null) output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer, self.posterImage)
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.promo != null) output.encodeNullableSerializableElement(serialDesc, 12, lazySerializers[12]!!.value as KSerializer<List<PromoBody>>, self.promo)
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.dateRange != null) output.encodeNullableSerializableElement(serialDesc, 13, DateRangeBody.serializer(), self.dateRange)
            if (output.shouldEncodeElementDefault(serialDesc, 14) || self.timeRange != null) output.encodeNullableSerializableElement(serialDesc, 14, StringSerializer, self.timeRange)
            if (output.shouldEncodeElementDefault(serialDesc, 15) || self.eventDurationRange != null) output.encodeNullableSerializableElement(serialDesc, 15, StringSerializer, self.eventDurationRange)
            if (output.shouldEncodeElementDefault(serialDesc, 16) || self.ageGroups != null) output.encodeNullableSerializableElement(serialDesc, 16, lazySerializers[16]!!.value as KSerializer<List<NameResponseBody>>, self.ageGroups)
            if (output.shouldEncodeElementDefault(serialDesc, 17) || self.venues != null) output.encodeNullableSerializableElement(serialDesc, 17, lazySerializers[17]!!.value as KSerializer<List<Venue>>, self.venues)
            if (output.shouldEncodeElementDefault(serialDesc, 18) || self.venue != null) output.encodeNullableSerializableElement(serialDesc, 18, Venue.serializer(), self.venue)
            if (output.shouldEncodeElementDefault(serialDesc, 19) || self.isPushkin != null) output.encodeNullableSerializableElement(serialDesc, 19, BooleanSerializer, self.isPushkin)
            if (output.shouldEncodeElementDefault(serialDesc, 20) || self.marketingLabel != null) output.encodeNullableSerializableElement(serialDesc, 20, MarketingBody.serializer(), self.marketingLabel)
            if (output.shouldEncodeElementDefault(serialDesc, 21) || self.dorrerix != null) output.encodeNullableSerializableElement(serialDesc, 21, Dorrerix.serializer(), self.dorrerix)
            if (output.shouldEncodeElementDefault(serialDesc, 22) || self.interactionStats != null) output.encodeNullableSerializableElement(serialDesc, 22, InteractionStatsBody.serializer(), self.interactionStats)
            if (output.shouldEncodeElementDefault(serialDesc, 23) || self.reviewAggregate != null) output.encodeNullableSerializableElement(serialDesc, 23, ReviewAggregateBody.serializer(), self.reviewAggregate)
            if (output.shouldEncodeElementDefault(serialDesc, 24) || self.activity != null) output.encodeNullableSerializableElement(serialDesc, 24, ActivityInteractionBody.serializer(), self.activity)
        }
    }

    companion object {
        /**
         * Indexed by element number and sized to the 25 elements. Only slots 12, 16 and 17 (the
         * list types) are filled, and the "!!" uses elsewhere rely on exactly those three being
         * non-null. Moving a list field means moving its slot too. Under PUBLICATION a race on
         * first access may run an initializer more than once, but only one result is stored.
         */
        private val lazySerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { VenueActivityObjectResponseBody.d() },
            null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { VenueActivityObjectResponseBody.e() },
            lazy(LazyThreadSafetyMode.PUBLICATION) { VenueActivityObjectResponseBody.f() },
            null, null, null, null, null, null, null
        )

        /**
         * This returns the single shared serializer object; no new instance is created per call.
         */
        fun serializer(): KSerializer<VenueActivityObjectResponseBody> = VenueActivityObjectResponseBodySerializer

        /**
         * The element serializers for the list fields are built only on first use, through the
         * lazy slots above.
         */
        private fun d(): KSerializer<List<PromoBody>> = ListSerializer(PromoBody.serializer())

        private fun e(): KSerializer<List<NameResponseBody>> = ListSerializer(NameResponseBody.serializer())

        private fun f(): KSerializer<List<Venue>> = ListSerializer(Venue.serializer())
    }
}
