/*
 * Shows the screen that appears after an order is paid and drives it from the navigation argument
 * `orderArgs.order`. Lifecycle callbacks and user callbacks send `Action`s to
 * `OrderSuccessfulViewModel`. `renderState` pushes the view model's published items into a
 * `DelegationAdapter`, and `handleSideEffect` opens the calendar. Banner, ticket-row and
 * notification-switch delegates call back into private methods and `downloadCallbacks`. Ticket
 * downloads either save one file directly or go through a selection dialog, whose answer returns
 * through a fragment result listener. The adapter must be assigned in `onViewCreated` before
 * `observeViewModel` starts collecting, because `renderState` reads it.
 */
package ru.ralvara.ui.fragments.cart

import db.DelegatesManager
import adapters.DelegationAdapter
import adevents.CheckoutEvents
import adevents.ConversionEvents
import adevents.RevenueEvents
import analytics.Analytics
import analytics.FbAnalytics
import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.nav.args.OrderSuccessfulFragmentArgs
import base.BaseFragment
import base.Screen
import ru.ralvara.ui.fragments.cart.DownloadCallbacks
import delegates.bannerDelegate
import delegates.notificationsDelegate
import delegates.ticketsDelegate
import events.ClickEvents
import events.PaymentEvents
import events.PurchaseEvents
import events.TicketEvents
import extensions.getPdfName
import extensions.getPkpassName
import extensions.isPermissionGranted
import extensions.saveTicket
import extensions.shouldShowPermissionRationale
import app.format.consumeFlow as withViewModel
import injection.AppComponent
import javax.inject.Inject
import notifications.NotificationsSwitchItem
import permissions.runWithPermissions
import preferences.AppPreferences
import rationale.PermissionOptions
import ru.ralvara.R
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.core.ui.items.orderSuccessful.OrderSuccessBannerItem
import ru.ralvara.core.ui.items.orderSuccessful.OrderSuccessBannerType
import ru.ralvara.core.ui.items.orderSuccessful.OrderTicketsItem
import ru.ralvara.core.ui.utils.AppReviewHandler
import app.ui2.collectInLifecycle as collectIn
import app.ui2.resolveThemeAttribute as getThemeColor
import app.ui2.navigate
import app.ui2.navigate as navigateSafe
import ru.ralvara.core.ui.utils.navigateToTab
import app.ui2.setDebouncedClickListener as setOnSingleClickListener
import ru.ralvara.databinding.FragmentOrderSuccessfulMotionBinding
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog
import ru.ralvara.ui.viewmodels.OrderSuccessfulViewModel
import app.viewbinding.ViewBindingDelegate as FragmentViewBindingDelegate

/**
 * Acts as a `Screen` whose `isActionPending` reports `hasPendingAction`; dependencies come from
 * `inject()` through `AppComponent`.
 */
class OrderSuccessfulFragment :
    BaseFragment(R.layout.fragment_order_successful_motion),
    Screen {
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    /**
     * The `viewModels` delegate is lazy, so `vmFactory` is read only on first access, and
     * injection must have happened by then, which is in `onCreate`.
     */
    override val viewModel: OrderSuccessfulViewModel by viewModels { vmFactory }

    @Inject
    lateinit var appPrefs: AppPreferences
    private val binding by FragmentViewBindingDelegate(this, FragmentOrderSuccessfulMotionBinding::class)
    /**
     * Supplies the paid `order` and the `hasCart` flag; every action and analytics call below
     * reads the order from here rather than from saved state.
     */
    private val orderArgs: OrderSuccessfulFragmentArgs by navArgs()

    /**
     * Registered as a property initializer, so it exists when the fragment is constructed; the
     * launcher's grant result goes straight to `onPermissionResult`.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var fbAnalytics: FbAnalytics

    private var hasPendingAction = false

    /**
     * This is built anew in onViewCreated because it reads viewLifecycleOwner, which changes with
     * every created view, and downloadCallbacks, which is declared further down. An eager
     * initializer would run before downloadCallbacks is assigned.
     */
    private lateinit var adapter: DelegationAdapter

    /**
     * Maps each item view type to its delegate; the delegates receive method references into this
     * fragment, so row clicks end up in the callbacks defined below.
     */
    private fun createAdapter(): DelegationAdapter {
        val manager = DelegatesManager()
        manager.addDelegate(
            OrderSuccessBannerItem.viewType,
            bannerDelegate(::bannerCallback),
        )
        // The ticket rows route their calendar, download, services and decrement buttons to
        // `downloadCallbacks`.
        manager.addDelegate(
            OrderTicketsItem.viewType,
            ticketsDelegate(downloadCallbacks, viewLifecycleOwner),
        )
        // Toggling the switch calls `profileSwitchCallback`; its settings link calls
        // `openSettings`.
        manager.addDelegate(
            NotificationsSwitchItem.viewType,
            notificationsDelegate(::profileSwitchCallback, ::openSettings),
        )
        return DelegationAdapter(manager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so while the screen exists, back
        // jumps to the cart tab's start screen instead of returning to checkout.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToTab(R.id.cart, R.id.cartFragment, requireContext())
            }
        })

        // Sent on every creation, including restores, so the view model rebuilds its items from
        // the arguments; `trySend` does not suspend, and its result is ignored.
        viewModel.actions.trySend(
            OrderSuccessfulViewModel.Action.Refreshed(
                order = orderArgs.order,
                enablePush = shouldPromptNotifications(),
            ),
        )

        // Runs only on a first creation, not after a configuration change or restore, so `Loaded`
        // and the purchase analytics fire once per arrival on the screen.
        if (savedInstanceState == null) {
            viewModel.actions.trySend(OrderSuccessfulViewModel.Action.Loaded(orderArgs.order))

            // A null `details` or null `total` gives zero; a total of 1500.0 becomes a BigDecimal
            // of 1500.0.
            val totalAmount = orderArgs.order.details?.total?.toBigDecimal() ?: BigDecimal.ZERO
            fbAnalytics.logPurchase(
                total = totalAmount,
            )

            analytics.logRevenue(
                RevenueEvents.revenue(
                    amount = orderArgs.order.details?.total,
                ),
            )

            analytics.logConversion(
                ConversionEvents.purchase(
                    amount = orderArgs.order.details?.total,
                    id = orderArgs.order.id,
                    url = appPrefs.baseUrl().value?.replace("https://", "") ?: "",
                ),
            )

            // Logged only once per stored preference state: the flag is cleared right after, so
            // later orders skip this branch.
            if (appPrefs.isFirstPurchase()) {
                analytics.logConversion(
                    ConversionEvents.firstPurchase(
                        amount = orderArgs.order.details?.total,
                        id = orderArgs.order.id,
                        url = appPrefs.baseUrl().value?.replace("https://", "") ?: "",
                    ),
                )
                appPrefs.setFirstPurchase(false)
            }
            analytics.logPurchaseEvent(
                PurchaseEvents.purchase(
                    order = orderArgs.order,
                    hasCart = orderArgs.hasCart,
                    appPreferences = appPrefs,
                ),
            )
            analytics.logCheckout(
                CheckoutEvents.orderCompleted(
                    order = orderArgs.order,
                    hasCart = orderArgs.hasCart,
                ),
            )

            // A null `paymentUrl` makes the safe call yield null, and `== true` then treats it as
            // false, so no event is logged.
            if (orderArgs.order.paymentUrl?.contains("qr.nspk.ru") == true) {
                analytics.logEvent(
                    name = ClickEvents.sbpPayment(
                        orderId = orderArgs.order.id,
                        amount = orderArgs.order.details?.total,
                    ),
                )
            }
        }
    }

    /**
     * Requires the host activity to implement `AppReviewHandler`; otherwise the cast throws
     * `ClassCastException`.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as AppReviewHandler).requestReview()
    }

    /**
     * Releases the portrait lock that `onResume` sets, so other screens keep their own
     * orientation.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Refreshes on every resume because the notification permission may have changed while the
        // user was away.
        viewModel.actions.trySend(
            OrderSuccessfulViewModel.Action.Refreshed(
                order = orderArgs.order,
                enablePush = shouldPromptNotifications(),
            ),
        )
        // Returning from the app settings screen: store the current notification permission state
        if (viewModel.state.value.isSettingsOpened) {
            // Sends `SettingsOpened` with `navigate = false`, the counterpart of the `true` that
            // `openSettings` sends before leaving.
            viewModel.actions.trySend(
                OrderSuccessfulViewModel.Action.SettingsOpened(
                    navigate = false,
                ),
            )
            // The permission is read again after the settings trip, and the stored flag is
            // overwritten with whatever the system now reports.
            val isGranted = requireContext().isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
            appPrefs.setNotificationsGranted(isGranted)
            // A second refresh after saving the preference, so `enablePush` is computed against
            // the freshly stored grant state.
            viewModel.actions.trySend(
                OrderSuccessfulViewModel.Action.Refreshed(
                    order = orderArgs.order,
                    enablePush = shouldPromptNotifications(),
                ),
            )
        }
    }

    private fun observeViewModel() {
        val vm = viewModel
        // Both collections are bound to `viewLifecycleOwner`, so they stop when the view is
        // destroyed and restart with the next view.
        vm.state.withViewModel(vm).collectIn(viewLifecycleOwner, ::renderState)
        vm.effect.withViewModel(vm).collectIn(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun renderState(state: OrderSuccessfulViewModel.State) {
        // Replaces the whole item list, then tells the adapter to rebind, so each state emission
        // fully defines what is shown.
        adapter.setItems(state.items)
        adapter.notifyItemsChanged()
    }

    private fun handleSideEffect(effect: OrderSuccessfulViewModel.SideEffect) {
        // Only `OpenCalendar` is acted on; every other side effect is ignored here.
        when (effect) {
            is OrderSuccessfulViewModel.SideEffect.OpenCalendar -> {
                // Appends the event id to the calendar events content URI; id 42 yields that URI
                // with "/42" on the end, which ACTION_VIEW opens in the calendar app.
                val uri = ContentUris.withAppendedId(
                    CalendarContract.Events.CONTENT_URI,
                    effect.id.toLong(),
                )
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(uri),
                )
            }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val order = orderArgs.order

        // Receives the selection made in `SelectTicketToDownloadDialog`; the toast appears even
        // when the bundle holds no ticket array.
        setFragmentResultListener("download_tickets_dialog_key") { _, bundle ->
            val tickets = bundle["tickets_key"] as? Array<*>
            Toast.makeText(
                requireContext(),
                R.string.all_download_started,
                Toast.LENGTH_SHORT,
            ).show()
            // Any type other than PKPASS, including a missing one, is treated as PDF.
            val isPkpass = bundle["type_key"] == SelectTicketToDownloadDialog.Companion.Type.PKPASS
            // Array elements that are not `TicketInHistoryDTO` are skipped without notice.
            tickets?.forEach { ticket ->
                if (ticket is TicketInHistoryDTO) {
                    requireContext().saveTicket(
                        filePath = if (isPkpass) ticket.pkpassLink else ticket.pdfLink,
                        ticketName = if (isPkpass) ticket.seatName.getPkpassName() else ticket.seatName.getPdfName(),
                        mimeType = if (isPkpass) "application/vnd.apple.pkpass" else "application/pdf",
                        basePath = appPrefs.basePath(),
                        path = appPrefs.downloadPath(),
                        scope = viewLifecycleOwner.lifecycleScope,
                    )
                }
            }
        }

        with(binding) {
            requireActivity().window.statusBarColor = requireActivity().getThemeColor(
                R.attr.colorSurfaceBackground,
            )
            // Keeps the status bar matched to the header. Any transition start restores the
            // surface colour, and completion picks the elevated colour unless the layout ended at
            // `R.id.start`.
            root.setTransitionListener(
                object : MotionLayout.TransitionListener {
                    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                        requireActivity().window.statusBarColor = requireActivity().getThemeColor(
                            R.attr.colorSurfaceBackground,
                        )
                    }

                    override fun onTransitionChange(
                        motionLayout: MotionLayout?,
                        startId: Int,
                        endId: Int,
                        progress: Float,
                    ) {
                    }

                    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                        if (currentId == R.id.start) {
                            requireActivity().window.statusBarColor = requireActivity()
                                .getThemeColor(R.attr.colorSurfaceBackground)
                        } else {
                            requireActivity().window.statusBarColor = requireActivity()
                                .getThemeColor(R.attr.colorAndroidElevation02)
                        }
                    }

                    override fun onTransitionTrigger(
                        motionLayout: MotionLayout?,
                        triggerId: Int,
                        positive: Boolean,
                        progress: Float,
                    ) {
                    }
                },
            )
            toolbar.toolbarTitle.text =
                getString(R.string.order_toolbar_title, order.id)
            toolbar.successTextView.text = getString(R.string.order_paid, order.id)
            // Only authorized users get the button leading to their order history.
            myOrdersButton.isVisible = appPrefs.isAuthorized()
            // A fresh adapter is bound to the new view here, before `observeViewModel` runs at the
            // end of this method.
            adapter = createAdapter()
            tickets.adapter = adapter
            // Debounced so a quick double tap does not navigate twice; the button opens the orders
            // history inside the profile tab.
            myOrdersButton.setOnSingleClickListener {
                navigateToTab(R.id.profile, R.id.ordersHistoryFragment, requireContext())
                // Resets the cart tab to its start destination
                findNavController().setGraph(R.navigation.cart)
            }
            mainButton.setOnSingleClickListener {
                navigateToTab(R.id.home, R.id.homeFragment, requireContext())
                findNavController().setGraph(R.navigation.cart)
            }
        }
        // Logged once per first view creation; restored views skip it, just like the analytics in
        // `onCreate`.
        if (savedInstanceState == null) {
            val cost = order.details?.total ?: 0.0
            // The payment name is the first money source whose id equals `moneySourceId`; it is
            // null when the list is null or has no match. The cost is 0.0 when the total is
            // missing.
            analytics.logOrderPaid(
                name = PaymentEvents.orderPaid(
                    orderId = order.id,
                    cost = cost,
                    paymentName = order.availableMoneySources
                        ?.firstOrNull { it.id == order.moneySourceId }
                        ?.name,
                ),
            )
        }
        observeViewModel()
    }

    private fun openSettings() {
        // Marks the trip before leaving, so `onResume` knows to re-read the permission when the
        // user comes back.
        viewModel.actions.trySend(
            OrderSuccessfulViewModel.Action.SettingsOpened(
                navigate = true,
            ),
        )
        // Opens this app's own details page in system settings, where notifications can be enabled
        // by hand.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts(
                "package",
                requireContext().packageName,
                null,
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    /**
     * Records the switch value first. On Android 13 and up, the system dialog is shown only when
     * the permission is not yet granted, and its result arrives in `onPermissionResult`. Below 13
     * the screen refreshes at once.
     */
    private fun profileSwitchCallback(value: Boolean) {
        viewModel.actions.trySend(
            OrderSuccessfulViewModel.Action.PermissionRequested(
                isPush = value,
            ),
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS,
                )
            }
        } else {
            viewModel.actions.trySend(
                OrderSuccessfulViewModel.Action.Refreshed(
                    order = orderArgs.order,
                    enablePush = shouldPromptNotifications(),
                ),
            )
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        // Stores the user's answer from the system dialog, then refreshes so the switch item
        // reflects the new state.
        viewModel.actions.trySend(
            OrderSuccessfulViewModel.Action.PermissionRequested(
                isPush = granted,
            ),
        )
        viewModel.actions.trySend(
            OrderSuccessfulViewModel.Action.Refreshed(
                order = orderArgs.order,
                enablePush = shouldPromptNotifications(),
            ),
        )
    }

    /**
     * A single ticket is saved directly. Two or more open the selection dialog, and so does an
     * empty list. That dialog is opened as PKPASS when isPkpass is true, else as PDF.
     */
    private fun saveTickets(files: List<TicketInHistoryDTO>, isPkpass: Boolean = false) {
        // Exactly one ticket skips the dialog; any other count, zero included, goes to the dialog
        // branch.
        if (files.size == 1) {
            Toast.makeText(
                requireContext(),
                R.string.all_download_started,
                Toast.LENGTH_SHORT,
            ).show()
            files.first().run {
                val ticketName = if (isPkpass) {
                    seatName.getPkpassName()
                } else {
                    seatName.getPdfName()
                }
                // The MIME type follows the generated name: a name containing "pkpass" gets the
                // pass type, and any other name gets PDF.
                val mimeType = if (ticketName.contains("pkpass")) {
                    "application/vnd.apple.pkpass"
                } else {
                    "application/pdf"
                }
                // Every space in the name becomes an underscore before saving; the save runs in
                // the view's lifecycle scope.
                requireContext().saveTicket(
                    filePath = if (isPkpass) pkpassLink else pdfLink,
                    ticketName = ticketName.replace(" ", "_"),
                    mimeType = mimeType,
                    basePath = appPrefs.basePath(),
                    path = appPrefs.downloadPath(),
                    scope = viewLifecycleOwner.lifecycleScope,
                )
            }
        } else {
            // The dialog's choice comes back through the "download_tickets_dialog_key" listener
            // registered in `onViewCreated`.
            navigate(
                OrderSuccessfulFragmentDirections.actionGlobalSelectTicketToDownloadDialog(
                    listOfTickets = files.toTypedArray(),
                    type = if (isPkpass) SelectTicketToDownloadDialog.Companion.Type.PKPASS else SelectTicketToDownloadDialog.Companion.Type.PDF,
                ),
            )
        }
    }

    // The stored rationale flag is refreshed while it is still unset
    private fun shouldPromptNotifications(): Boolean {
        // Returns true only when the permission is not granted, the system would not show a
        // rationale now, and the stored flag is true. For example, a first check with no rationale
        // stores false and returns false. After a denial the rationale is true, so true is stored
        // but false is returned. After a later denial the rationale is false and true is stored,
        // so the result is true.
        val isGranted = requireContext()
            .isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        val shouldShowRationale = requireActivity()
            .shouldShowPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        if (!appPrefs.isNotificationRationaleShown()) {
            appPrefs.setNotificationRationaleShown(
                requireActivity()
                    .shouldShowPermissionRationale(Manifest.permission.POST_NOTIFICATIONS),
            )
        }
        val isRationaleShown = appPrefs.isNotificationRationaleShown()
        return !isGranted && !shouldShowRationale && isRationaleShown
    }

    override fun inject() {
        AppComponent.get().inject(this)
    }

    /**
     * Each handled banner logs its click, switches to its tab and resets the cart graph; other
     * banner types are ignored.
     */
    private fun bannerCallback(type: OrderSuccessBannerType) {
        when (type) {
            OrderSuccessBannerType.CERTIFICATE -> {
                analytics.logEvent(
                    name = ClickEvents.certificateBanner(),
                )
                navigateToTab(R.id.certificates, R.id.certificatesFragment, requireContext())
                findNavController().setGraph(R.navigation.cart)
            }

            OrderSuccessBannerType.CATEGORIES -> {
                analytics.logEvent(
                    name = ClickEvents.categoriesBanner(),
                )
                navigateToTab(R.id.home, R.id.homeFragment, requireContext())
                findNavController().setGraph(R.navigation.cart)
            }

            else -> Unit
        }
    }

    override fun isActionPending(): Boolean {
        return hasPendingAction
    }

    /**
     * A property initializer, so it is assigned at construction, before `onViewCreated` calls
     * `createAdapter` and passes it to the ticket delegate.
     */
    private val downloadCallbacks = object : DownloadCallbacks {
        override fun openCalendar(id: Int) {
            // The block runs only after both calendar permissions are granted; the two messages
            // cover the rationale case and the permanently denied case.
            runWithPermissions(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
                options = PermissionOptions(
                    rationaleMessage = getString(R.string.calendar_rationale_message),
                    permanentlyDeniedMessage = getString(R.string.calendar_permanently_denied_message),
                ),
            ) {
                analytics.logEvent(
                    name = ClickEvents.addToCalendar(),
                )
                // `first` throws `NoSuchElementException` if the order has no event with this id.
                val event = orderArgs.order.event.first { it.id == id }
                viewModel.actions.trySend(
                    OrderSuccessfulViewModel.Action.EventOpened(
                        order = orderArgs.order,
                        event = event,
                        enablePush = shouldPromptNotifications(),
                    ),
                )
            }
        }

        override fun downloadPkpass(list: List<TicketInHistoryDTO>) {
            // From Android 10 on, saving needs no storage permission; below it,
            // WRITE_EXTERNAL_STORAGE must be granted before `saveTickets` runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveTickets(
                    files = list,
                    isPkpass = true,
                )
            } else {
                runWithPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    options = PermissionOptions(
                        rationaleMessage = getString(R.string.other_rationale_message),
                        permanentlyDeniedMessage = getString(R.string.other_permanently_denied_message),
                    ),
                ) {
                    saveTickets(
                        files = list,
                        isPkpass = true,
                    )
                }
            }
        }

        override fun downloadPdf(list: List<TicketInHistoryDTO>) {
            // Logged on every tap, before any permission check, even if saving never happens.
            analytics.logEvent(name = TicketEvents.downloadPdf())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveTickets(
                    files = list,
                )
            } else {
                runWithPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    options = PermissionOptions(
                        rationaleMessage = getString(R.string.other_rationale_message),
                        permanentlyDeniedMessage = getString(R.string.other_permanently_denied_message),
                    ),
                ) {
                    saveTickets(
                        files = list,
                    )
                }
            }
        }

        override fun navigateTo(item: List<ServiceInHistoryDTO>) {
            // Passes this screen's destination id, its nav controller and the fragment to the
            // navigate extension, together with the services as an array argument.
            OrderSuccessfulFragmentDirections.actionGlobalOrderServicesFragment(
                services = item.toTypedArray(),
            ).navigateSafe(
                currentId = R.id.orderSuccessfulFragment,
                findNavController(),
                this@OrderSuccessfulFragment,
            )
        }

        override fun decrementTicket(id: Int) {
            // Forwards the decrement to the view model, which owns the ticket counts that the next
            // rendered state shows.
            viewModel.actions.trySend(
                OrderSuccessfulViewModel.Action.Decrement(
                    id = id,
                ),
            )
        }
    }
}
