/*
 * A card that asks an unauthorized user to sign in, with a button that passes taps to a registered
 * AuthCallback. The click listener is set once in init and reads the callback field when it is
 * tapped. A tap before setCallback is called does nothing.
 */
package ru.ralvara.core.ui.views.certificate

import app.ui2.setDebouncedClickListener as setSafeClickListener
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewCertificateUnauthorizedInfoBinding
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding

class CertificateUnauthorizedInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ViewCertificateUnauthorizedInfoBinding::bind)
    /**
     * Only one callback is kept, and a later setCallback replaces it.
     */
    private var callback: AuthCallback? = null

    init {
        inflate(context, R.layout.view_certificate_unauthorized_info, this)
        setBackgroundResource(R.drawable.bg_card)
        binding.authButton.setSafeClickListener {
            callback?.onAuthRequested()
        }
    }

    fun setCallback(callback: AuthCallback) {
        this.callback = callback
    }

    fun setDescription(descriptionResId: Int) {
        // The resource id is resolved first. An id that does not exist throws
        // Resources.NotFoundException.
        binding.text.setText(context.getString(descriptionResId))
    }

    interface AuthCallback {
        fun onAuthRequested()
    }
}
