/*
 * Hosts a Compose screen for adding certificates and returns the applied ones to the previous
 * screen. Dependencies are injected in onBeforeAttach, before anything reads viewModel. On a first
 * creation, onViewCreated passes the certificates from the navigation arguments to the view model.
 * ScreenContent renders the view model's state and forwards user actions to it as wishes. A
 * LaunchedEffect collects one-off effects: applied certificates are set as a fragment result
 * before the screen pops, and errors appear as a toast.
 */
package ru.ralvara.ui.fragments.certificates

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import certificates.AddCertificateArgs
import app.di.UiComponent
import checkout.CertificatesViewModel2
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.sendWish
import ui.compose.base.BaseComposeFragment

class AddCertificateFragment : BaseComposeFragment() {

    @JvmField
    var isNavBarVisible = false

    private val navArgs: AddCertificateArgs by navArgs()

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The factory is read lazily, so touching viewModel before onBeforeAttach runs fails on the
     * uninitialized lateinit vmFactory.
     */
    val viewModel: CertificatesViewModel2 by viewModels(
        ownerProducer = { this },
        factoryProducer = { vmFactory }
    )

    sealed interface NavAction {
        data object GoBack : NavAction
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load certificates from args only if being launched for the first time
        if (savedInstanceState == null) {
            viewModel.sendWish(CertificatesViewModel2.CertificatesWish.LoadCertificates(navArgs.certificates.toList()))
        }
    }

    @Composable
    override fun ScreenContent() {
        // This collection pauses while the lifecycle is below STARTED, so state is not gathered
        // while the screen is not visible.
        val state by viewModel.stateFlow.collectAsStateWithLifecycle()
        AddCertificatesScreen(
            uiState = state,
            onAction = viewModel::sendWish,
            onNavAction = ::onNavAction
        )

        // With Unit as the key, the effect starts once when the content enters composition and is
        // cancelled when it leaves. launchIn ties the event collection to that scope.
        LaunchedEffect(Unit) {
            viewModel.eventFlow
                .onEach { effect ->
                    when (effect) {
                        is CertificatesViewModel2.CertificatesEffect.ShowAppliedCertificates -> {
                            // The request key and the bundle key must match what the listener on
                            // the previous screen reads.
                            setFragmentResult(
                                "AddCertificateFragment",
                                bundleOf("AddCertificateFragment_certificates" to effect.certificates)
                            )
                            // The result is set before popping, so it is already waiting when the
                            // previous screen resumes.
                            findNavController().popBackStack()
                        }
                        is CertificatesViewModel2.CertificatesEffect.ShowErrorMessage -> {
                            Toast.makeText(
                                requireActivity(),
                                getString(effect.messageResId),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                .launchIn(this)
        }
    }

    private fun onNavAction(navAction: NavAction) {
        when (navAction) {
            is NavAction.GoBack -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectAddCertificateFragment(this)
    }

    override fun isEnabled(): Boolean = isNavBarVisible

    companion object
}
