/*
 * Shows the confirmation screen after an order is placed: a list of banners, ticket entries and a
 * push-notification switch, built from the view model's state. User actions and lifecycle
 * callbacks become OrderSuccessWish messages sent through the view model's stateChannel. The view
 * model answers through stateFlow, which is rendered into the list, and through sideEffects, which
 * open the calendar. Purchase analytics, order sharing and the first-purchase flag are handled in
 * onCreate only when there is no saved state, so recreating the screen does not repeat them. A
 * single ticket file downloads at once; several go through a selection dialog whose result returns
 * through a fragment result listener.
 */
package ru.ralvara.ui.fragments.newcart

import db.AdapterBuilder
import db.ListItemAdapter
import analytics.Analytics
import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.ralvara.databinding.FragmentOrderSuccessfulMotionBinding
import app.ui.delegates.createButtonDelegate
import app.ui.delegates.createSwitchDelegate
import app.ui.delegates.createTicketsDelegate
import app.ui.delegates.TicketsCallbacks
import app.di.UiComponent
import app.analytics4.OrderEvents
import app.analytics4.ReviewAnalytics.INSTANCE as ReviewAnalytics
import app.analytics4.ScreenOpenEvents
import app.analytics4.TicketEvents
import app.orders.KameleoonSource
import app.format.consumeFlow as bindTo
import app.format.downloadFile
import app.format.getParcelableListFromBundle
import app.format.hasPermission
import app.format.shouldShowRationale
import app.format.toPdfFileName
import app.format.toPkpassFileName
import app.listitem.TypeItem as BannerItem
import app.listitem.EventTicketsItem
import app.listitem.OrderItemType as OrderSuccessBannerType
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.feed.items.BaseItem
import app.nav.args.OrderSuccessfulFragmentArgs
import com.permissionx.guolindev.request.ExplainScope as ExplainReasonScope
import com.permissionx.guolindev.request.ForwardScope as ForwardToSettingsScope
import com.permissionx.guolindev.PermissionX as PermissionRequester
import preferences.AppPreferences
import analytics2.CheckoutEvents.INSTANCE as CheckoutEvents
import analytics2.ECommerceEventFactory
import rating.RateAppDialog
import ru.ralvara.R
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog
import ru.ralvara.ui.fragments.profile.ToFeedbackFrom
import app.ralvara.settings.SessionStorage
import ui.base.BaseFragment
import ui.base.LifecycleHost
import app.ui2.Refreshable as AppReviewHandler
import app.ui2.collectInLifecycle as collectWhenStarted
import app.ui2.listenForFragmentResult
import app.ui2.navigate
import app.ui2.setDebouncedClickListener as onDebouncedClick
import app.ui2.resolveThemeAttribute as themeColor
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.OrderSuccessViewModel as OrderSuccessfulViewModel
import checkout.OrderSuccessViewModel.OrderSuccessWish

class OrderSuccessfulFragment : BaseFragment(R.layout.fragment_order_successful), LifecycleHost {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var kameleoon: KameleoonSource

    var rateAppPending: Boolean = false

    /**
     * The view model is created lazily with the injected factory on first access, which here first
     * happens in onCreate, so injection must already have run by then.
     */
    override val viewModel: OrderSuccessfulViewModel by viewModels { vmFactory }

    /**
     * Supplies orderDTO and email. Nearly every wish sent to the view model carries the same
     * orderDTO read from here.
     */
    private val navArgs by navArgs<OrderSuccessfulFragmentArgs>()

    private val binding by viewBinding(FragmentOrderSuccessfulMotionBinding::bind)

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. The callback first sends the grant result as
     * ToggleNotifications. It then reloads the order, so the list reflects the permission state
     * that now holds.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.stateChannel.trySend(
            OrderSuccessWish.ToggleNotifications(granted)
        )
        viewModel.stateChannel.trySend(
            OrderSuccessWish.LoadOrder(
                order = navArgs.orderDTO,
                isNotificationsAllowed = checkNotificationPermission()
            )
        )
    }

    /**
     * Handles every action raised by ticket items from createTicketsDelegate: file downloads,
     * opening services, viewing a calendar event and adding the event to the calendar.
     */
    private val permissionCallback = object : TicketsCallbacks {

        override fun onDownloadTickets(ticketFiles: List<TicketInHistoryDTO>) {
            // Only the PDF path is tracked here; onDownloadPkpass goes straight to downloadTickets
            // with no analytics call.
            analytics.track(
                event = TicketEvents.saveTicket()
            )
            downloadTickets(ticketFiles)
        }

        // The direction is fired while this screen is the current destination. Otherwise a
        // one-shot listener waits for the controller to reach it, navigates, then removes itself
        // so later visits do not navigate again.
        override fun onServicesClick(services: List<ServiceInHistoryDTO>) {
            val direction = CartDirections
                .openServiceViewFragment(services.toTypedArray())
            val navController = findNavController()
            val currentDestId = navController.currentDestination?.id
            if (currentDestId == R.id.orderSuccessfulFragment) {
                navigate(this@OrderSuccessfulFragment, direction)
            } else {
                navController.addOnDestinationChangedListener(
                    object : NavController.OnDestinationChangedListener {

                        override fun onDestinationChanged(
                            controller: NavController,
                            destination: NavDestination,
                            arguments: Bundle?
                        ) {
                            if (destination.id == R.id.orderSuccessfulFragment) {
                                navigate(this@OrderSuccessfulFragment, direction)
                                navController.removeOnDestinationChangedListener(this)
                            }
                        }
                    }
                )
            }
        }

        // The view model decides what follows. handleSideEffect opens the calendar app when it
        // receives an OpenCalendar side effect.
        override fun onOpenCalendarEvent(eventId: Int) {
            viewModel.stateChannel.trySend(
                OrderSuccessWish.OpenCalendarEvent(eventId)
            )
        }

        override fun onDownloadPkpass(pkpassFiles: List<TicketInHistoryDTO>) {
            // Passing true makes downloadTickets use pkpassLink, the pkpass file name and the
            // pkpass MIME type instead of the PDF ones.
            downloadTickets(pkpassFiles, true)
        }

        override fun onAddToCalendar(eventId: Int) {
            // Both calendar permissions are requested together. The first rationale appears when
            // the user can still be asked again; the second appears when access can only be
            // granted from system settings. The calendar entry is not built from eventId but from
            // navArgs.orderDTO.event in onCalendarPermissionResult.
            PermissionRequester
                .init(this@OrderSuccessfulFragment)
                .permissions(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
                .onExplainRequestReason { scope: ExplainReasonScope, deniedList ->
                    showFirstRationale(scope, deniedList)
                }.onForwardToSettings { scope, deniedList ->
                    showSecondRationale(scope, deniedList)
                }.request { allGranted, _, _ ->
                    onCalendarPermissionResult(allGranted = allGranted)
                }
        }
    }

    /**
     * Built anew in onViewCreated. createAdapter reads viewLifecycleOwner, which changes with every
     * created view and throws if no view exists yet.
     */
    private lateinit var adapter: ListItemAdapter

    fun isRateAppPending(): Boolean = rateAppPending

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the callback is active only while
        // this fragment is started and goes away when it is destroyed. As an enabled callback that
        // does nothing, it keeps system back from leaving the screen. The buttons and banners are
        // the way out.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ignore back button press
            }
        })

        // Sent on every onCreate, including recreation, so the view model always has the order and
        // the current notification flag; onStart sends it again.
        viewModel.stateChannel.trySend(
            OrderSuccessWish.LoadOrder(
                order = navArgs.orderDTO,
                isNotificationsAllowed = checkNotificationPermission()
            )
        )

        // A null bundle means a first creation rather than a restore after a configuration change
        // or process death. The one-time actions below would otherwise repeat on every rotation.
        if (savedInstanceState == null) {
            viewModel.stateChannel.trySend(
                OrderSuccessWish.ShareOrder(
                    order = navArgs.orderDTO,
                    email = navArgs.email
                )
            )
            // The total passed on is null when the order has no pricing or no total.
            analytics.trackEvent(
                event = CheckoutEvents.successTicketsCheckoutEvent(navArgs.orderDTO.pricing?.total)
            )
            // Runs in lifecycleScope, so the call is cancelled if the fragment is destroyed before
            // it finishes. The value is null when pricing or total is missing.
            lifecycleScope.launch {
                kameleoon.sendFeatureEvent(
                    featureId = 350786,
                    value = navArgs.orderDTO.pricing?.total?.toFloat()
                )
            }

            // The flag is cleared once, so later orders read false from isFirstPurchase.
            with(appPrefs) {
                if (isFirstPurchase()) {
                    setFirstPurchase(false)
                }
            }
            // When the order has no event or no category id, the category falls back to an empty
            // string.
            analytics.trackEcommerce(
                ECommerceEventFactory.purchase(
                    order = navArgs.orderDTO,
                    category = navArgs.orderDTO.event?.categoryId?.toString().orEmpty()
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val order = navArgs.orderDTO

        // Receives the tickets chosen in the selection dialog that downloadTickets opens; the
        // bundle is unpacked in onDownloadTicketsResult.
        setFragmentResultListener(
            "download_tickets_dialog_key"
        ) { key, bundle ->
            onDownloadTicketsResult(
                key = key,
                data = bundle
            )
        }

        // Receives the answer from the RateAppDialog shown by maybeRateApp; onRateAppResult
        // decides whether to open feedback.
        listenForFragmentResult(
            fragment = this,
            requestKey = "rate_app_request_key"
        ) { key, bundle ->
            onRateAppResult(
                key = key,
                data = bundle
            )
        }

        with(binding) {
            // Sets the starting status-bar colour before any MotionLayout transition has run.
            setStatusBarColorOrDefault(
                color = requireActivity().themeColor(
                resolveAttribute = R.attr.colorPrimary
                )
            )
            // While a transition runs, and when it settles on the end state, the status bar uses
            // colorPrimary. Settling on any other state switches it to colorMask30.
            root.setTransitionListener(
                object : MotionLayout.TransitionListener {
                    override fun onTransitionCompleted(layout: MotionLayout?, stateId: Int) {
                        val color = if (stateId == R.id.end) {
                            requireActivity().themeColor(
                resolveAttribute = R.attr.colorPrimary
                            )
                        } else {
                            requireActivity().themeColor(
                resolveAttribute = R.attr.colorMask30
                            )
                        }
                        setStatusBarColorOrDefault(color)
                    }

                    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

                    override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

                    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
                        val color = requireActivity().themeColor(
                resolveAttribute = R.attr.colorPrimary
                        )
                        setStatusBarColorOrDefault(color)
                    }

                }
            )
            // Both texts are formatted with the order id from the navigation arguments.
            emptyState.titleText.text = getString(
                R.string.order_successful_empty_state_txt_total_price,
                order.orderId
            )
            emptyState.subtitleText.text = getString(
                R.string.order_successful_empty_state_txt_amount,
                order.orderId
            )
            // The orders shortcut is offered only while review mode is disabled on the device.
            myOrdersButton.visibility = if (kmpPrefs.isReviewModeDisabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Must be assigned before observeState, because renderState writes into this adapter
            // as soon as state arrives.
            adapter = createAdapter()
            list.adapter = adapter
            myOrdersButton.onDebouncedClick {
                onMyOrdersClick(it)
            }
            mainButton.onDebouncedClick {
                onMainButtonClick(it)
            }
        }

        // A missing pricing or total is reported as 0.0, so the screen event always carries a
        // number.
        if (savedInstanceState == null) {
            val orderTotal = order.pricing?.total ?: 0.0
            analytics.trackScreen(
                event = ScreenOpenEvents.openOrderSuccess(
                    orderId = order.orderId,
                    eventId = order.event?.id,
                    eventSlug = order.event?.urlSlug,
                    total = orderTotal,
                    moneySourceName = order.paymentMethod,
                    moneySourceId = order.paymentMethodId
                )
            )
        }

        // Collection is bound to viewLifecycleOwner, so it starts after the view exists and ends
        // with it.
        observeState()
        // Called on every view creation; the stored timestamp check inside keeps the dialog from
        // showing more than once per 180 days.
        maybeRateApp()
    }

    private fun createAdapter(): ListItemAdapter {
        // Maps each list view type to a delegate. Banner items route clicks to bannerCallback,
        // ticket items to permissionCallback, and switch items to notification handling and the
        // app settings screen.
        val delegatesManager = AdapterBuilder()
        delegatesManager.add(
            viewType = BannerItem.viewTypeId,
            delegate = createButtonDelegate(
                onClick = {
                    bannerCallback(it)
                }
            )
        )
        delegatesManager.add(
            viewType = EventTicketsItem.viewTypeId,
            delegate = createTicketsDelegate(
                callback = permissionCallback,
                viewLifecycleOwner = viewLifecycleOwner
            )
        )
        delegatesManager.add(
            viewType = BaseItem.viewTypeId,
            delegate = createSwitchDelegate(
                pushMessagesCallback = {
                    profileSwitchCallback(it)
                },
                openAppPushMessagesSettingsCallback = {
                    openSettings()
                }
            )
        )
        return ListItemAdapter(delegatesManager)
    }

    private fun observeState() {
        with(viewModel) {
            // Both flows are collected only while the view lifecycle is at least started. State
            // goes to renderState, and one-off events go to handleSideEffect.
            stateFlow.bindTo(this).collectWhenStarted(viewLifecycleOwner, ::renderState)
            sideEffects.bindTo(this).collectWhenStarted(viewLifecycleOwner, ::handleSideEffect)
        }
    }

    private fun onMyOrdersClick(view: View) {
        analytics.track(
            event = OrderEvents.tapOrdersProfile()
        )
        // Leaves through a deep link into the profile graph's orders destination instead of
        // navigating within the current controller.
        navigateTo(
            graphId = R.navigation.profile_graph,
            destinationId = R.id.orders
        )
    }

    private fun onMainButtonClick(view: View) {
        analytics.track(
            event = OrderEvents.tapMainOnSuccessOrder()
        )
        navigateTo(
            graphId = R.navigation.main_graph,
            destinationId = R.id.mainGraph
        )
    }

    /**
     * The when covers both banner types. CERTIFICATE opens the web destination of the certificate
     * graph. CATEGORIES opens the main graph, the same target as the main button, but with a
     * different analytics event.
     */
    private fun bannerCallback(type: OrderSuccessBannerType) {
        when (type) {
            OrderSuccessBannerType.CERTIFICATE -> {
                analytics.track(
                    event = OrderEvents.tapCertificateOnSuccessOrder()
                )
                navigateTo(
                    graphId = R.navigation.certificate_graph,
                    destinationId = R.id.webGraph
                )
            }

            OrderSuccessBannerType.CATEGORIES -> {
                analytics.track(
                    event = OrderEvents.tapDiscountOnSuccessOrder()
                )
                navigateTo(
                    graphId = R.navigation.main_graph,
                    destinationId = R.id.mainGraph
                )
            }
        }
    }

    /**
     * Shown by the permission library when the calendar permissions were denied but may still be
     * requested again.
     */
    private fun showFirstRationale(scope: ExplainReasonScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            getString(R.string.order_successful_calendar_rationale_title),
            getString(R.string.common_enable),
            getString(R.string.common_cancel)
        )
    }

    /**
     * Shown when the denial can no longer be answered with a system prompt, so the dialog offers
     * to send the user to settings.
     */
    private fun showSecondRationale(scope: ForwardToSettingsScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            getString(R.string.order_successful_calendar_exception_rationale_title),
            getString(R.string.common_enable),
            getString(R.string.common_cancel)
        )
    }

    /**
     * Nothing happens if any calendar permission is denied or the order has no event. The
     * analytics event is sent only when the entry will actually be added.
     */
    private fun onCalendarPermissionResult(allGranted: Boolean) {
        val event = navArgs.orderDTO.event
        if (allGranted && event != null) {
            analytics.track(
                event = OrderEvents.addToCalendar()
            )
            viewModel.stateChannel.trySend(
                OrderSuccessWish.AddToCalendar(
                    order = navArgs.orderDTO,
                    event = event,
                    isNotificationsAllowed = checkNotificationPermission()
                )
            )
        }
    }

    /**
     * The toggle is always sent first. From Android 13 the notification permission must be
     * requested at runtime; if it is missing, the launcher asks, and its callback reloads the
     * order. If it is already granted, no reload happens here. Below Android 13 there is no
     * runtime permission, so the order is reloaded at once.
     */
    private fun profileSwitchCallback(isChecked: Boolean) {
        viewModel.stateChannel.trySend(
            OrderSuccessWish.ToggleNotifications(isChecked)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            viewModel.stateChannel.trySend(
                OrderSuccessWish.LoadOrder(
                    order = navArgs.orderDTO,
                    isNotificationsAllowed = checkNotificationPermission()
                )
            )
        }
    }

    /**
     * Marks the state as coming from settings so the next onStart re-reads the permission after
     * the user returns. NEW_TASK opens the app-details screen in its own task.
     */
    private fun openSettings() {
        viewModel.stateChannel.trySend(
            OrderSuccessWish.SetFromSettings(true)
        )
        startActivity(
            Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireContext().packageName, null)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // The screen is held in portrait only while started; onStop releases the orientation.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Reloading on each start picks up permission changes made outside the app while this
        // screen was hidden.
        viewModel.stateChannel.trySend(
            OrderSuccessWish.LoadOrder(
                order = navArgs.orderDTO,
                isNotificationsAllowed = checkNotificationPermission()
            )
        )

        // The flag is cleared before syncing, so only the first start after returning from
        // settings stores the real POST_NOTIFICATIONS grant in preferences and then reloads.
        if (viewModel.stateFlow.value.isFromSettings) {
            viewModel.stateChannel.trySend(
                OrderSuccessWish.SetFromSettings(false)
            )
            appPrefs.setPushEnabled(
                requireContext().hasPermission(Manifest.permission.POST_NOTIFICATIONS)
            )
            viewModel.stateChannel.trySend(
                OrderSuccessWish.LoadOrder(
                    order = navArgs.orderDTO,
                    isNotificationsAllowed = checkNotificationPermission()
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppReviewHandler).refresh()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectOrderSuccessfulFragment(this)
    }

    private fun navigateTo(
        graphId: Int,
        destinationId: Int
    ) {
        // The deep link's PendingIntent is sent at once. The target therefore opens as a new
        // activity task built from the given graph and destination, not as a step on this
        // controller's back stack. The transition override then animates the switch.
        findNavController()
            .createDeepLink()
            .setGraph(graphId)
            .setDestination(destinationId)
            .createPendingIntent()
            .send()
        requireActivity().overridePendingTransition(
            R.anim.no_trasition,
            R.anim.slide_out
        )
    }

    private fun renderState(state: OrderSuccessfulViewModel.State) {
        // Each state replaces the whole item list and redraws every row; there is no diffing.
        adapter.setItems(state.items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns true only when the notification permission is not granted, the system would not show
     * a rationale now, and the stored flag allows a request. The stored flag is copied from the
     * system only while it is false, so once true it stays true. Example: with no grant, no
     * rationale and a stored true, the result is true. With a stored false and no rationale, the
     * flag stays false and the result is false.
     */
    private fun checkNotificationPermission(): Boolean {
        val isGranted = requireContext().hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        val isRationaleShown = requireActivity().shouldShowRationale(Manifest.permission.POST_NOTIFICATIONS)
        if (!appPrefs.shouldShowRequestPermissionRationale()) {
            appPrefs.saveRationaleShown(
                requireActivity().shouldShowRationale(Manifest.permission.POST_NOTIFICATIONS)
            )
        }
        val isRequestAvailable = appPrefs.shouldShowRequestPermissionRationale()

        return !isGranted && !isRationaleShown && isRequestAvailable
    }

    private fun downloadTickets(
        ticketFiles: List<TicketInHistoryDTO>,
        isPkPass: Boolean = false
    ) {
        // With exactly one file the download starts directly. Spaces in the generated file name
        // become underscores, so a seat name such as Row 1 Seat 5 yields a name with Row_1_Seat_5.
        if (ticketFiles.size == 1) {
            val fileName = if (isPkPass) {
                ticketFiles[0].seatName.toPkpassFileName()
            } else {
                ticketFiles[0].seatName.toPdfFileName()
            }
            val fileLink = if (isPkPass) {
                ticketFiles[0].pkpassLink
            } else {
                ticketFiles[0].pdfLink
            }
            // The MIME type follows the generated file name: any name containing pkpass is sent as
            // a pass, and everything else as PDF.
            val type = if (fileName.contains("pkpass")) {
                "application/vnd.apple.pkpass"
            } else {
                "application/pdf"
            }
            Toast.makeText(
                requireContext(),
                R.string.download_ticket_started,
                Toast.LENGTH_SHORT
            ).show()
            // The download runs in the view's lifecycleScope, so it is tied to the current view
            // rather than to the fragment.
            requireContext().downloadFile(
                url = fileLink,
                filename = fileName.replace(
                    oldValue = " ",
                    newValue = "_"
                ),
                mimeType = type,
                userAgent = kmpPrefs.userAgent,
                apiKey = kmpPrefs.tokens?.accessToken,
                scope = viewLifecycleOwner.lifecycleScope
            )
            return
        }
        // Any size other than one, including an empty list, opens the selection dialog; its choice
        // comes back through the download_tickets_dialog_key listener.
        navigate(
            fragment = this,
            directions = CartDirections.actionGlobalSelectTicketDialog(
                tickets = ticketFiles.toTypedArray(),
                type = if (isPkPass) SelectTicketToDownloadDialog.Companion.Type.PKPASS else SelectTicketToDownloadDialog.Companion.Type.PDF
            )
        )
    }

    private fun maybeRateApp() {
        // 180 days is 180 × 24 × 60 × 60 × 1000 = 15,552,000,000 ms. A stored value of 0 means the
        // dialog was never shown.
        val currentTime = System.currentTimeMillis()
        if (
            kmpPrefs.lastRateDialogTime() == 0L ||
            currentTime - kmpPrefs.lastRateDialogTime() >= (180L * 24 * 60 * 60 * 1000) // at least 180 days passed
        ) {
            // The time is saved before the dialog appears, so dismissing it still starts a new
            // 180-day wait.
            kmpPrefs.setLastRateDialogTime(currentTime)
            analytics.track(
                event = ReviewAnalytics.showReviewBanner()
            )
            showRateDialog()
        }
    }

    private fun showRateDialog() {
        // Shown on parentFragmentManager; its answer comes back through the rate_app_request_key
        // listener registered in onViewCreated.
        RateAppDialog()
            .show(parentFragmentManager, "rate_bottom_dialog")
    }

    private fun onDownloadTicketsResult(
        key: String,
        data: Bundle
    ) {
        // The list is null when the bundle has no tickets entry. In that case no download starts,
        // but the toast below still shows.
        val tickets = data.getParcelableListFromBundle<TicketInHistoryDTO>(
            key = "tickets_key",
            clazz = TicketInHistoryDTO::class.java
        )?.toList()
        Toast.makeText(
            requireContext(),
            R.string.download_ticket_started,
            Toast.LENGTH_SHORT
        ).show()
        // Only the PKPASS type selects pass files; a missing or different value falls back to PDF
        // links, names and MIME type.
        val isPkPass = data["type_key"] == SelectTicketToDownloadDialog.Companion.Type.PKPASS
        tickets?.forEach {
            requireContext().downloadFile(
                url = if (isPkPass) it.pkpassLink else it.pdfLink,
                filename = if (isPkPass) it.seatName.toPkpassFileName() else it.seatName.toPdfFileName(),
                mimeType = if (isPkPass) "application/vnd.apple.pkpass" else "application/pdf",
                userAgent = appPrefs.userAgent,
                apiKey = appPrefs.storedAccessToken,
                scope = viewLifecycleOwner.lifecycleScope
            )
        }
    }

    private fun onRateAppResult(
        key: String,
        data: Bundle
    ) {
        // Bundle.getBoolean returns false for a missing key, so an absent result also opens the
        // feedback screen.
        if (!data.getBoolean("rate_app_result_key")) {
            val navDirection = CartDirections.actionGlobalFeedbackFragment(
                from = ToFeedbackFrom.ORDER_SUCCESS
            )
            navigate(
                fragment = this,
                directions = navDirection
            )
        }
    }

    private fun handleSideEffect(event: OrderSuccessfulViewModel.SideEffect) {
        when (event) {
            is OrderSuccessfulViewModel.SideEffect.OpenCalendar -> {
                // Builds the calendar provider's time URI with the event's epoch milliseconds
                // appended; viewing it asks the calendar app to open at that moment.
                val builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                ContentUris.appendId(builder, event.epochMillis)
                val uri = builder.build()
                val intent = Intent(Intent.ACTION_VIEW).setData(uri)
                startActivity(intent)
            }
        }
    }
}
