package app.form

import app.form.parsing.ModifyOperation
import app.form.parsing.Parser
import app.form.parsing.concatParsers
import app.form.printing.ConditionalPrinter
import app.form.printing.ConstantPrinter
import app.form.printing.Printer

/**
 * A format that stands for [zeroText] when every field of [format] holds its default value.
 *
 * When printing, [zeroText] is written if all fields equal their defaults, otherwise [format] is used.
 * When parsing, either [format] or [zeroText] is accepted; the latter assigns the default values
 * to fields that are still unset.
 *
 * @property zeroText The text used when all fields hold their default values.
 * @property format The format used otherwise.
 */
class PluralText(
    private val zeroText: String,
    val format: PluralFormat
): CaptchaConfig {

    /**
     * One entry per distinct field of format, each holding that field's non-null default value.
     */
    private val parts: List<PluralText.PropertyDefault>
    init {
        // distinct() keeps a field used more than once in format from getting a second entry.
        val fields = FormatParts.partsOf(format).map { it.getField() }.distinct()
        // Construction fails with IllegalArgumentException if any field of format has no default
        // value.
        this.parts = fields.map { PluralText.PropertyDefault.defaultFor(it) }
    }

    override fun toSchema(): Printer {
        val condition = format.toSchema()
        // The predicate holds only when every field equals its default; with no fields, combine
        // returns EmptyPredicate.
        val p = combine(
            this.parts.map { part ->
                EqualsPredicate(part.defaultValue, part.property::get)
            }
        )

        // With no fields there is nothing to compare, so zeroText is always printed.
        if (p is EmptyPredicate) return ConstantPrinter(this.zeroText)

        // The zero-text branch is listed first, so it is tried before falling back to the printer
        // of format.
        return ConditionalPrinter(
            listOf(
                p::test to ConstantPrinter(this.zeroText),
                EmptyPredicate::test to condition
            )
        )
    }

    override fun toDescriptor(): Parser {
        // Either the wrapped format, or zeroText followed by assigning the default values.
        return Parser(
            emptyList(),
            listOf(
                format.toDescriptor(),
                concatParsers(
                    listOf(
                        ConstantText(zeroText).toDescriptor(),
                        Parser(
                            if (parts.isEmpty()) emptyList() else listOf(ModifyOperation { applyTo(it) }),
                            emptyList()
                        )
                    )
                )
            )
        )
    }

    /**
     * Only unset fields get their default; a field already holding a different value keeps it, and
     * getOrSet's result is ignored.
     */
    private fun applyTo(entity: Any) {
        this.parts.forEach { part ->
            part.property.getOrSet(entity, part.defaultValue)
        }
    }

    /**
     * Compares this PluralText with another object for equality.
     *
     * @param other The object to compare with.
     * @return true if other is a PluralText with the same zeroText and format, false otherwise.
     */
    override fun equals(other: Any?): Boolean =
        other is PluralText &&
                this.zeroText == other.zeroText &&
                this.format == other.format

    /**
     * Computes a hash code for this PluralText based on its zeroText and format.
     *
     * @return A hash code for this PluralText.
     */
    override fun hashCode(): Int {
        // Hashes the same two values equals compares, so equal instances hash alike.
        var result = this.zeroText.hashCode()
        result = 31 * result + this.format.hashCode()
        return result
    }

    /**
     * Returns a string representation of this PluralText.
     *
     * @return A string in the format "Optional(zeroText, format)".
     */
    override fun toString(): String = "Optional($zeroText, $format)"

    /**
     * The private constructor leaves defaultFor as the only way to build an entry, so defaultValue
     * is never null.
     */
    private class PropertyDefault private constructor(
        val property: PropertyAccess,
        val defaultValue: Any,
    ) {
        companion object Factory {
            fun defaultFor(field: LoyaltyPossibleBonus): PluralText.PropertyDefault {
                val defaultValue = field.defaultValue ?: throw IllegalArgumentException("The field '${field.name}' does not define a default value")
                return PluralText.PropertyDefault(field.accessor, defaultValue)
            }
        }
    }
}
