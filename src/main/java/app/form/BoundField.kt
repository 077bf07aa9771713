package app.form

import app.form.parsing.Parser
import app.form.parsing.numberParser
import app.form.printing.Printer
import app.form.printing.RangePrinter

/**
 * Base class for a field directive that prints and parses [field] as an integer,
 * bounded by [min] and [max].
 */
abstract class BoundField<T: Number>(
    private val field: LoyaltyPossibleBonus,
    private val min: Int,
    private val max: Int,
): BadgeStyle {
    /**
     * getterNotNull requires the field to be set before printing.
     */
    override fun toRule(): Printer {
        return RangePrinter(field.accessor::getterNotNull, min, max)
    }

    /**
     * Parsing uses the same min and max bounds as printing.
     */
    override fun toDescriptor(): Parser {
        return numberParser(min, max, field.accessor, field.name)
    }

    /**
     * final, so subclasses cannot report a field other than the one they print and parse.
     */
    final override fun getField(): LoyaltyPossibleBonus {
        return field
    }
}
