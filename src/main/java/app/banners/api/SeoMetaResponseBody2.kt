package app.banners.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

@Serializable(with = SeoMetaResponseBody2.SeoMetaResponseBodySerializer::class)
class SeoMetaResponseBody2(
    val h1: String
) {
    @Suppress("unused")
    companion object {
        fun write(self: SeoMetaResponseBody2, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.h1)
        }
    }

    object SeoMetaResponseBodySerializer : GeneratedSerializer<SeoMetaResponseBody2> {
        override val descriptor: SerialDescriptor
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer
        )

        override fun deserialize(decoder: Decoder): SeoMetaResponseBody2 {
            val composite = decoder.beginStructure(descriptor)

            var local1: String? = null
            // Bit 0 records that h1 was read; the check after the loop relies on it rather than on
            // local1.
            var seen0 = 0

            // In sequential mode the decoder gives every element in index order, so h1 is read
            // without the index loop.
            if (composite.decodeSequentially()) {
                local1 = composite.decodeStringElement(descriptor, 0)
                seen0 = seen0 or 1
            } else {
                var input = true
                while (input) {
                    val index = composite.decodeElementIndex(descriptor)

                    // -1 ends the object; any index other than 0 throws UnknownFieldException.
                    when (index) {
                        -1 -> input = false
                        0 -> {
                            local1 = composite.decodeStringElement(descriptor, 0)
                            seen0 = seen0 or (0x00000001)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // The structure is closed before the check, so a missing h1 is reported only after the
            // whole object is read.
            composite.endStructure(descriptor)
            if ((seen0 and 1) == 1) {
                // Bit 0 is set only right after local1 is assigned, so this never throws.
                return SeoMetaResponseBody2(h1 = local1!!)
            } else {
                throw MissingFieldException(listOf("h1"), this.descriptor.serialName)
            }
        }

        override fun serialize(encoder: Encoder, value: SeoMetaResponseBody2) {
            val composite = encoder.beginStructure(descriptor)
            SeoMetaResponseBody2.write(value, composite, descriptor)
            composite.endStructure(descriptor)
        }

        init {
            val serialDesc = PluginGeneratedSerialDescriptor(
                "ru.ralvara.kmp.api.middle.bannersandselections.SeoMetaResponseBody",
                this,
                1
            )
            // false marks h1 as required, matching the MissingFieldException path.
            serialDesc.addElement("h1", false)
            descriptor = serialDesc
        }
    }
}
