package decimal

object NumberTrimmer {

    fun Char.digitValue() = this.code - '0'.code

    fun Char.isDigit() = this in '0'..'9'

    fun Char.isLetter() = this in 'A'..'Z' || this in 'a'..'z'

    // For a signed, zero-padded leading number, drops surplus zeros so that ten digits remain before the '-'
    fun String.trimLeadingZeros(width: Int): String {
        if (length >= 12 + width) {
            var charNum = 0
            if (this[charNum] in "-+") {
                val hyphen = indexOf('-', 1)
                if (hyphen >= 12) {
                    @Suppress("ControlFlowWithEmptyBody")
                    while (this[++charNum] == '0') {
                    }
                    charNum-- // Except the very last leading zero
                    if (hyphen - charNum < 12) {
                        return removeRange(1, hyphen - 10)
                    }
                }
            }
        }
        return this
    }

    fun trimForSix(input: String) = input.trimLeadingZeros(6)

    fun trimForTwelve(input: String) = input.trimLeadingZeros(12)

    fun trimForThree(input: String) = input.trimLeadingZeros(3)
}
