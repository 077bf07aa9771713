package certificate.ui

import ru.ralvara.R

/**
 * Who receives a bought certificate: [id] is the sender radio button that picks it, [code] the
 * value the payment and success screens carry as "sendTo".
 */
enum class RecipientType(val id: Int, val code: Int) {
    TO_MYSELF(R.id.sendToMyselfRadioButton, 0),
    TO_RECIPIENT(R.id.sendToRecipientRadioButton, 1);

    companion object {
        fun fromId(id: Int): RecipientType = entries.firstOrNull { it.id == id } ?: TO_RECIPIENT
    }
}
