/*
 * An empty-state container that inflates one fixed layout into itself when it is created and adds
 * no behaviour or state of its own.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.ralvara.core.ui.R

class CertificateTemplatesZeroDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_certificate_templates_zero_data, this)
    }
}
