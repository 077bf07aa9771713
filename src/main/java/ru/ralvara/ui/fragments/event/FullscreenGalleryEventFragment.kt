/*
 * Shows an event's media as a swipeable full-screen gallery in a ViewPager2, while the page list
 * and current index live in a view model that the fragment feeds through its stateChannel. In
 * onCreate the items and starting index from the navigation arguments are sent only if the view
 * model has no items yet. After that, each swipe sends the new index back. Every collected state
 * re-submits the list, moves the pager and refreshes the counter text, and a PageChanged effect
 * jumps to a page without animation. Clicking a video item opens the full-screen video screen for
 * its url.
 */
package ru.ralvara.ui.fragments.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.di.UiComponent
import diff.ItemDiffCallback
import app.feed.items.ImageItem
import app.feed.items.VideoItem
import app.feed.items.toMediaItem
import app.navargs.FullscreenGalleryEventFragmentArgs
import app.ui.delegates.VideoDelegates.videoClickDelegate
import app.ui.delegates.VideoDelegates.videoDelegate
import app.ui2.collectInLifecycle
import app.ui2.navigate as navigateTo
import app.ui2.updateStatusBarIcons as resetStatusBarIcons
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.format.lazyNone
import by.kirich1409.viewbindingdelegate.viewBinding
import db.AdapterBuilder
import db.DelegateAdapter
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventGalleryMappers.toGalleryItem
import ru.ralvara.databinding.FragmentFullscreenGalleryEventBinding
import checkout.PageListViewModel as FullscreenGalleryEventViewModel
import checkout.PageListViewModel.PageListWish
import checkout.PageListViewModel.PageEffect as SideEffect
import checkout.PageListViewModel.State
import ui.base.BackHandler
import ui.base.BaseFragment

class FullscreenGalleryEventFragment :
    BaseFragment(R.layout.fullscreen_gallery_event_fragment),
    BackHandler {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The factory lambda reads vmFactory when the view model is first created, so the injection in
     * onInitialize must have run before viewModel is first read.
     */
    override val viewModel: FullscreenGalleryEventViewModel by viewModels { vmFactory }

    var transitionPending = false

    override fun navigateUpAction(): () -> Unit = { findNavController().navigateUp() }
    fun isSwipeEnabled(): Boolean = true
    override fun onInitialize() {
        UiComponent.holder.component.injectFullscreenGalleryEventFragment(this)
    }

    val args: FullscreenGalleryEventFragmentArgs by navArgs()

    val binding: FragmentFullscreenGalleryEventBinding by viewBinding(FragmentFullscreenGalleryEventBinding::bind)

    /**
     * The adapter is built on first access and maps each item view type to a delegate; only the
     * VideoItem delegate receives the click callback.
     */
    private val adapter: DelegateAdapter by lazyNone {
        val delegates = AdapterBuilder()
        delegates.add(
            VideoItem.VIEW_TYPE,
            videoClickDelegate(::onItemClicked)
        )
        delegates.add(
            ImageItem.VIEW_TYPE,
            videoDelegate()
        )
        DelegateAdapter(ItemDiffCallback, delegates)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(resolveThemeColor(requireContext(), R.attr.colorSurfaceContainerHighest))
    }

    override fun onPause() {
        resetStatusBarIcons(requireActivity())
        super.onPause()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives configuration changes, so after a rotation its items are already
        // present and the arguments are not sent again; a user who had swiped to page 3 stays
        // there instead of going back to currentPictureIndex.
        if (viewModel.stateFlow.value.items.isEmpty()) {
            // trySend returns at once without suspending, which lets it be called from the
            // non-suspending onCreate.
            viewModel.stateChannel.trySend(
                PageListWish.ItemsLoaded(
                    items = args.galleryItemList.map { toGalleryItem(it).toMediaItem() }.toList(),
                    pageIndex = args.currentPictureIndex
                )
            )
        }
    }

    private fun setupViewPager() {
        binding.pager.adapter = adapter
        binding.firstText.text = args.eventTitle
        // Each page the user settles on is reported to the view model, which makes the view model
        // the single owner of the current index.
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.stateChannel.trySend(
                        PageListWish.SetPageIndex(position)
                    )
                }
            }
        )
    }

    private fun observeViewModel() {
        viewModel.stateFlow.collectInLifecycle(
            viewLifecycleOwner,
            ::renderState
        )

        viewModel.eventFlow.collectInLifecycle(
            viewLifecycleOwner,
            ::handleSideEffect
        )
    }

    fun renderState(state: State) = with(state) {
        // Null entries are dropped before the list is handed to the diffing adapter.
        adapter.submitList(items.filterNotNull())
        binding.pager.currentItem = currentPageIndex
        // currentPageIndex is zero-based and is shown one-based, so index 0 with maxPageIndex 5
        // formats pagination_format with 1 and 5.
        binding.secondText.text =
            requireContext().getString(
                R.string.pagination_format,
                currentPageIndex + 1,
                maxPageIndex
            )
    }

    fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.PageChanged -> binding.pager.setCurrentItem(event.pageIndex, false)
        }
    }

    private fun onItemClicked(url: String) {
        navigateTo(VideoDirections.openFullscreenVideoEvent(url))
    }

}
