/*
 * Decodes a byte range as UTF-8 in a single pass, writing UTF-16 chars into an array that is cut
 * to its filled length at the end. The lead byte's signed value selects the 1-, 2-, 3- or 4-byte
 * branch. Each branch checks its continuation bytes and range, then emits one char, a surrogate
 * pair or one U+FFFD per bad sequence.
 */
package text.codec

private const val REPLACEMENT_CHAR = '\ufffd'

/**
 * Decodes the bytes in [startIndex, endIndex) as UTF-8. Malformed or truncated sequences,
 * overlong encodings, surrogate code points and values above U+10FFFF become U+FFFD.
 */
fun ByteArray.decodeUtf8(startIndex: Int = 0, endIndex: Int = size): String {
  if (startIndex < 0 || endIndex > size || startIndex > endIndex) {
    throw IndexOutOfBoundsException("size=$size beginIndex=$startIndex endIndex=$endIndex")
  }

  val source = this
  var i = 0
  // One char per input byte is always enough, because a 4-byte sequence yields only two chars.
  val chars = CharArray(endIndex - startIndex)
  var j = startIndex
  while (j < endIndex) {
    val b0 = source[j++].toInt()
    when {
      b0 >= 0 -> {
        chars[i++] = b0.toChar()
        // Copies a run of ASCII bytes without going back through the when.
        while (j < endIndex) {
          val b = source[j]
          if (b < 0) break
          j++
          chars[i++] = b.toInt().toChar()
        }
      }
      // Bytes are signed, so an arithmetic shift identifies lead bytes: 0xC3 is -61, and -61 shr 5
      // is -2.
      b0 shr 5 == -2 -> {
        when {
          endIndex <= j -> chars[i++] = REPLACEMENT_CHAR
          source[j].toInt() and 0xc0 == 0x80 -> {
            j++
            val cp = 0x00000f80 xor (b0 shl 6) xor source[j - 1].toInt()
            if (cp < 0x80) {
              chars[i++] = REPLACEMENT_CHAR
            } else {
              chars[i++] = cp.toChar()
            }
          }
          else -> chars[i++] = REPLACEMENT_CHAR
        }
      }
      b0 shr 4 == -2 -> {
        when {
          // A sequence truncated at endIndex gives a single U+FFFD and consumes any valid
          // continuation byte present, rather than giving one replacement per byte.
          endIndex <= j + 1 -> {
            chars[i++] = REPLACEMENT_CHAR
            if (endIndex > j && source[j].toInt() and 0xc0 == 0x80) {
              j++
            }
          }
          // A byte that fails the continuation check is not consumed, so the next loop pass
          // decodes it afresh as a possible lead byte.
          source[j].toInt() and 0xc0 != 0x80 -> chars[i++] = REPLACEMENT_CHAR
          source[j + 1].toInt() and 0xc0 != 0x80 -> {
            j++
            chars[i++] = REPLACEMENT_CHAR
          }
          else -> {
            j += 2
            val cp = 0xfffe1f80.toInt() xor (b0 shl 12) xor
              (source[j - 2].toInt() shl 6) xor
              source[j - 1].toInt()
              when {
                cp < 0x800 -> chars[i++] = REPLACEMENT_CHAR
                cp in 0xd800..0xdfff -> chars[i++] = REPLACEMENT_CHAR
                else -> chars[i++] = cp.toChar()
              }
          }
        }
      }
      b0 shr 3 == -2 -> {
        when {
          endIndex <= j + 2 -> {
            chars[i++] = REPLACEMENT_CHAR
            if (endIndex > j && source[j].toInt() and 0xc0 == 0x80) {
              j++
              if (endIndex > j && source[j].toInt() and 0xc0 == 0x80) {
                j++
              }
            }
          }
          source[j].toInt() and 0xc0 != 0x80 -> {
            chars[i++] = REPLACEMENT_CHAR
          }
          source[j + 1].toInt() and 0xc0 != 0x80 -> {
            j++
            chars[i++] = REPLACEMENT_CHAR
          }
          source[j + 2].toInt() and 0xc0 != 0x80 -> {
            j += 2
            chars[i++] = REPLACEMENT_CHAR
          }
          else -> {
            j += 3
            val cp = 0x381f80 xor (b0 shl 18) xor
              (source[j - 2].toInt() shl 6) xor
              (source[j - 3].toInt() shl 12) xor
              source[j - 1].toInt()
              when {
                cp > 0x10ffff -> chars[i++] = REPLACEMENT_CHAR
                cp in 0xd800..0xdfff -> chars[i++] = REPLACEMENT_CHAR
                cp < 0x10000 -> chars[i++] = REPLACEMENT_CHAR
                cp == 0xfffd -> chars[i++] = REPLACEMENT_CHAR
                else -> {
                  // Code points above U+FFFF become a surrogate pair: 0x1F600 gives high 0x7D +
                  // 0xD7C0 = 0xD83D and low 0x200 + 0xDC00 = 0xDE00.
                  val high = (cp ushr 10) + 0xd7c0
                  val low = (cp and 0x03ff) + 0xdc00
                  chars[i++] = high.toChar()
                  chars[i++] = low.toChar()
                }
              }
          }
        }
      }
      else -> chars[i++] = REPLACEMENT_CHAR
    }
  }
  // Only the first i chars were written, so the rest of the array is dropped.
  return chars.concatToString(0, i)
}
