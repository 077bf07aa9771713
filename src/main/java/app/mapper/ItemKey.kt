/*
 * Sealed keys that pair a number with a text form, and each subclass derives that text in its own
 * way.
 */
package app.mapper

sealed class ItemKey(val number: Int, val text: String) {
    class SeatKey(number: Int, val seatId: String) : ItemKey(number, seatId)

    class NumberKey(number: Int) : ItemKey(number, number.toString())

    /**
     * The text is optionalNumber.toString(), so a null value gives "null".
     */
    class OptionalNumberKey(number: Int, val optionalNumber: Int?) :
        ItemKey(number, optionalNumber.toString())

    class IndexKey(number: Int) : ItemKey(number, number.toString())
}
