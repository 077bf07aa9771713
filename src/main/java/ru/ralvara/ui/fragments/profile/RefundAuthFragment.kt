/*
 * Shows the refund policy text with two tappable parts and a button that opens order history.
 * setupLinks builds a spannable from the policy string and attaches two clickable spans that drop
 * the underline. It sets LinkMovementMethod so taps reach those spans. The first span opens a
 * fixed document, while the second opens the refund page under the current city's link and does
 * nothing when there is no city or link. Scroll events on the content retint the toolbar divider.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import browser.UrlLauncher
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.UiComponent
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.setDebouncedClickListener as setThrottledClick
import app.ui2.updateDividerTint
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.FragmentRefundAuthBinding
import reactivecircus.flowbinding.android.view.scrollChangeEvents as events
import app.ralvara.settings.SessionStorage
import javax.inject.Inject

class RefundAuthFragment : BaseFragment(R.layout.scroll_screen), BackHandler {
    private val binding by viewBinding(FragmentRefundAuthBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    override var viewModel: BaseViewModel<*, *, *>? = null

    val isBackEnabled = true

    private fun setupLinks() {
        val binding = binding
        binding.toolbar.isActivated = true
        // the spans cover fixed character ranges of the refund policy text
        val spannableString = SpannableStringBuilder().apply {
            append(getString(R.string.refund_policy))
            // Covers characters 96 to 110; setSpan throws if the policy string is shorter than the
            // range's end.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrl("https://cdn.tickets.example/docs/refund.pdf")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The default draw state applies link colour and underline, and only the
                    // underline is removed afterwards.
                    ds.isUnderlineText = false
                }
            }, 96, 111, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // For a city link L the page opened is L/pages/refund; a null city or null
                    // link makes the tap a no-op.
                    kmpPrefs.getCity()?.link?.let { openUrl("$it/pages/refund") }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, 150, 155, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        }
        binding.titleText.apply {
            // SpannedString takes an immutable copy of the builder's text and spans.
            text = SpannedString(spannableString)
            // Without this movement method, clickable spans in a TextView never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding.refundButton.setThrottledClick { startRefund() }

        binding.content.events()
            .collectInLifecycle(viewLifecycleOwner) {
                val scrollOffset = binding.content.computeVerticalScrollOffset()
                updateDividerTint(
                    scrollOffset, isFragmentNightMode,
                    binding.toolbarDivider,
                    listOf(binding.toolbar),
                    requireActivity()
                )
            }
    }

    /**
     * The refund flow starts from order history rather than from this screen.
     */
    private fun startRefund() =
        navigate(OrdersHistoryNavDirections.openOrdersHistory())

    /**
     * Both spans open their links through this method, so they share the same launcher and colour.
     */
    private fun openUrl(uri: String) {
        // 2131099772 is the color resource passed along with the link
        UrlLauncher.open(requireContext(), 2131099772, uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLinks()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectRefundAuthFragment(this)
    }
}
