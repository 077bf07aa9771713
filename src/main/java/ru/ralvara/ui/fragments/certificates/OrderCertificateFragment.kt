/*
 * Shows a certificate checkout form built from the certificates passed as navigation arguments,
 * and forwards the user's choices to CertificatePurchaseViewModel2 as Wish messages. On view
 * creation it builds the sum rows and the total, wires the inputs, then starts collecting the view
 * model's state and effect flows for the view's lifetime. State emissions toggle the error screen
 * and rebind the agreement checkboxes. Effects either open the payment screen, using the total
 * computed while building the view, or show a dialog. A "sign_in" fragment result and the
 * unauthorized info view's callback connect the form to the separate auth flow.
 */
package ru.ralvara.ui.fragments.certificates

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.analytics4.AuthAnalytics
import app.certificates.Transaction
import app.di.UiComponent
import app.ralvara.settings.SessionStorage
import app.ui.dialog.InformationDialog
import app.ui2.collectInLifecycle as collectLifecycleFlow
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import app.ui2.updateScrollDivider
import analytics.Analytics
import checkout.CertificatePurchaseViewModel2
import certificate.ui.CertificateSumView
import certificate.ui.RecipientType
import certificate.ui.TotalSumView
import app.format.consumeFlow
import javax.inject.Inject
import preferences.AppPreferences
import profile.toProfileDto
import ru.ralvara.R
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO
import ru.ralvara.core.ui.views.certificate.CertificateUnauthorizedInfoView
import ru.ralvara.ui.fragments.FragmentNavDirections
import reactivecircus.flowbinding.android.view.scrollChangeEvents as scrollEvents
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.base.sendState as send
import ui.binding.CertificateFormBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import reactivecircus.flowbinding.android.widget.checkedChanges
import kotlin.LazyThreadSafetyMode

class OrderCertificateFragment : BaseFragment(2131558541), BackHandler, LifecycleHost {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var analytics: Analytics

    /**
     * Injected as AppPreferences under the name router; it is not read anywhere in this class.
     */
    @Inject
    lateinit var router: AppPreferences

    val binding: CertificateFormBinding by viewBinding { fragment: Fragment ->
        CertificateFormBinding.bind(fragment.requireView())
    }
    /**
     * The factory is read lazily on first access, so onInitialize must inject before anything
     * touches viewModel.
     */
    override val viewModel: CertificatePurchaseViewModel2 by viewModels {
        vmFactory
    }
    /**
     * Supplies the certificates list that drives both the summary rows and the submitted order.
     */
    val navArgs: Transaction by navArgs()

    // Sum of nominal * count over all certificates, rebuilt with the view
    private var totalNominal = 0
    /**
     * Built on first access and reused afterwards; NONE skips locking, so it assumes access from
     * the main thread only.
     */
    val unauthorizedCallback by lazy(LazyThreadSafetyMode.NONE) {
        UnauthorizedCallback(this)
    }
    private val isAuthRequired = true
    private var enabled = false
    override fun isEnabled() = enabled

    override fun onInitialize() {
        // Fills every @Inject field on this instance; kmpPrefs, vmFactory and analytics are
        // unusable until this runs.
        UiComponent.holder.component.injectOrderCertificateFragment(this)
    }

    fun isAuthRequiredFlag(): Boolean {
        return isAuthRequired
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupContent adds to totalNominal with +=, so without this reset a recreated view would
        // count every certificate twice.
        totalNominal = 0
        setupContent()
        observeViewModel()
        registerSignInListener()
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        // Both collections are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and restart with the next view.
        viewModel.stateFlow
            .consumeFlow(viewModel)
            .collectLifecycleFlow(viewLifecycleOwner) {
                renderState(it)
            }
        viewModel.eventFlow
            .consumeFlow(viewModel)
            .collectLifecycleFlow(viewLifecycleOwner) {
                handleSideEffect(it)
            }
    }

    private fun setupContent() {
        with(binding) {
            toolbar.setTitle(2132018088)
            // Each checked radio ID is mapped to a RecipientType, sent to the view model, and used
            // to switch the personal info fields and the info text.
            senderRadioGroup.checkedChanges().collectLifecycleFlow(viewLifecycleOwner) {
                val type = RecipientType.fromId(it)
                viewModel.send(CertificatePurchaseViewModel2.Wish.ChangeType(type))
                personalInfoView.setSenderType(type)
                unauthorizedInfoView.setDescription(if (it == R.id.sendToMyselfRadioButton) 2132018099 else 2132018090)
            }
            personalInfoView.fillProfile(
                kmpPrefs.isUserLoggedIn, kmpPrefs.user?.toProfileDto()
            )

            // The info view is visible only while isUserLoggedIn is false.
            unauthorizedInfoView.isVisible = !kmpPrefs.isUserLoggedIn
            unauthorizedInfoView.setCallback(unauthorizedCallback)

            // Clearing first keeps a recreated view from stacking duplicate rows.
            contentLayout.removeAllViews()
            // Rows are ordered by ascending nominal. For example, {1000 x 1, 500 x 2} shows 500
            // first, then 1000, and gives totalNominal 500*2 + 1000*1 = 2000.
            navArgs.certificates.sortedWith(NominalComparator()).forEach {
                totalNominal += it.nominal * it.count
                contentLayout.addView(
                    CertificateSumView(requireContext()).apply {
                        setSummary(it.nominal, it.count)
                    }
                )
            }
            val totalSumView = TotalSumView(requireContext())
            totalSumView.setTotalSum(totalNominal)
            contentLayout.addView(totalSumView)

            // A debounced listener, so repeated taps do not submit the order several times.
            actionButton.setOnSafeClickListener { submitOrder() }

            // On every scroll change, the current vertical offset decides how the header divider
            // and toolbar are drawn for the current day or night mode.
            scrollView.scrollEvents().collectLifecycleFlow(viewLifecycleOwner) {
                val scrollOffset = scrollView.computeVerticalScrollOffset()
                updateScrollDivider(
                    scrollOffset,
                    isFragmentNightMode,
                    headerDivider,
                    listOf(toolbar),
                    requireActivity()
                )
            }

            certificateAgreement.showAgreementText(kmpPrefs.city?.link.orEmpty())

            // The privacy block starts from the stored isUserLoggedIn value.
            viewModel.send(CertificatePurchaseViewModel2.Wish.ChangeType(forced = kmpPrefs.isUserLoggedIn))
        }
    }

    private fun registerSignInListener() {
        // Called when the auth screen reports "sign_in"; it refills the profile fields from the
        // stored session, which may now contain a user.
        setFragmentResultListener("sign_in") { _, _ ->
            binding.personalInfoView.fillProfile(
                kmpPrefs.isUserLoggedIn,
                kmpPrefs.user?.toProfileDto()
            )
        }
    }

    fun renderState(state: CertificatePurchaseViewModel2.State) {
        // The progress dialog follows state.progressDialog on every emission, whether or not an
        // error is present.
        setLoadingVisible(state.progressDialog)
        with(binding) {
            // A non-null error swaps the scroll content for the error view. The view's retry
            // callback swaps them back locally, while the next error-free state does the same
            // through the run branch.
            state.error?.let {
                errorView.show(it) {
                    errorView.isVisible = false
                    scrollView.isVisible = true
                }
                errorView.isVisible = true
                scrollView.isVisible = false
            } ?: run {
                errorView.isVisible = false
                scrollView.isVisible = true
            }
            // Runs on every state, so both checkboxes are rebound each time to the view model's
            // current values.
            applyAgreements(
                isAgreedToReceiveMarketingMail = state.isAgreedToReceiveMarketingMail,
                isAgreedToPrivacyPolicy = state.isPersonalDataAgreement,
                showPrivacy = state.showPrivacy,
            )
        }
    }

    fun applyAgreements(
        isAgreedToReceiveMarketingMail: Boolean,
        isAgreedToPrivacyPolicy: Boolean,
        showPrivacy: Boolean
    ) = with(binding) {
        // The marketing checkbox is always shown. A null city link becomes an empty string, and
        // each toggle is sent back as SetMarketingAgreed.
        advertAgreement.bindAgreementText(
            baseUrl = kmpPrefs.city?.link.orEmpty(),
            isChecked = isAgreedToReceiveMarketingMail,
        ) {
            viewModel.send(CertificatePurchaseViewModel2.Wish.SetMarketingAgreed(it))
        }
        // The privacy checkbox exists only while showPrivacy is true; when hidden, its agreement
        // value plays no part in submitOrder.
        if (showPrivacy) {
            privacyAgreement.isVisible = true
            privacyAgreement.bindAgreement(
                urlBase = kmpPrefs.city?.link,
                isChecked = isAgreedToPrivacyPolicy,
            ) {
                viewModel.send(CertificatePurchaseViewModel2.Wish.SetPersonalDataAgreed(it))
            }
        } else {
            privacyAgreement.isVisible = false
        }
    }

    fun handleSideEffect(event: CertificatePurchaseViewModel2.Effect) {
        when (event) {
            is CertificatePurchaseViewModel2.Effect.NavigateToPayment -> {
                // totalSum is the value computed in setupContent, not a figure from the event, so
                // it matches the rows shown on screen.
                navigate(
                    OpenPayment.create(
                        paymentUrl = event.url,
                        totalSum = totalNominal,
                        accessCode = event.accessCode,
                        orderId = event.orderId,
                        certificates = event.certificates.toTypedArray(),
                        isAgreedToReceiveMarketingMail = event.marketingAgreed,
                        sendTo = event.quantity,
                        recipientEmail = event.dstEmail,
                        senderEmail = event.senderEmail,
                    )
                )
            }

            is CertificatePurchaseViewModel2.Effect.ShowMessage -> InformationDialog.newInstance(
                2132017227,
                event.title,
                2132017228
            )
                .show(childFragmentManager, InformationDialog::class.java.simpleName)
        }
    }

    fun submitOrder() {
        binding.apply {
            // Errors are revealed first, so invalid fields are marked even when the privacy check
            // below returns early.
            personalInfoView.showErrors()
            with(viewModel.stateFlow.value) {
                // When the privacy box is visible and unchecked, the tint reset draws attention to
                // it and nothing is sent.
                if (!isPersonalDataAgreement && showPrivacy) {
                    privacyAgreement.resetCheckBoxTint()
                    return
                }
            }
            if (personalInfoView.isValid()) {
                // The recipient type is read again from the radio group at submit time rather than
                // taken from view model state.
                val senderType = RecipientType.fromId(senderRadioGroup.checkedRadioButtonId)
                with(viewModel.stateChannel) {
                    // Certificates are split by isCustom into two lists. dstEmail is the
                    // recipient's email only for TO_RECIPIENT; otherwise it is the payer's own
                    // email. quantity carries the recipient type's id.
                    trySend(
                        CertificatePurchaseViewModel2.Wish.SubmitCertificates(
                            certificates = navArgs.certificates.filter { !it.isCustom }.toList(),
                            customCertificates = navArgs.certificates.filter { it.isCustom }.toList(),
                            myFIO = personalInfoView.firstAndLastNames,
                            myEmail = personalInfoView.payedEmail,
                            dstEmail = if (senderType.id == RecipientType.TO_RECIPIENT.id) personalInfoView.recipientEmail else personalInfoView.payedEmail,
                            quantity = senderType.id,
                        )
                    )
                }
            }
        }
    }

    /**
     * Orders only by nominal, so certificates with equal nominals keep their original relative
     * order, because sortedWith is stable.
     */
    private class NominalComparator : Comparator<CertificateCheckoutDTO> {
        override fun compare(left: CertificateCheckoutDTO, right: CertificateCheckoutDTO) =
            compareValues(left.nominal, right.nominal)
    }

    class UnauthorizedCallback(private val fragment: OrderCertificateFragment) :
        CertificateUnauthorizedInfoView.AuthCallback {
        /**
         * Logs the authorization-opening analytics event before navigating to the auth screen,
         * whose result is then handled by the "sign_in" listener.
         */
        override fun onAuthRequested() {
            fragment.analytics.track(AuthAnalytics.INSTANCE.openAuthorizationCertificate())
            fragment.navigate(FragmentNavDirections.openAuth())
        }
    }
}
