/*
 * Shows the home list through epoxyPresentersController. The controller receives the combined
 * main-page and stories state, and every list callback is forwarded to MainPageViewModel. The view
 * model answers with Navigate side effects, which this fragment runs on the nav controller, so the
 * fragment keeps no list state itself. Scroll events move the header with the list and mark it
 * selected once the list has moved off its top.
 */
package ru.ralvara.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import binding.ListScreenBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import categories.MainCategories
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mainpage.SliderItem
import reactivecircus.flowbinding.recyclerview.scrollEvents
import ru.ralvara.R
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.ui.views.OrientationAwareRecyclerView
import feature.stories.StoriesViewModel
import viewmodels.MainPageViewModel

class MainPageFragment : Fragment(R.layout.list_screen) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var vpnProvider: VpnInfoProvider

    private val binding by viewBinding(ListScreenBinding::bind)
    /**
     * Fragment scoped, while storiesViewModel is shared at activity scope. Both are built by the
     * injected factory, which must be set before first access.
     */
    val viewModel by viewModels<MainPageViewModel> { viewModelFactory }

    private val storiesViewModel by activityViewModels<StoriesViewModel> { viewModelFactory }

    /**
     * Built on first use in onViewCreated. The function references are passed by position, so
     * their order must match the controller's constructor parameters.
     */
    private val epoxyPresentersController by lazy {
        EpoxyPresenter(
            ::openSearchWithDate,
            ::saveDateScrollPosition,
            ::openSearchWithCategory,
            ::onEventClick,
            ::onAdvertEventMarkerClick,
            ::onFavoriteClick,
            ::onVenueClick,
            ::onVenueFavoriteClick,
            ::retry,
            ::saveStoriesScrollPosition,
            ::onStoryClick,
            ::onSliderClick,
            ::onAdvertBannerMarkerClick,
            ::trackSliderAnalytic
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts any postponed enter transition just before the first draw.
        view.doOnPreDraw { startPostponedEnterTransition() }

        val orientationAwareRecyclerView = binding.orientationAwareRecyclerView
        orientationAwareRecyclerView.setController(epoxyPresentersController)

        // The header follows the list while it scrolls
        orientationAwareRecyclerView.scrollEvents()
            .onEach {
                // The header is shifted by the full scroll offset. For example, 120 px of scroll
                // moves it up by 120 px.
                val scrollOffset = orientationAwareRecyclerView.computeVerticalScrollOffset()
                binding.header.translationY = -scrollOffset.toFloat()
                updateHeaderState(orientationAwareRecyclerView)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // isVpnWarningClosed is read only when the VPN flow emits, so a change to it shows up on
        // the next emission.
        with(binding) {
            // The warning is shown only while a VPN is on and the user has not closed it
            vpnProvider.vpnEnabled
                .onEach { vpnEnabled ->
                    vpnWarning.isVisible = vpnEnabled && !viewModel.state.value.isVpnWarningClosed
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Each emission of either flow hands the latest pair of states to the controller.
        combine(viewModel.state, storiesViewModel.state) { mainPageState, storiesState ->
            mainPageState to storiesState
        }
            .onEach(::renderState)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.sideEffects
            .onEach(::handleSideEffect)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun renderState(state: Pair<MainPageViewModel.State, StoriesViewModel.State>) {
        val (mainPageState, storiesState) = state
        epoxyPresentersController.setData(mainPageState, storiesState)
    }

    private fun handleSideEffect(effect: MainPageViewModel.SideEffect) {
        when (effect) {
            is MainPageViewModel.SideEffect.Navigate -> findNavController().navigate(effect.direction)
        }
    }

    private fun updateHeaderState(recyclerView: OrientationAwareRecyclerView) {
        // canScrollVertically(-1) is true once the list has scrolled below its top.
        binding.header.isSelected = recyclerView.canScrollVertically(-1)
    }

    private fun openSearchWithDate(date: LocalDate) {
        viewModel.openSearchWithDate(date)
    }

    private fun saveDateScrollPosition(position: Int) {
        viewModel.saveDateScrollPosition(position)
    }

    private fun openSearchWithCategory(mainCategory: MainCategories) {
        viewModel.openSearchWithCategory(mainCategory)
    }

    private fun onEventClick(event: EventDTO) {
        viewModel.onEventClick(event)
    }

    private fun onAdvertEventMarkerClick(event: AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO?) {
        viewModel.onAdvertEventMarkerClick(event)
    }

    private fun onFavoriteClick(event: EventDTO) {
        viewModel.onFavoriteClick(event)
    }

    private fun onVenueClick(venueId: Int) {
        viewModel.onVenueClick(venueId)
    }

    private fun onVenueFavoriteClick(venue: VenueDTO) {
        viewModel.onVenueFavoriteClick(venue)
    }

    private fun retry() {
        viewModel.retry()
    }

    private fun saveStoriesScrollPosition(position: Int) {
        viewModel.saveStoriesScrollPosition(position)
    }

    private fun onStoryClick(view: View, storyId: String, position: Int) {
        // The tapped view is not passed on; only the story id and position reach the view model.
        viewModel.onStoryClick(storyId, position)
    }

    private fun onSliderClick(
        id: Int,
        position: Int,
        url: String?,
        title: String,
        image: String,
        type: EventType,
        startDate: String?,
        venue: String?
    ) {
        // All slider arguments go to the view model unchanged, in the same order.
        viewModel.onSliderClick(id, position, url, title, image, type, startDate, venue)
    }

    private fun onAdvertBannerMarkerClick(item: SliderItem) {
        viewModel.onAdvertBannerMarkerClick(item)
    }

    private fun trackSliderAnalytic(item: SliderItem) {
        viewModel.trackSliderAnalytic(item)
    }
}
