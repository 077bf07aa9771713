/*
 * Formats typed text for display by placing it into a '#' mask: filter walks the input, inserting
 * every run of literal mask characters that precedes each typed character, and returns the result
 * with a cursor mapping derived from the same mask. For example, mask "##-##" with input "123"
 * shows "12-3".
 */
package app.compose.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.absoluteValue

/**
 * Puts the typed characters into [mask]: every '#' takes one input character,
 * every other mask character is inserted as it is.
 */
class LoyaltyPossibleBonus(private val mask:String):VisualTransformation {

    /**
     * Positions of the literal characters, computed once per instance and checked at every step of
     * filter.
     */
    val literalIndices=
    mask.indices.filter { mask[it] != '#' }

    override fun filter(text: AnnotatedString): TransformedText {
        var out = ""
        var maskIndex = 0
        var textIndex = 0
         val r= text
        while (textIndex<r.length) {
            val char = r[textIndex]
            // Literals are inserted only before a typed character, so literals that trail the last
            // typed character are not shown; once maskIndex is past the mask, the rest of the
            // input is appended as is.
            while (literalIndices.contains(maskIndex)) {
                out += mask[maskIndex]
                maskIndex++
            }
            out += char
            maskIndex++
            textIndex++
        }
        return TransformedText(AnnotatedString(out), offsetMapping())
    }
    private fun offsetMapping() = object: OffsetMapping {
        // Counts the '#' placeholders among the first offset mask characters: the typed characters before it.
        override fun transformedToOriginal(offset: Int): Int =
            mask
                .take(offset.absoluteValue)
                .count{it=='#'}

        // Finds the mask index of the offset-th placeholder and returns the length of the prefix
        // before it plus one. For mask "##-##" and offset 3 this gives "##-" plus one, so 4.
        override fun originalToTransformed(offset: Int): Int	{
            val offset = offset.absoluteValue
            if(offset==0) return 0
            var prefix = mask
            var placeholders = 0
            for (index in mask.indices) {
                if (mask[index] == '#') placeholders++
                if (placeholders >= offset) {
                    prefix = mask.substring(0, index)
                    break
                }
            }
        return prefix
            .length+1
        }
    }
    }
