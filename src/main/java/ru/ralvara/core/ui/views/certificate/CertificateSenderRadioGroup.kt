/*
 * A RadioGroup that inflates its sender options layout into itself at construction. It has only
 * the two-argument constructor used for XML inflation and adds no selection logic.
 */
package ru.ralvara.core.ui.views.certificate

import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewCertificateSenderRadioGroupBinding
import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import by.kirich1409.viewbindingdelegate.viewBinding

class CertificateSenderRadioGroup(
    context: Context,
    attrs: AttributeSet?
) : RadioGroup(context, attrs) {

    private val binding by viewBinding(ViewCertificateSenderRadioGroupBinding::bind)

    init {
        inflate(context, R.layout.view_certificate_sender_radio_group, this)
    }
}
