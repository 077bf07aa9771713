/*
 * Shows the screen that confirms a certificate order. On first creation it logs a checkout success
 * event. It then reports the order through trackFreeOrder for a signed-in session, or through
 * trackPaidOrder with the total otherwise. Once the view exists, the titles and button visibility
 * are set from the navigation arguments, and two buttons are wired to leave through deep links.
 * When the fragment is destroyed it asks the hosting activity to refresh, and on detach it locks
 * the activity to portrait.
 */
package ru.ralvara.ui.fragments.certificates

import analytics.Analytics
import analytics2.CheckoutEvents
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.api.EvroTor
import app.certificates.OrderCertificateSuccessfulArgs
import app.di.UiComponent
import app.ralvara.settings.SessionStorage
import by.kirich1409.viewbindingdelegate.viewBinding
import certificate.ui.RecipientType
import javax.inject.Inject
import preferences.AppPreferences
import ru.ralvara.R
import app.ui2.Refreshable as AppReviewHandler
import app.ui2.setDebouncedClickListener as setSafeClickListener
import ru.ralvara.databinding.FragmentOrderCertificateSuccessfulBinding
import ui.base.BaseFragment
import ui.base.BaseViewModel

class OrderCertificateSuccessfulFragment : BaseFragment(R.layout.fragment_order_certificate_successful) {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var eventTracker: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var evroTor: EvroTor

    /**
     * Both delegates resolve lazily: args reads the fragment's arguments on first access, and
     * binding is valid only while the fragment's view exists.
     */
    private val args: OrderCertificateSuccessfulArgs by navArgs()
    private val binding by viewBinding(FragmentOrderCertificateSuccessfulBinding::bind)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // A null state means this is a first creation, so recreating the fragment after rotation
        // or a process restore does not log or track the same order a second time.
        if (state == null) {
            analytics.logEvent(CheckoutEvents.INSTANCE.successCertificatesCheckoutEvent(args.destinationId))
            if (kmpPrefs.isUserLoggedIn()) {
                evroTor.trackFreeOrder()
            } else {
                evroTor.trackPaidOrder(
                    args.totalSum,
                    isAgreedToReceiveMarketingMail = args.isAgreedToReceiveMarketingMail
                )
            }
        }
    }

    /**
     * The hosting activity must implement AppReviewHandler; otherwise the cast throws
     * ClassCastException when this fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as AppReviewHandler).refresh()
    }

    override fun onDetach() {
        super.onDetach()
        // Requests portrait orientation from the activity when this fragment detaches, whatever
        // orientation was requested while it was shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * No view model backs this screen; everything it shows comes from args and the session
     * storage.
     */
    override val viewModel: BaseViewModel<*, *, *>? = null
    override fun onInitialize(): Unit = UiComponent.holder.component.injectOrderCertificateSuccessfulFragment(this)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        setupViews()
    }

    // Opens the target screen through a deep link into the given navigation graph
    private fun navigateToMain() {
        findNavController()
            .createDeepLink()
            .setGraph(2131820557)
            .setDestination(R.id.action_open_main)
            .createPendingIntent()
            .send()
        // Applies the fade and no_change animations to the transition that send has just started.
        requireActivity().overridePendingTransition(R.anim.fade, R.anim.no_change)
    }

    /**
     * Uses the same deep-link sequence as navigateToMain, but with a different graph id and the
     * certificates destination.
     */
    private fun navigateToCertificates() {
        findNavController()
            .createDeepLink()
            .setGraph(2131820563)
            .setDestination(R.id.action_open_certificates)
            .createPendingIntent()
            .send()
        requireActivity().overridePendingTransition(R.anim.fade, R.anim.no_change)
    }

    private fun setupViews() {
        binding.apply {
            // For a recipient, the title shows the recipient's email and the certificates button
            // stays hidden. Otherwise the button shows only when a user is signed in.
            if (args.sendTo == RecipientType.TO_RECIPIENT.code) {
                subtitleText.setText(R.string.certificate_payment_summary_sent_title)
                titleText.text = getString(R.string.certificate_payment_summary_sent_subtitle, args.recipientEmail)
                goToCertificates.visibility = View.GONE
            } else {
                subtitleText.setText(R.string.certificate_payment_summary_title)
                titleText.setText(R.string.order_sent)
                goToCertificates.isVisible = kmpPrefs.isUserLoggedIn()
            }

            // The listeners are set again each time the view is created, so a recreated view gets
            // listeners bound to its current binding.
            goToMain.setSafeClickListener {
                navigateToMain()
            }
            goToCertificates.setSafeClickListener {
                navigateToCertificates()
            }
        }
    }

    /**
     * Hides the bottom navigation while this confirmation screen is shown.
     */
    override val bottomNavVisible: Boolean = false
}
