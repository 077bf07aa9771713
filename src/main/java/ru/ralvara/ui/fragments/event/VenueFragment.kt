/*
 * Shows a venue page: loads a venue by the id from the navigation args, draws the ViewModel's
 * state into one RecyclerView, and turns taps into either Wish objects for the ViewModel or
 * navigation actions. onCreate asks for the venue and logs the screen view only on a fresh start.
 * onViewCreated wires the list, subscribes to the state and side-effect flows for the view's
 * lifetime, then asks for a Refresh. The click lambdas are fields, so the adapter built from them
 * lives as long as the fragment, not just its view. vmFactory is lateinit, so onInitialize must
 * inject it before viewModel is first read, or the access throws.
 */
package ru.ralvara.ui.fragments.event

import db.DelegatesManager
import db.DelegateAdapter as DelegationAdapter
import app.event.ui.twoEventsItemAdapterDelegate as advertPairDelegate
import app.ui.delegates.createPlainItemDelegateTwo as dividerDelegate
import app.ui.delegates.createLabelItemDelegate as spacerDelegate
import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BackHandler
import ui.base.BaseFragment
import databinding.FragmentVenueBinding
import app.di.UiComponent
import app.ui.dialog.ConfirmationDialog
import diff.ItemDiffCallback
import analytics2.ECommerceEventFactory
import analytics2.GraphQlQueries as ScreenViewEvents
import app.ui.delegates.createDelegate as eventDelegate
import app.event.ui.eventLoadingAdapterDelegate as loadingDelegate
import app.analytics4.AuthAnalytics
import app.analytics4.ScreenOpenEvents
import app.analytics4.TapEvents
import app.images.FavoritesManager
import features.FeatureFlags
import app.feed.items.EventItem
import app.event.ui.LoadingItem
import app.format.consumeFlow as attachTo
import app.venue.items.LinkItem as VenueAddressItem
import app.venue.items.ActionsItem as VenueButtonItem
import app.venue.items.DescriptionItem as VenueDescriptionItem
import app.venue.items.ImageItem as VenueHeaderItem
import app.venue.items.ButtonItem as VenueMapItem
import javax.inject.Inject
import app.navargs.VenueFragmentArgs
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.LocationDTO
import app.ui2.PagingScrollListener
import app.ui2.collectInLifecycle
import utils.elevateToolbar
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.showDescriptionDialog
import ru.ralvara.ui.fragments.profile.dispatch
import venuedelegates.venueAddressDelegate
import venuedelegates.venueButtonDelegate
import venuedelegates.venueDescriptionDelegate
import venuedelegates.venueHeaderDelegate
import venuedelegates.venueMapDelegate
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.VenuePageViewModel as VenueViewModel

class VenueFragment :
    BaseFragment(R.layout.fragment_venue),
    BackHandler {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var favoritesManager: FavoritesManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var tracker: AppPreferences

    /**
     * The factory lambda is only run on the first read of viewModel, which is why injection can
     * come later than construction.
     */
    override val viewModel: VenueViewModel by viewModels { vmFactory }
    /**
     * Binds to the view that already exists through requireView, so reading binding before
     * onViewCreated or after the view is destroyed throws.
     */
    val binding: FragmentVenueBinding by viewBinding { fragment: Fragment ->
        FragmentVenueBinding.bind(fragment.requireView())
    }
    /**
     * venueId from these args is reused for the first load, the error retry, the screen-view log
     * and the calendar route.
     */
    val args: VenueFragmentArgs by navArgs()

    private val onDescriptionClick: (name: String, description: String) -> Unit =
        { name, description ->
            navigateTo(EventNavigation.openVenueDescription(name, description))
        }
    private val onEventOpen: (EventDTO) -> Unit = { event -> openEvent(event) }
    /**
     * The fragment does not resolve the location itself; it hands it to the ViewModel as a
     * ShowLocation wish.
     */
    private val onLocationClick: (LocationDTO) -> Unit =
        { location ->
            viewModel.wishes.dispatch(VenueViewModel.Wish.ShowLocation(location))
        }
    private val onButtonClick: () -> Unit =
        { viewModel.wishes.dispatch(VenueViewModel.Wish.ButtonClick) }
    private val onMapClick: () -> Unit = { openVenueMap() }
    private val onEventFavoriteClick: (EventDTO) -> Unit =
        { event ->
            viewModel.wishes.dispatch(VenueViewModel.Wish.AddEventFavorite(event))
        }

    /**
     * NONE skips locking, so the adapter must only be touched from the main thread; being a
     * fragment field, the same adapter is reattached to each new view.
     */
    val adapter: DelegationAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    /**
     * Replaced with a new listener on each setupInfoList call, one per created view.
     */
    private var scrollListener: PagingScrollListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the fragment is being restored, so the load and the screen-view
        // event are skipped to avoid repeating them.
        if (savedInstanceState == null) {
            viewModel.wishes.dispatch(VenueViewModel.Wish.LoadVenue(args.venueId))

            analytics.trackGalvenorEvent(
                ScreenViewEvents.viewVenue(args.venueId.toString())
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and adapter are set up before collecting state so the first rendered items have
        // somewhere to go; Refresh is then sent on every view creation, including a return from
        // the back stack.
        setupInfoList()
        observeViewModel()
        viewModel.wishes.dispatch(VenueViewModel.Wish.Refresh)
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectVenueFragment(this)
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Passing viewLifecycleOwner ties both collections to the view, so renderState and
            // handleSideEffect are not meant to run while no binding exists.
            stateFlow.attachTo(this).collectInLifecycle(viewLifecycleOwner, ::renderState)
            eventFlow.attachTo(this).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
        }
    }

    fun setupInfoList() = with(binding) {
        // The cast throws if the layout gives venueInfoList no LinearLayoutManager.
        scrollListener = object : PagingScrollListener(
            layoutManager = binding.venueInfoList.layoutManager as LinearLayoutManager
        ) {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)

                // Runs on every scroll step so the toolbar's elevation follows the list position,
                // with the night-mode flag passed in.
                binding.venueInfoList.elevateToolbar(
                    isDark = isFragmentNightMode,
                    appBar = appBar,
                    toolbar = toolbar,
                    host = requireActivity()
                )
            }

            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView?,
            ) {
                // The page number and counts are not forwarded; the ViewModel is only told to
                // fetch the next portion.
                viewModel.wishes.dispatch(VenueViewModel.Wish.RefreshNext)
            }
        }
        venueInfoList.apply {
            adapter = this@VenueFragment.adapter
            // Turning off splitting stops one multi-touch gesture from reaching two list children,
            // so two items cannot be tapped at once.
            setMotionEventSplittingEnabled(false)

            scrollListener?.let(::addOnScrollListener)
        }
    }

    fun renderState(state: VenueViewModel.State) {
        with(binding) {
            // Each branch makes exactly one of progress, list or error visible and hides the other
            // two.
            when (state.viewState) {
                is VenueViewModel.ViewState.Idle -> {
                    progressLoading.visibility = View.VISIBLE
                    venueInfoList.visibility = View.GONE
                    errorRequest.visibility = View.GONE
                }
                is VenueViewModel.ViewState.Error -> {
                    errorRequest.visibility = View.VISIBLE
                    progressLoading.visibility = View.GONE
                    venueInfoList.visibility = View.GONE

                    // The retry action sends LoadVenue with the same venueId again, not Refresh.
                    errorRequest.show(state.viewState.error) {
                        viewModel.wishes.dispatch(VenueViewModel.Wish.LoadVenue(args.venueId))
                    }
                }
                is VenueViewModel.ViewState.Content -> {
                    venueInfoList.visibility = View.VISIBLE
                    progressLoading.visibility = View.GONE
                    errorRequest.visibility = View.GONE

                    adapter.submit(state.viewState.items)
                    // Falls back to an empty title while venueInfo is still null.
                    textPlace.text = state.venueInfo?.name.orEmpty()
                }
            }
        }
    }

    fun handleSideEffect(effect: VenueViewModel.SideEffect) {
        when (effect) {
            is VenueViewModel.SideEffect.OpenNavApps -> {
                // Chosen by how many navigation apps were found: none gives an error toast and a
                // tap event with an empty app name, one is launched at once, and two or more go to
                // a picker dialog as an array.
                when (effect.navApps.size) {
                    0 -> {
                        analytics.trackEvent(
                            TapEvents.tapAddress("")
                        )

                        Toast.makeText(
                            requireContext(),
                            R.string.global_error,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    1 -> {
                        analytics.trackEvent(
                            TapEvents.tapAddress(effect.navApps[0].appName)
                        )

                        startActivity(effect.navApps[0].navIntent)
                    }

                    else ->
                        navigateTo(
                            EventNavigation.showSelectNavAppDialog(
                                effect
                                    .navApps
                                    .toTypedArray()
                            )
                        )
                }
            }

            is VenueViewModel.SideEffect.Unauthorized -> {
                // Offers sign-in; the callback leads to openAuthScreen, which logs the
                // favorites-auth event before navigating.
                ConfirmationDialog.show(
                    titleRes = R.string.auth_dialog_title,
                    descriptionTextRes = R.string.auth_dialog_description,
                    manager = childFragmentManager,
                    owner = viewLifecycleOwner,
                    rightButtonTextRes = R.string.auth_dialog_cta,
                    leftButtonTextRes = R.string.auth_dialog_later,
                    callback = { openAuthScreen() },
                )
            }
        }
    }

    private fun trackEventView(event: EventDTO) {
        analytics.trackEcommerce(
            ECommerceEventFactory.selectItem(event)
        )
    }

    /**
     * Logs the ecommerce select event first, then picks the route by the new-event-page flag; both
     * routes tag the source as "venue".
     */
    private fun openEvent(event: EventDTO) {
        trackEventView(event)

        val action =
            if (FeatureFlags.get().isNewEventPageEnabled) {
                EventNavigation.openNewEvent(
                    event.slug,
                    "venue",
                    event.id,
                    event.type
                )
            } else {
                EventNavigation.openEvent(
                    event.slug,
                    event.id,
                    event.type,
                    openFrom = "venue"
                )
            }

        navigateTo(action)
    }

    private fun openAuthScreen() {
        analytics.trackEvent(AuthAnalytics.INSTANCE.authorizationFavoritesEvents())

        navigateTo(EventNavigation.openDefault())
    }

    /**
     * Reached from the map tap, yet it logs a venue-calendar screen open and navigates to the
     * calendar for this venueId.
     */
    private fun openVenueMap() {
        analytics.trackScreen(ScreenOpenEvents.openVenueCalendar())

        navigateTo(EventNavigation.openVenueCalendar(args.venueId))
    }

    /**
     * Header, address, button, description, map and event rows are registered under their view
     * types; the loading, advert-pair, spacer and divider delegates are added without an explicit
     * type.
     */
    private fun createAdapter(): DelegationAdapter {
        val manager = DelegatesManager().apply {
            addDelegate(VenueHeaderItem.viewType(), venueHeaderDelegate())
            addDelegate(VenueAddressItem.viewType(), venueAddressDelegate(onLocationClick))
            addDelegate(VenueButtonItem.viewType(), venueButtonDelegate(onButtonClick))
            addDelegate(VenueDescriptionItem.viewType(), venueDescriptionDelegate(onDescriptionClick))
            addDelegate(VenueMapItem.viewType(), venueMapDelegate(onMapClick))
            addDelegate(
                EventItem.VIEW_TYPE,
                eventDelegate(onEventOpen, onEventFavoriteClick, { showDescriptionDialog(this@VenueFragment, it) })
            )
            // In the advert pair, opening and favoriting either of the two events go through the
            // same onEventOpen and onEventFavoriteClick lambdas.
            addDelegate(loadingDelegate())
            // The advert callbacks in the third and fourth place do nothing on this screen.
            addDelegate(
                advertPairDelegate(
                    { onEventOpen(it.eventDTO) },
                    { onEventOpen(it.eventDTO) },
                    {},
                    {},
                    { onEventFavoriteClick(it.eventDTO) },
                    { onEventFavoriteClick(it.eventDTO) }
                )
            )
            addDelegate(spacerDelegate())
            addDelegate(dividerDelegate())
        }
        // ItemDiffCallback is what submit in renderState uses to compare the old and new item
        // lists.
        return DelegationAdapter(ItemDiffCallback, manager)
    }
}
