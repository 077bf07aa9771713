/*
 * Holds an alert's lead text and its checkboxes, each flagged as required or not, and Parcelize
 * generates the parceling for both classes.
 */
package ru.ralvara.core.domain.event

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ModalAlertDTO(
    val preText: String,
    val checkboxes: List<CheckBox>
) : Parcelable {

    @Keep
    @Parcelize
    class CheckBox(
            val text: String,
            val required: Boolean
    ) : Parcelable
}
