/*
 * Shows the saved searches as a list of swipe-to-reveal rows, with a loading dialog and an error
 * view that offers a retry. User actions become wishes (Reload, DeleteSearch) sent to
 * SavedSearchesViewModel through stateChannel, and each State collected from stateFlow is drawn by
 * renderState while the view lifecycle is active. The view model is built lazily from the injected
 * factory, so onInitialize must fill the fields before viewModel is first read. onViewCreated
 * wires the list and collectors and then asks for the first load, and onDestroyView detaches the
 * adapter.
 */
package ru.ralvara.ui.fragments.profile

import db.AdapterBuilder
import db.DelegateAdapter
import analytics.Analytics as NavigationTrackerPort
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.UiComponent
import app.format.consumeFlow
import app.format.lazyNone
import app.feed.items.LoadingItem3
import app.feed.items.SavedSearchItem
import app.ralvara.settings.SessionStorage
import app.scroll.scrollEvents
import app.ui.delegates.createHeaderDelegate
import app.ui.delegates.SearchDelegates.createSearchDelegate
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.updateTintByScroll
import by.kirich1409.viewbindingdelegate.viewBinding as fragmentViewBinding
import checkout.SavedSearchesViewModel
import com.chauthai.swipereveallayout.ViewBinderHelper
import diff.ItemDiffCallback
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.core.domain.SavedSearchDTO
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.binding.LinearErrorListBinding as FragmentSavedSearchesBinding
import ui.decor.DividerDecoration
import ui.widgets.LoadingDialog

class SavedSearchesFragment : BaseFragment(R.layout.linear_error_list), BackHandler, LifecycleHost {

    /**
     * Binds to requireView, so it can be read only between onViewCreated and onDestroyView.
     */
    private val binding: FragmentSavedSearchesBinding by fragmentViewBinding { fragment: Fragment ->
        FragmentSavedSearchesBinding.bind(fragment.requireView())
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsTracker: NavigationTrackerPort

    @Inject
    lateinit var kmpPrefs: SessionStorage

    /**
     * Stays null until the first loading state, then is reused for later ones.
     */
    private var searchesLoadingDialog: LoadingDialog? = null

    override val viewModel: SavedSearchesViewModel by viewModels { vmFactory }

    private val onItemClick: (SavedSearchDTO) -> Unit = ::openSearch
    private val onItemDelete: (SavedSearchDTO) -> Unit = ::deleteSearch
    /**
     * Retry sends the same Reload wish as the first load.
     */
    private val onRetry: () -> Unit = {
        viewModel.stateChannel.trySend(SavedSearchesViewModel.SavedSearchesWish.Reload)
    }

    /**
     * Built on first access and kept by the fragment, so it outlives each view it is attached to.
     */
    private val adapter by lazyNone {
        AdapterBuilder().apply {
            // Swipe-to-reveal rows; only one row may be open at a time.
            addDelegate(
                SavedSearchItem.VIEW_TYPE,
                createSearchDelegate(onItemClick, onItemDelete, ViewBinderHelper().apply { setOpenOnlyOne(true) })
            )
            addDelegate(LoadingItem3.VIEW_TYPE, createHeaderDelegate())
        }.let { DelegateAdapter(ItemDiffCallback, it) }
    }

    private fun openSearch(dto: SavedSearchDTO) {
        navigateTo(SavedSearchDirections.createOpenSavedSearch(dto))
    }

    private fun deleteSearch(dto: SavedSearchDTO) {
        viewModel.stateChannel.trySend(SavedSearchesViewModel.SavedSearchesWish.DeleteSearch(dto.id))
    }

    /**
     * Sets up the dialog as non-cancellable and shows it only when it is not already shown or
     * queued, so repeated loading states never stack dialogs. A false value dismisses the dialog
     * only if one was ever created.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            if (searchesLoadingDialog == null) {
                searchesLoadingDialog = LoadingDialog()
            }

            searchesLoadingDialog?.apply {
                setCancelable(false)
                if (!isShownOrQueued()) {
                    showLoading(this@SavedSearchesFragment.childFragmentManager, LoadingDialog::class.java.simpleName)
                }
            }
        } else {
            searchesLoadingDialog?.dismissLoading()
        }
    }

    private fun renderState(state: SavedSearchesViewModel.State) {
        // Any error stops loading and skips the list update. Only a non-null exc swaps to the
        // error view, so errors = [x] with exc = null just dismisses the dialog and leaves the
        // views and items as they were.
        if (state.errors.isNotEmpty() || state.exc != null) {
            setLoading(false)
            state.exc?.let { e ->
                binding.errorView.showError(e, onRetry)
                binding.errorView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            return
        }

        setLoading(state.loading)
        binding.errorView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE

        adapter.setItems(state.searches)
        // Redraws every row after the items are replaced.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.isActivated = true
        binding.messageText.text = getString(
            R.string.saved_searches_rest_city,
            kmpPrefs.city?.name ?: "no city"
        )

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerDecoration(requireContext()))
        // Each scroll event recomputes the tint of the toolbar and placeholder, and collection
        // stops with the view lifecycle.
        recyclerView.scrollEvents().collectInLifecycle(viewLifecycleOwner) {
            updateTintByScroll(recyclerView, isFragmentNightMode, binding.placeholder, binding.toolbar, requireActivity())
        }

        viewModel.stateFlow.consumeFlow(viewModel).collectInLifecycle(viewLifecycleOwner) { state ->
            renderState(state)
        }

        // The first load is requested only after the state collector is registered.
        viewModel.stateChannel.trySend(SavedSearchesViewModel.SavedSearchesWish.Reload)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is cleared here so that the old list does not keep
        // a reference to it.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectSavedSearchesFragment(this)
    }

}
