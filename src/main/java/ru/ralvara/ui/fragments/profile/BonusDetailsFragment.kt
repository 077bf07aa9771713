/*
 * Shows the bonus list in a RecyclerView driven by BonusesViewModel state. The fragment sends
 * RefreshWish on the view model's stateChannel to ask for data, and collects stateFlow to submit
 * each State's bonusItems to a delegate adapter keyed by view type. vmFactory has to be injected
 * before viewModel is first read in onCreate. While the view exists, scroll events update the tint
 * of the toolbar and divider.
 */
package ru.ralvara.ui.fragments.profile

import db.AdapterBuilder
import db.DelegateAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.BonusesViewModel
import databinding.FragmentBonusDetailsBinding
import ui.decor.DividerDecoration
import ui.decor.FooterSpacingDecoration
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.bonusDelegate as createBonusItemDelegate
import app.ui.delegates.emptyItemDelegate as createDividerDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.createLabelItemDelegate
import app.ui.delegates.linkDelegate as createLinkItemDelegate
import app.ui.delegates.headerDelegate as createSpacerItemDelegate
import app.di.UiComponent
import diff.ItemDiffCallback
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.updateTintByScroll
import app.format.consumeFlow
import app.feed.items.BonusItem
import app.feed.items.DividerItem
import app.feed.items.ErrorItem
import app.feed.items.LinkItem
import app.feed.items.RetryItem
import app.feed.items.SpacerItem
import app.feed.items.SpacerItem2
import javax.inject.Inject
import preferences.AppPreferences
import ru.ralvara.R
import app.scroll.scrollEvents

class BonusDetailsFragment : BaseFragment(R.layout.fragment_bonus_details), BackHandler, LifecycleHost {

  @Inject
  lateinit var vmFactory: ViewModelProvider.Factory
  /**
   * Created on first access, which reads vmFactory at that point; because vmFactory is lateinit,
   * reading viewModel before injection throws.
   */
  override val viewModel: BonusesViewModel by viewModels { vmFactory }
  private val binding: FragmentBonusDetailsBinding by viewBinding { fragment: Fragment ->
    FragmentBonusDetailsBinding.bind(fragment.requireView())
  }
  @Inject
  lateinit var helper: AppPreferences

  // Reloads the bonus list; used as the action of the error item
  val onBackClick: () -> Unit = {
    viewModel.stateChannel.trySend(BonusesViewModel.BonusesWish.RefreshWish)
  }

  /**
   * Built once per fragment instance and reused when the view is recreated; NONE skips locking, so
   * it is only touched from the main thread here.
   */
  private val adapter: DelegateAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Refreshes only when the state holds no items, so a recreated fragment whose view model still
    // has its list does not reload it.
    if (viewModel.stateFlow.value.bonusItems.isEmpty()) {
      viewModel.stateChannel.trySend(BonusesViewModel.BonusesWish.RefreshWish)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.list.adapter = adapter
    binding.list.addItemDecoration(
      DividerDecoration(requireContext())
    )
    // Adds footer spacing tied to LinkItem's view type.
    binding.list.addItemDecoration(
      FooterSpacingDecoration(
        LinkItem.VIEW_TYPE
      )
    )

    // Collecting with viewLifecycleOwner stops this when the view is destroyed, so the binding is
    // never touched after that.
    binding.list.scrollEvents()
      .collectInLifecycle(viewLifecycleOwner) {
        binding.list.updateTintByScroll(
          isFragmentNightMode,
          binding.divider,
          binding.toolbar,
          requireActivity()
        )
      }

    //render
    viewModel.stateFlow.consumeFlow(this)
      .collectInLifecycle(viewLifecycleOwner) { renderState(it) }
  }

  override fun onDestroyView() {
    // Detach the list so the fragment-scoped adapter does not keep the old view alive.
    FragmentBonusDetailsBinding.bind(requireView()).list.adapter = null
    super.onDestroyView()
  }

  override fun onInitialize() {
    UiComponent.holder.component.injectBonusDetailsFragment(this)
  }

  private fun renderState(bonusesState: BonusesViewModel.State) {
    // The adapter diffs the new list against the current one with ItemDiffCallback, so an empty
    // bonusItems clears the list.
    adapter.submitList(bonusesState.bonusItems)
  }

  /**
   * Each view type is mapped to the delegate that binds it; the error delegate receives
   * onBackClick as its action.
   */
  private fun createAdapter() = DelegateAdapter(
      ItemDiffCallback,
      AdapterBuilder().apply {
        add(BonusItem.VIEW_TYPE, createBonusItemDelegate())
        add(SpacerItem2.viewTypeId, createSpacerItemDelegate())
        add(LinkItem.VIEW_TYPE, createLinkItemDelegate())
        add(RetryItem.viewType, createBlankItemDelegate())
        add(SpacerItem.viewType, createLabelItemDelegate())
        add(ErrorItem.viewType, createFullScreenErrorDelegate(onBackClick))
        add(DividerItem.VIEW_TYPE, createDividerDelegate())
      }
  )
}
