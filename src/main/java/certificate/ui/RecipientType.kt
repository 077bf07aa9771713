package certificate.ui

import ru.ralvara.R

/**
 * Who receives a bought certificate. [id] (also read as [code]) is what the order carries on to
 * the payment and success screens as "sendTo"; [fromId] reads it off the checked sender radio button.
 */
enum class RecipientType(val id: Int) {
    TO_MYSELF(0),
    TO_RECIPIENT(1);

    val code: Int get() = id

    companion object {
        fun fromId(checkedId: Int): RecipientType = if (checkedId == R.id.sendToMyselfRadioButton) TO_MYSELF else TO_RECIPIENT
    }
}
