/*
 * Shows the cart's certificate area: a single apply button when no certificate is used, or else
 * one row per used certificate followed by an add row. setCertificates stores both lists and
 * rebuilds the display. Taps on the apply button, the add row and each row's delete go through the
 * single Callback given to setCallback; until one is set, taps do nothing. The apply button and
 * the add row both pass on whatever available list was stored last.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.CertificateButtonInCartBinding
import ru.ralvara.core.domain.CartCertificateInfo
import utils.AccessibilityUtil
import app.ui2.setDebouncedClickListener as setDebounceOnClickListener
import app.viewbinding.inflateBinding

class CertificateButtonInCartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = inflateBinding(CertificateButtonInCartBinding::class, LayoutInflater.from(context), this,
        true)

    /**
     * Empty until setCertificates is called, so an earlier tap reports an empty list.
     */
    private var availableCertificates = emptyList<Any>()
    private var usedCertificates = emptyList<CartCertificateInfo>()

    private var callback: Callback? = null

    /**
     * Built once and shared by every add row. It reads availableCertificates at tap time, so it
     * always sends the latest list. LazyThreadSafetyMode.NONE does no locking.
     */
    private val addCertificateCallback: AddCertificateInCartView.Callback by lazy(LazyThreadSafetyMode.NONE) {
        object : AddCertificateInCartView.Callback {
            override fun onAdd() {
                callback?.onApplyCertificate(this@CertificateButtonInCartView.availableCertificates)
            }
        }
    }

    /**
     * Shared by all certificate rows; it passes on the string that the tapped row reports.
     */
    private val deleteCertificateCallback: CertificateInCartView.Callback by lazy(LazyThreadSafetyMode.NONE) {
        object : CertificateInCartView.Callback {
            override fun onDelete(certificate: String) {
                callback?.onDeleteCertificate(certificate)
            }
        }
    }

    init {
        // Nothing is shown or hidden here; the visible state follows the layout until the first
        // setCertificates call.
        binding.applyCertificate.setDebounceOnClickListener {
            callback?.onApplyCertificate(this.availableCertificates)
        }
        binding.applyCertificate.contentDescription = AccessibilityUtil.getButtonDescription(context)
    }

    fun setCertificates(
        availableCertificates: List<Any>, usedCertificates: List<CartCertificateInfo>
    ) {
        this.availableCertificates = availableCertificates
        this.usedCertificates = usedCertificates
        showUsedCertificates(usedCertificates)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Each call rebuilds the display from the given list, never adding to what was shown before.
     */
    private fun showUsedCertificates(certificates: List<CartCertificateInfo>) {
        if (certificates.isEmpty()) {
            binding.applyCertificate.isVisible = true
            binding.certificatesContainer.isVisible = false
            // Moves focus to the button, then sends ACTION_CLEAR_SELECTION to it.
            binding.applyCertificate.requestFocus()
            binding.applyCertificate.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, null)
        } else {
            binding.applyCertificate.isVisible = false
            binding.certificatesContainer.isVisible = true
            // Without this, repeated calls would stack duplicate rows.
            binding.certificatesContainer.removeAllViews()

            var focusedView: View? = null

            // Rows follow list order; for two certificates the container ends with three children:
            // two rows and the add row.
            certificates.forEach { certificate ->
                CertificateInCartView(context).apply {
                    setCallback(deleteCertificateCallback)
                    setUsedCertificate(certificate)
                    // Only the first row becomes the focus target.
                    if (focusedView == null) {
                        focusedView = this
                    }
                }.also {
                    binding.certificatesContainer.addView(it)
                }
            }

            focusedView?.let { view ->
                view.requestFocus()
                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, null)
            }

            // The add row is appended after focus has been set, so it always sits last.
            binding.certificatesContainer.addView(
                AddCertificateInCartView(context).apply {
                    setCallback(addCertificateCallback)
                }
            )
        }
    }

    interface Callback {
        fun onApplyCertificate(certificates: List<Any>)
        fun onDeleteCertificate(certificate: String)
    }
}
