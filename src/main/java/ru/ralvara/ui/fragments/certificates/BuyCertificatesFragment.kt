package ru.ralvara.ui.fragments.certificates

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.certificates.CustomAmountDialogFragment
import app.di.UiComponent
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createClickableItemDelegate
import app.ui.delegates.createHtmlItemDelegate
import app.ui.delegates.createCertificateLabelItemDelegate
import app.ui.delegates.createCertificateTextItemDelegate
import app.ui.delegates.createTicketDelegate
import app.ui2.collectInLifecycle
import app.ui2.hideKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.CertificatePurchaseViewModel
import checkout.CertificatePurchaseViewModel.Wish
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import javax.inject.Inject
import ru.ralvara.R
import ui.base.BaseFragment
import ui.base.sendState
import ui.binding.ListWithTotalBinding

/**
 * Certificate purchase: the user picks how many certificates of each nominal (and of custom
 * amounts) to buy, then goes on to the order form with them.
 */
class BuyCertificatesFragment : BaseFragment(R.layout.list_with_total) {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override val viewModel by viewModels<CertificatePurchaseViewModel> { vmFactory }

    private val binding by viewBinding(ListWithTotalBinding::bind)

    private lateinit var adapter: ListDelegationAdapter<List<Any>>

    private fun createAdapter() = run {
        ListDelegationAdapter<List<Any>>(
            createCertificateTextItemDelegate(),
            createCertificateLabelItemDelegate(),
            createClickableItemDelegate(onClickCallback = { showCustomAmountDialog() }),
            createTicketDelegate(
                updateCounter = { nominal, count, increase, isCustom ->
                    setCount(nominal, if (increase) count + 1 else count - 1, isCustom)
                },
                setCertificateCounter = { nominal, count, isCustom, _ -> setCount(nominal, count, isCustom) },
                hideKeyboardAndClearFocusCallback = { hideKeyboard(requireActivity(), requireView()) },
                lifecycleScope = viewLifecycleOwner.lifecycleScope
            ),
            createHtmlItemDelegate(),
            // The loading row the page starts with.
            createBlankItemDelegate()
        )
    }

    override fun onInitialize() = UiComponent.holder.component.injectBuyCertificatesFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        adapter = createAdapter()
        binding.list.adapter = adapter
        binding.totalSumButtonContainer.setButtonClickListener { viewModel.sendState(Wish.Submit) }

        // A custom amount comes back as a nominal and is added with a count of one.
        setFragmentResultListener(CustomAmountDialogFragment.CUSTOM_NOMINAL_CERTIFICATE_DIALOG_REQUEST_KEY) { _, result ->
            viewModel.sendState(Wish.AddPresaleCertificate(result.getInt(CustomAmountDialogFragment.CUSTOM_NOMINAL_DIALOG_RESULT_KEY)))
        }

        viewModel.stateFlow.collectInLifecycle(viewLifecycleOwner) { state ->
            adapter.items = state.items
            adapter.notifyDataSetChanged()
            binding.totalSumButtonContainer.setSum(state.amountCertificates.toDouble())
        }
        viewModel.eventFlow.collectInLifecycle(viewLifecycleOwner) { effect ->
            when (effect) {
                is CertificatePurchaseViewModel.Effect.ShowCertificates ->
                    findNavController().navigate(OpenOrderCertificate.create(effect.certificates.toTypedArray()))
            }
        }
        if (savedInstanceState == null) viewModel.sendState(Wish.LoadPage)
    }

    private fun setCount(nominal: Int, count: Int, isCustom: Boolean) {
        viewModel.sendState(if (isCustom) Wish.UpdatePresaleAmount(nominal, count) else Wish.UpdateAmount(nominal, count))
    }

    private fun showCustomAmountDialog() {
        CustomAmountDialogFragment().apply {
            arguments = bundleOf(CustomAmountDialogFragment.NOMINAL_RANGE_ARGUMENT_KEY to viewModel.selectedNominalRange)
        }.show(parentFragmentManager, CustomAmountDialogFragment::class.java.name)
    }
}
