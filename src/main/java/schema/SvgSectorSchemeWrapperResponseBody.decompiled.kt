/*
 * Serializes and deserializes a response body with one required string element, "type". serialize
 * opens a structure and hands the field writing to the companion's writeSelf. deserialize reads
 * the same descriptor either in one sequential pass or element by element, and throws if the
 * element never appears.
 */
package schema

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
public class SvgSectorSchemeWrapperResponseBody(
  public val type: String,
) : SchemeWrapperResponseBody {
  public companion object {
    public fun serializer(): KSerializer<SvgSectorSchemeWrapperResponseBody> = Serializer

    @JvmStatic
    public fun writeSelf(
      self: SvgSectorSchemeWrapperResponseBody,
      output: CompositeEncoder,
      serialDesc: SerialDescriptor,
    ) {
      output.encodeStringElement(serialDesc, 0, self.type)
    }
  }

  public object Serializer : GeneratedSerializer<SvgSectorSchemeWrapperResponseBody> {
    /**
     * The descriptor declares one element, at index 0. writeSelf and deserialize both address the
     * field by that index, so the descriptor and both methods must change together.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.ralvara.kmp.api.middle.schema.SvgSectorSchemeWrapperResponseBody",
        this, 1).apply {
      addElement("type", isOptional = false)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    public override fun deserialize(decoder: Decoder): SvgSectorSchemeWrapperResponseBody {
      var seen = false
      var type: String? = null
      val input = decoder.beginStructure(descriptor)
      // The decoder chooses sequential mode, and in that mode index 0 is read directly without
      // asking for element indexes.
      if (input.decodeSequentially()) {
        type = input.decodeStringElement(descriptor, 0)
        seen = true
      } else {
        loop@while (true) {
          // Any index other than 0 throws UnknownFieldException.
          when (val index = input.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> break@loop
            0 -> {
              type = input.decodeStringElement(descriptor, 0)
              seen = true
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      input.endStructure(descriptor)
      // The seen flag, not a null check, decides whether the missing-field error is thrown. Once
      // seen is set, type holds the decoded string, so the non-null assertion below holds.
      if (!seen) {
        throw MissingFieldException(listOf("type"), descriptor.serialName)
      }
      return SvgSectorSchemeWrapperResponseBody(type!!)
    }

    public override fun serialize(encoder: Encoder, `value`: SvgSectorSchemeWrapperResponseBody):
        Unit {
      val output = encoder.beginStructure(descriptor)
      SvgSectorSchemeWrapperResponseBody.writeSelf(value, output, descriptor)
      output.endStructure(descriptor)
    }
  }
}
