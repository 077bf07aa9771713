/*
 * Lists certificates in a dialog and reports the user's choice through fragment results. Tapping a
 * certificate sends its name under SELECT_CERTIFICATE_KEY, and tapping the trailing add row sends
 * an empty bundle under ADD_CERTIFICATE_KEY. Either choice closes the dialog. The certificates
 * come from the navigation-argument object and are mapped into adapter items in onViewCreated, and
 * the adapter routes each item type to its own delegate and callback.
 */
package ru.ralvara.ui.dialogs

import adapters.addCertificateDelegate
import adapters.selectCertificateDelegate
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import args.SelectCertificateViewModel
import base.BaseDialogFragment
import databinding.DialogSelectCertificateToCartBinding
import decorations.SpacingDecoration
import app.viewbinding.ViewBindingDelegate
import app.ui2.setDebouncedClickListener as setSafeOnClickListener
import items.AddCertificateItem
import items.CertificateItem
import db.DelegatesManager
import recycler.DelegationAdapter
import ru.ralvara.R

class SelectCertificateToCartDialog : BaseDialogFragment(R.layout.dialog_select_certificate_to_cart) {

    private val viewModelDelegate = navArgs<SelectCertificateViewModel>()
    private val viewModel: SelectCertificateViewModel by viewModelDelegate

    private val bindingDelegate = ViewBindingDelegate(this, DialogSelectCertificateToCartBinding::class)
    private val binding: DialogSelectCertificateToCartBinding by bindingDelegate

    /**
     * The listener reads the chosen name from the bundle under SELECT_CERTIFICATE_ARG_NAME.
     */
    private val nameCallback: (String) -> Unit = { name ->
        setFragmentResult(
            requestKey = SELECT_CERTIFICATE_KEY,
            result = bundleOf(SELECT_CERTIFICATE_ARG_NAME to name)
        )
        dismiss()
    }

    /**
     * The add choice carries no data, so the request key alone tells the listener what happened.
     */
    private val addCallback: () -> Unit = {
        setFragmentResult(ADD_CERTIFICATE_KEY, bundleOf())
        dismiss()
    }

    /**
     * Built on first access without locking, and the two callbacks are captured into the delegates
     * at that point.
     */
    private val adapterDelegate = lazy(LazyThreadSafetyMode.NONE) {
        val manager = DelegatesManager()
        // Each view type maps to one delegate, so every item type placed in the list needs a
        // registration here.
        manager.addDelegate(CertificateItem.viewType, selectCertificateDelegate(nameCallback))
        manager.addDelegate(AddCertificateItem.viewType, addCertificateDelegate(addCallback))
        DelegationAdapter(manager)
    }
    private val adapter: DelegationAdapter by adapterDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDialogWindow()
        setupRecycler()

        // Each certificate's remain value becomes the item price, and the add row is always
        // appended last. With two certificates the list holds three items, and with none it still
        // shows the add row.
        val certs = viewModel.certificates().map { CertificateItem(
            name = it.name,
            price = it.remain
        ) } + AddCertificateItem()

        adapter.setItems(certs)
        // The whole list is redrawn after the items are replaced.
        adapter.notifyDataSetChanged()
    }

    private fun setupDialogWindow() {
        with(requireDialog()) {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.bg_bottom_dialog)
        }
    }

    private fun setupRecycler() {
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(SpacingDecoration(requireContext(), AddCertificateItem.viewType))
        binding.cancelButton.setSafeOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val SELECT_CERTIFICATE_KEY ="select_certificate_key"
        private const val SELECT_CERTIFICATE_ARG_NAME = "select_certificate_name"
        private const val ADD_CERTIFICATE_KEY = "add_certificate_key"
    }
}
