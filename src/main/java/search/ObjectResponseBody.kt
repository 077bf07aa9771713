package search

import api.middle.body.ActivityInteractionBody
import api.middle.body.DateRangeBody
import api.middle.body.EventImagesResponseBody
import api.middle.body.InteractionStatsBody
import api.middle.body.MarketingBody
import api.middle.body.PriceRangeBody
import api.middle.body.ReviewAggregateBody
import event.Dorrerix
import event.planner.PromoBody
import event.planner.PromoBodyListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This class is serialized through ObjectResponseBodySerializer. id, slug and isPushkin have no
 * defaults and must be present in the input, while every other property defaults to null.
 */
@OptIn(InternalSerializationApi::class)
@Serializable(with = ObjectResponseBody.ObjectResponseBodySerializer::class)
data class ObjectResponseBody(
  val id: Int,
  @SerialName("urlSlug")
  val slug: String,
  val title: String? = null,
  val images: EventImagesResponseBody? = null,
  val posterImage: String? = null,
  val vkImage: String? = null,
  val horizontalImage: String? = null,
  val dateRange: DateRangeBody? = null,
  val priceRange: PriceRangeBody? = null,
  val ageGroups: List<NameResponseBody>? = null,
  val ageGroup: NameResponseBody? = null,
  val venues: List<NameResponseBody>? = null,
  val venue: NameResponseBody? = null,
  val isPushkin: Boolean,
  val marketingLabel: MarketingBody? = null,
  @Serializable(with = PromoBodyListSerializer::class)
  val promo: List<PromoBody>? = null,
  val dorrerix: Dorrerix? = null,
  val interactionStats: InteractionStatsBody? = null,
  val reviewAggregate: ReviewAggregateBody? = null,
  val activity: ActivityInteractionBody? = null,
) {
  

  object ObjectResponseBodySerializer : kotlinx.serialization.internal.GeneratedSerializer<ObjectResponseBody> {
    /**
     * The 20 here must equal the number of addElement calls. Each element's position is its index
     * everywhere else: in childSerializers, the decode branches, the seen bits, write and
     * lazySerializers.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
    kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("ru.ralvara.kmp.api.middle.search.ObjectResponseBody",
        this, 20).apply {
      // The second argument marks an element optional. Only id, urlSlug and isPushkin pass false,
      // which matches the properties without defaults and the 8195 mask.
      addElement("id", false)
      // The name in the encoded form is urlSlug while the property is slug, following @SerialName.
      addElement("urlSlug", false)
      addElement("title", true)
      addElement("images", true)
      addElement("posterImage", true)
      addElement("vkImage", true)
      addElement("horizontalImage", true)
      addElement("dateRange", true)
      addElement("priceRange", true)
      addElement("ageGroups", true)
      addElement("ageGroup", true)
      addElement("venues", true)
      addElement("venue", true)
      addElement("isPushkin", false)
      addElement("marketingLabel", true)
      addElement("promo", true)
      addElement("dorrerix", true)
      addElement("interactionStats", true)
      addElement("reviewAggregate", true)
      addElement("activity", true)
    }

    /**
     * This returns one serializer per element in index order. The optional elements use nullable
     * wrappers because their properties are nullable, while id, urlSlug and isPushkin do not.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
        String.serializer().nullable,
        EventImagesResponseBody.EventImagesResponseBodySerializer.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        DateRangeBody.DateRangeBodySerializer.nullable,
        PriceRangeBody.PriceRangeBodySerializer.nullable,
        lazySerializers[9]!!.value.nullable,
        NameResponseBody.Serializer.nullable,
        lazySerializers[11]!!.value.nullable,
        NameResponseBody.Serializer.nullable,
        Boolean.serializer(),
        MarketingBody.MarketingBodySerializer.nullable,
        PromoBodyListSerializer.nullable,
        Dorrerix.Serializer.nullable,
        InteractionStatsBody.InteractionStatsBodySerializer.nullable,
        ReviewAggregateBody.ReviewAggregateBodySerializer.nullable,
        ActivityInteractionBody.Serializer.nullable,
    )

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ObjectResponseBody {
      val descriptor = this.descriptor
      val input = decoder.beginStructure(descriptor)
      var seen = 0
      // id and isPushkin start from the placeholders 0 and false. They reach the constructor only
      // after the required check confirms both were decoded.
      var id = 0
      var slug: String? = null
      var title: String? = null
      var images: EventImagesResponseBody? = null
      var posterImage: String? = null
      var vkImage: String? = null
      var horizontalImage: String? = null
      var dateRange: DateRangeBody? = null
      var priceRange: PriceRangeBody? = null
      var ageGroups: List<NameResponseBody>? = null
      var ageGroup: NameResponseBody? = null
      var venues: List<NameResponseBody>? = null
      var venue: NameResponseBody? = null
      var isPushkin = false
      var marketingLabel: MarketingBody? = null
      var promo: List<PromoBody>? = null
      var dorrerix: Dorrerix? = null
      var interactionStats: InteractionStatsBody? = null
      var reviewAggregate: ReviewAggregateBody? = null
      var activity: ActivityInteractionBody? = null
      // This path is taken only when the decoder reports that all 20 elements come in descriptor
      // order. Each element is then read once by index with no previous value. Afterwards seen is
      // set to 1048575, which is 2^20 − 1 with all 20 bits on, so it passes the required check.
      if (input.decodeSequentially()) {
        id = input.decodeIntElement(descriptor, 0)
        slug = input.decodeStringElement(descriptor, 1)
        title = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
        images = input.decodeNullableSerializableElement(descriptor, 3, EventImagesResponseBody.EventImagesResponseBodySerializer, null)
        posterImage = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
        vkImage = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
        horizontalImage = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
        dateRange = input.decodeNullableSerializableElement(descriptor, 7, DateRangeBody.DateRangeBodySerializer, null)
        priceRange = input.decodeNullableSerializableElement(descriptor, 8, PriceRangeBody.PriceRangeBodySerializer, null)
        ageGroups = input.decodeNullableSerializableElement(descriptor, 9, lazySerializers[9]!!.value, null)
        ageGroup = input.decodeNullableSerializableElement(descriptor, 10, NameResponseBody.Serializer, null)
        venues = input.decodeNullableSerializableElement(descriptor, 11, lazySerializers[11]!!.value, null)
        venue = input.decodeNullableSerializableElement(descriptor, 12, NameResponseBody.Serializer, null)
        isPushkin = input.decodeBooleanElement(descriptor, 13)
        marketingLabel = input.decodeNullableSerializableElement(descriptor, 14, MarketingBody.MarketingBodySerializer, null)
        promo = input.decodeNullableSerializableElement(descriptor, 15, PromoBodyListSerializer, null)
        dorrerix = input.decodeNullableSerializableElement(descriptor, 16, Dorrerix.Serializer, null)
        interactionStats = input.decodeNullableSerializableElement(descriptor, 17, InteractionStatsBody.InteractionStatsBodySerializer, null)
        reviewAggregate = input.decodeNullableSerializableElement(descriptor, 18, ReviewAggregateBody.ReviewAggregateBodySerializer, null)
        activity = input.decodeNullableSerializableElement(descriptor, 19, ActivityInteractionBody.Serializer, null)
        // every element has been read
        seen = 1048575
      } else {
        // Here elements may come in any order and optional ones may be missing. Each branch
        // records its index as one bit of seen. A repeated key is decoded again with the current
        // value passed as the previous one, and setting the same bit twice changes nothing.
        loop@ while (true) {
          // An index outside 0..19 raises UnknownFieldException.
          when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break@loop
            0 -> {
              id = input.decodeIntElement(descriptor, 0)
              seen = seen or (1 shl 0)
            }
            1 -> {
              slug = input.decodeStringElement(descriptor, 1)
              seen = seen or (1 shl 1)
            }
            2 -> {
              title = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
              seen = seen or (1 shl 2)
            }
            3 -> {
              images = input.decodeNullableSerializableElement(descriptor, 3, EventImagesResponseBody.EventImagesResponseBodySerializer, images)
              seen = seen or (1 shl 3)
            }
            4 -> {
              posterImage = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), posterImage)
              seen = seen or (1 shl 4)
            }
            5 -> {
              vkImage = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), vkImage)
              seen = seen or (1 shl 5)
            }
            6 -> {
              horizontalImage = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), horizontalImage)
              seen = seen or (1 shl 6)
            }
            7 -> {
              dateRange = input.decodeNullableSerializableElement(descriptor, 7, DateRangeBody.DateRangeBodySerializer, dateRange)
              seen = seen or (1 shl 7)
            }
            8 -> {
              priceRange = input.decodeNullableSerializableElement(descriptor, 8, PriceRangeBody.PriceRangeBodySerializer, priceRange)
              seen = seen or (1 shl 8)
            }
            9 -> {
              ageGroups = input.decodeNullableSerializableElement(descriptor, 9, lazySerializers[9]!!.value, ageGroups)
              seen = seen or (1 shl 9)
            }
            10 -> {
              ageGroup = input.decodeNullableSerializableElement(descriptor, 10, NameResponseBody.Serializer, ageGroup)
              seen = seen or (1 shl 10)
            }
            11 -> {
              venues = input.decodeNullableSerializableElement(descriptor, 11, lazySerializers[11]!!.value, venues)
              seen = seen or (1 shl 11)
            }
            12 -> {
              venue = input.decodeNullableSerializableElement(descriptor, 12, NameResponseBody.Serializer, venue)
              seen = seen or (1 shl 12)
            }
            13 -> {
              isPushkin = input.decodeBooleanElement(descriptor, 13)
              seen = seen or (1 shl 13)
            }
            14 -> {
              marketingLabel = input.decodeNullableSerializableElement(descriptor, 14, MarketingBody.MarketingBodySerializer, marketingLabel)
              seen = seen or (1 shl 14)
            }
            15 -> {
              promo = input.decodeNullableSerializableElement(descriptor, 15, PromoBodyListSerializer, promo)
              seen = seen or (1 shl 15)
            }
            16 -> {
              dorrerix = input.decodeNullableSerializableElement(descriptor, 16, Dorrerix.Serializer, dorrerix)
              seen = seen or (1 shl 16)
            }
            17 -> {
              interactionStats = input.decodeNullableSerializableElement(descriptor, 17, InteractionStatsBody.InteractionStatsBodySerializer, interactionStats)
              seen = seen or (1 shl 17)
            }
            18 -> {
              reviewAggregate = input.decodeNullableSerializableElement(descriptor, 18, ReviewAggregateBody.ReviewAggregateBodySerializer, reviewAggregate)
              seen = seen or (1 shl 18)
            }
            19 -> {
              activity = input.decodeNullableSerializableElement(descriptor, 19, ActivityInteractionBody.Serializer, activity)
              seen = seen or (1 shl 19)
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      // The structure is closed before the required check, so a missing field is reported only
      // after the whole object has been consumed.
      input.endStructure(descriptor)
      // id, urlSlug and isPushkin are required
      if (8195 != (seen and 8195)) {
        // The seen mask lets the exception name every missing required element, not only the first
        // one.
        throwMissingFieldException(seen, 8195, descriptor)
      }
      // slug!! cannot throw here, because bit 1 is set only after decodeStringElement has assigned
      // a non-null String.
      val result = ObjectResponseBody(id, slug!!, title, images, posterImage, vkImage, horizontalImage, dateRange, priceRange, ageGroups, ageGroup, venues, venue, isPushkin, marketingLabel, promo, dorrerix, interactionStats, reviewAggregate, activity)
      return result
    }

    /**
     * Every element is written through write between beginStructure and endStructure.
     */
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ObjectResponseBody) {
      val descriptor = this.descriptor
      val output = encoder.beginStructure(descriptor)
      write(value, output, descriptor)
      output.endStructure(descriptor)
    }
  }

  /**
   * lazySerializers is indexed by element number, and only slots 9 and 11 hold a value. The !! at
   * each use relies on that, so moving ageGroups or venues to another index means moving its entry
   * too. PUBLICATION mode may let concurrent first uses each build a ListSerializer, but every
   * caller then sees a single published instance.
   */
  companion object {
    // List serializers for ageGroups (9) and venues (11), created on first use
    private val lazySerializers: Array<Lazy<KSerializer<List<NameResponseBody>>>?> = arrayOf(
        null, null, null, null, null, null, null, null, null,
        lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(NameResponseBody.Serializer) },
        null,
        lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(NameResponseBody.Serializer) },
        null, null, null, null, null, null, null, null,
    )

    /**
     * Required elements are always written. An optional element is written when it is non-null, or
     * when the encoder asks for defaults to be encoded. Otherwise it is left out, and decoding
     * restores it as null.
     */
    @JvmStatic
    fun write(self: ObjectResponseBody, output: CompositeEncoder, serialDesc: SerialDescriptor) {
      output.encodeIntElement(serialDesc, 0, self.id)
      output.encodeStringElement(serialDesc, 1, self.slug)
      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.title != null) {
        output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), self.title)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 3) || self.images != null) {
        output.encodeNullableSerializableElement(serialDesc, 3, EventImagesResponseBody.EventImagesResponseBodySerializer, self.images)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 4) || self.posterImage != null) {
        output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), self.posterImage)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 5) || self.vkImage != null) {
        output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), self.vkImage)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 6) || self.horizontalImage != null) {
        output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), self.horizontalImage)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 7) || self.dateRange != null) {
        output.encodeNullableSerializableElement(serialDesc, 7, DateRangeBody.DateRangeBodySerializer, self.dateRange)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 8) || self.priceRange != null) {
        output.encodeNullableSerializableElement(serialDesc, 8, PriceRangeBody.PriceRangeBodySerializer, self.priceRange)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 9) || self.ageGroups != null) {
        output.encodeNullableSerializableElement(serialDesc, 9, lazySerializers[9]!!.value, self.ageGroups)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 10) || self.ageGroup != null) {
        output.encodeNullableSerializableElement(serialDesc, 10, NameResponseBody.Serializer, self.ageGroup)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 11) || self.venues != null) {
        output.encodeNullableSerializableElement(serialDesc, 11, lazySerializers[11]!!.value, self.venues)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 12) || self.venue != null) {
        output.encodeNullableSerializableElement(serialDesc, 12, NameResponseBody.Serializer, self.venue)
      }
      output.encodeBooleanElement(serialDesc, 13, self.isPushkin)
      if (output.shouldEncodeElementDefault(serialDesc, 14) || self.marketingLabel != null) {
        output.encodeNullableSerializableElement(serialDesc, 14, MarketingBody.MarketingBodySerializer, self.marketingLabel)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 15) || self.promo != null) {
        output.encodeNullableSerializableElement(serialDesc, 15, PromoBodyListSerializer, self.promo)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 16) || self.dorrerix != null) {
        output.encodeNullableSerializableElement(serialDesc, 16, Dorrerix.Serializer, self.dorrerix)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 17) || self.interactionStats != null) {
        output.encodeNullableSerializableElement(serialDesc, 17, InteractionStatsBody.InteractionStatsBodySerializer, self.interactionStats)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 18) || self.reviewAggregate != null) {
        output.encodeNullableSerializableElement(serialDesc, 18, ReviewAggregateBody.ReviewAggregateBodySerializer, self.reviewAggregate)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 19) || self.activity != null) {
        output.encodeNullableSerializableElement(serialDesc, 19, ActivityInteractionBody.Serializer, self.activity)
      }
    }
  }
}
