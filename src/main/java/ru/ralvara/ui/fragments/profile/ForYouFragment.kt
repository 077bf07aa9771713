/*
 * Hosts a two-page pager of favorites and recommendations and opens an event screen when either
 * child page posts a selected event as a fragment result. On view creation, collectVisibility
 * registers the result listeners, builds the pager, and then ties the visibility of the app bar,
 * tab layout and divider to the toggle view model's flow for as long as the view lives. The pager
 * is rebuilt each time the stored location emits after its first value. The injected fields are
 * lateinit, so onInitialize must fill them before they are read, or the read throws.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics4.FavoritesAnalytics
import app.di.UiComponent
import app.format.getParcelableCompat
import app.ralvara.settings.SessionStorage
import app.ui2.setViewsVisibility
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import analytics.Analytics
import checkout.ToggleViewModel
import com.google.android.material.tabs.TabLayoutMediator
import by.kirich1409.viewbindingdelegate.viewBinding
import features.FeatureFlags
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pager.PagerAdapter
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDTO
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.binding.TabPagerBinding

class ForYouFragment : BaseFragment(R.layout.tab_pager), BackHandler, LifecycleHost {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    /**
     * The view model is created lazily on first access, so vmFactory must already be injected by
     * then.
     */
    private val toggleViewModel by viewModels<ToggleViewModel> { vmFactory }

    @Inject
    lateinit var analytics: Analytics

    private val binding by viewBinding(TabPagerBinding::bind)

    @Inject
    lateinit var helper: AppPreferences
    @Inject
    lateinit var kmpPrefs: SessionStorage

    override val bottomNavVisible: Boolean = true

    var isShowPromo: Boolean = false

    /**
     * Holds the callback from the last pager setup so that a rebuild can unregister it; without
     * this, each location change would add another callback and track the recommendations event
     * once more per selection.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectVisibility()
    }

    private fun collectVisibility(): Job {
        val curBinding = binding
        observeEvents()
        setupViewPager()
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with a new view.
        return toggleViewModel.toggled.onEach { isVisible ->
            setViewsVisibility(
                isVisible,
                isFragmentNightMode(),
                curBinding.dividerView,
                listOf(
                    curBinding.appBar,
                    curBinding.tabLayout
                ),
                requireActivity()
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeEvents() {
        // Each listener only navigates when the bundle holds an EventDTO under its own key; a
        // missing value returns without doing anything.
        childFragmentManager.setFragmentResultListener("to_favorite_event_result_key", this) { _, bundle ->
            val event = bundle.getParcelableCompat("favorites_fragment_event", EventDTO::class.java)
                ?: return@setFragmentResultListener
            openEvent(event)
        }
        childFragmentManager.setFragmentResultListener("to_recommendations_event_result_key", this) { _, bundle ->
            val event = bundle.getParcelableCompat("recommendations_fragment_event", EventDTO::class.java)
                ?: return@setFragmentResultListener
            openEvent(event)
        }
        // Rebuild the pager whenever the selected city changes, skipping the current value
        kmpPrefs.getLocation().drop(1)
            .onEach { setupViewPager() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Runs once on view creation and again on every later location change, each time installing a
     * fresh adapter so the child pages are rebuilt.
     */
    private fun setupViewPager() {
        val curBinding = binding
        val pagerTitles = listOf(
            getString(R.string.favorites_favorites),
            getString(R.string.for_you_events_recommendations),
        )
        curBinding.pager.adapter = PagerAdapter(this@ForYouFragment, pagerTitles)
        pageChangeCallback?.let { curBinding.pager.unregisterOnPageChangeCallback(it) }
        curBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only selecting page 1, the recommendations page, is tracked; page 0 triggers
                // nothing.
                when (position) {
                    1 -> {
                        analytics.track(FavoritesAnalytics.INSTANCE.favoritesEventsRecommendations())
                    }
                }
            }
        }.also { pageChangeCallback = it })
        curBinding.tabLayout.isVisible = true
        curBinding.pager.isUserInputEnabled = true
        // Tab labels come from pagerTitles by position, so the list order must match the adapter's
        // page order.
        TabLayoutMediator(curBinding.tabLayout, curBinding.pager) { tab, position ->
            tab.text = pagerTitles[position]
        }.attach()
        // With only two pages, a limit of 2 keeps both pages alive while the user switches tabs.
        curBinding.pager.offscreenPageLimit = 2
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectForYouFragment(this)
    }

    private fun openEvent(event: EventDTO) {
        // Both branches pass the same arguments, with openFrom fixed to "favorites" even for
        // events from the recommendations page; the feature flag only chooses the destination.
        navigate(
            if (FeatureFlags.get().isNewEventPageEnabled) {
                FavoriteEventDirections.createNewFavoriteEvent(
                    slug = event.slug,
                    openFrom = "favorites",
                    eventId = event.id,
                    type = event.type
                )
            } else {
                FavoriteEventDirections.createFavoriteEvent(
                    slug = event.slug,
                    openFrom = "favorites",
                    eventId = event.id,
                    type = event.type
                )
            }
        )
    }
}
