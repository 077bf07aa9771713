/*
 * Shows the details of one past order. The header comes from the navigation-argument order, and a
 * list of ticket rows plus a total-sum row comes from the view model's state flow; a pay bar
 * appears only while the order is active. The fragment sends OrderWish messages into the view
 * model's stateChannel: SelectOrder once in onCreate, Load on every resume, and others from taps.
 * It renders stateFlow and reacts to eventFlow, both collected for the view's lifetime. Row taps
 * go through one OrderHistoryListener to navigation, downloads, calendar permission or refunds.
 * Event and venue navigation first checks the city domain, and the dialog results for that check,
 * ticket selection and payment are handled in registerResultListeners.
 */
package ru.ralvara.ui.fragments.profile

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.Analytics
import app.analytics4.OrderEvents
import app.analytics4.RefundEvents
import app.analytics4.ScreenOpenEvents
import app.analytics4.TapEvents
import app.analytics4.TicketEvents
import deeplink.DeepLinkHandler
import app.checkout2.NavigationAppResolver
import app.di.UiComponent
import app.dialogs.ChangeCityPromtDialog2
import app.format.consumeFlow
import app.format.downloadFile
import app.format.CommonUtils.toPdfFileName
import app.format.CommonUtils.toPkpassFileName
import app.ralvara.settings.SessionStorage
import db.AdapterBuilder
import db.ListItemAdapter
import app.nav.args.PaymentError
import app.nav.args2.OrderHistoryDetailsFragmentArgs
import app.orders.KameleoonSource
import preferences.AppPreferences
import app.scroll.scrollEvents
import app.seatmap.ZoneItem
import app.ui.delegates.createOrderHistoryDelegate
import app.ui.delegates.createTotalSumDelegate
import app.ui.delegates.OrderHistoryListener
import app.ui2.collectInLifecycle
import app.ui2.getOrderStatusColor
import app.ui2.isFragmentNightMode
import app.ui2.listenForFragmentResult
import app.ui2.navigate
import app.ui2.updateTintByScroll
import com.permissionx.guolindev.PermissionX
import javax.inject.Inject
import ticket.adapter.OrderTicketItem
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.base.ScreenConfig
import ui.base.sendState
import ui.decor.HeaderLineDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.core.domain.TicketDownloadInfo
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.LocationDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.databinding.FragmentOrderHistoryDetailsBinding
import ru.ralvara.kmp.domain.orders.OrderTransactionDTO
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom
import checkout.OrderHistoryViewModel2 as OrderHistoryDetailsViewModel
import checkout.OrderHistoryViewModel2.OrderWish

class OrderHistoryDetailsFragment : BaseFragment(R.layout.fragment_order_history_details), ScreenConfig, LifecycleHost, BackHandler {

   @Inject lateinit var vmFactory: ViewModelProvider.Factory
   /**
    * The factory is read only when viewModel is first touched, so the injection in onInitialize
    * must already have run; otherwise the lateinit vmFactory throws
    * UninitializedPropertyAccessException.
    */
   override val viewModel: OrderHistoryDetailsViewModel by viewModels { vmFactory }
   @Inject lateinit var appPrefs: AppPreferences
   @Inject lateinit var kmpPrefs: SessionStorage
   @Inject lateinit var analytics: Analytics
   @Inject lateinit var kameleoon: KameleoonSource
   @Inject lateinit var navigationHelper: DeepLinkHandler
   /**
    * The order in these arguments is read all over the fragment; every call to event.first() on it
    * throws if the order has no events.
    */
   private val getOrderDetails by navArgs<OrderHistoryDetailsFragmentArgs>()
   /**
    * Binds to requireView(), so it is only usable between onViewCreated and the destruction of the
    * view.
    */
   private val binding by viewBinding { FragmentOrderHistoryDetailsBinding.bind(requireView()) }

   override fun onInitialize() {
      UiComponent.holder.component.injectOrderHistoryDetailsFragment(this)
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Sent once per fragment creation, before the first Load from onResume, so the view model
      // knows which order to load. trySend does not suspend: if the channel cannot accept the
      // wish, it is dropped without notice.
      viewModel.stateChannel.trySend(OrderWish.SelectOrder(getOrderDetails.order))
   }


   private fun isEventOnCurrentDomain(): Boolean {
      val namePart = kmpPrefs.getCity()?.domain?.split(".")?.first()
      val host = getOrderDetails.order.event.firstOrNull()?.url?.let { Uri.parse(it) }?.host
      val event = host?.split(".")?.first()
      return event == namePart
   }

   override fun onResume() {
      super.onResume()
      // Sent on every resume, so the order is reloaded each time the user comes back from another
      // screen such as payment or refund.
      viewModel.stateChannel.trySend(OrderWish.Load)

   }

   /**
    * If the nav controller is already on ordersHostFragment, this navigates at once. Otherwise it
    * registers a one-shot listener that navigates the first time that destination becomes current
    * and then removes itself. Until then the listener stays attached.
    */
   private fun navigateToServices(services: List<ServiceInHistoryDTO>) {
      analytics.track(OrderEvents.openServicePdf())

      val action = ProfileOrderNavActions.openServiceView(services.toTypedArray())
      val navController = findNavController()
      val currentDest = navController.currentDestination
      if (currentDest != null && currentDest.id == R.id.ordersHostFragment) {
         navigate(this, action)
      } else {
         // Navigate once the host destination becomes current
         navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
               if (destination.id == R.id.ordersHostFragment) {
                  navigate(this@OrderHistoryDetailsFragment, action)
                  navController.removeOnDestinationChangedListener(this)
               }
            }
         })
      }
   }

   /**
    * Uses the same deferred-navigation pattern as navigateToServices. It is reached both from a
    * row tap and from the VIEW result of the ticket-selection dialog.
    */
   private fun navigateToTickets(eventName: String, ticketsForPkpass: List<TicketInHistoryDTO>) {
      analytics.track(TicketEvents.openTicketPdf())

      val action = ProfileOrderNavActions.openTicketView(ticketsForPkpass.toTypedArray(), eventName)
      val navController = findNavController()
      val currentDest = navController.currentDestination
      if (currentDest != null && currentDest.id == R.id.ordersHostFragment) {
         navigate(this, action)
      } else {
         // Navigate once the host destination becomes current
         navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
               if (destination.id == R.id.ordersHostFragment) {
                  navigate(this@OrderHistoryDetailsFragment, action)
                  navController.removeOnDestinationChangedListener(this)
               }
            }
         })
      }
   }


   /**
    * The single callback object passed to the order-history row delegate; each row action is
    * routed back into this fragment or the view model.
    */
   private val actionListener = object : OrderHistoryListener {
      override fun onTicketsClick(eventName: String, ticketFiles: List<TicketInHistoryDTO>) {
         navigateToTickets(eventName, ticketFiles)
      }

      override fun onServicesClick(services: List<ServiceInHistoryDTO>) {
         navigateToServices(services)
      }

      override fun onCancelOrderClick(orderId: Int) {
         viewModel.stateChannel.trySend(OrderWish.CancelOrder(orderId))
      }

      // Passes true so the pkpass link and name are used; downloadTickets acts only when the list
      // holds exactly one ticket.
      override fun onPkpassClick(pkpassFiles: List<TicketInHistoryDTO>) {
         downloadTickets(pkpassFiles, true)
      }

      override fun onCalendarClick(eventId: Int) {
         // Both calendar permissions must be granted before anything happens. Denied permissions
         // first show a rationale dialog, and permanently denied ones show a dialog that forwards
         // to settings.
         PermissionX.init(this@OrderHistoryDetailsFragment)
            .permissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
            .onExplainRequestReason { scope, deniedList ->
               val rationale = getString(R.string.need_calendar_permission_title)
               val menu = getString(R.string.to_app)
               scope.showRequestReasonDialog(deniedList, rationale, menu, getString(R.string.cancel))
            }
            .onForwardToSettings { scope, deniedList ->
               val permName = getString(R.string.need_calendar_permission_message)
               val menu = getString(R.string.to_app)
               scope.showForwardToSettingsDialog(deniedList, permName, menu, getString(R.string.cancel))
            }
            .request { allGranted, _, _ ->
               if (allGranted) {
                  analytics.track(OrderEvents.addToCalendar())
                  // first {} throws NoSuchElementException if no event of this order has the
                  // tapped id.
                  val event = getOrderDetails.order.event.first { it.id == eventId }
                  viewModel.stateChannel.trySend(OrderWish.ShowEventDetails(event))
               }
            }
      }

      override fun onQrCodeClick(item: OrderTicketItem) {
         navigate(
            this@OrderHistoryDetailsFragment, ProfileOrderNavActions.openBarcodeView(item.event.barcodes.toTypedArray())
         )
      }

      override fun onRefundClick(orderId: Int) {
         analytics.track(RefundEvents.tapRefundTicket())
         lifecycleScope.launch {
            // The feature event is sent in a separate coroutine, so the refund navigation below
            // does not wait for it.
            kameleoon.sendFeatureEvent(353308)
         }
         navigate(
            this@OrderHistoryDetailsFragment, ProfileOrderNavActions.openRefundProducts(orderId,getOrderDetails.order)
         )
      }
   }

   /**
    * Function-typed properties handed to the row delegate so that venue and location taps end up
    * in openVenue and openLocation.
    */
   private val onVenueClick:(venueId: Int)-> Unit = { openVenue(it) }
   private val onLocationClick:(locationDTO: LocationDTO)-> Unit = {openLocation(it)}

   /**
    * Built once per fragment instance and reused if the view is recreated. NONE thread safety
    * relies on access only from the main thread (onViewCreated and renderState). Order rows and
    * the total-sum row use separate view types, and the header-line decoration is keyed to the
    * total-sum type.
    */
   private val adapterDelegate by lazy(LazyThreadSafetyMode.NONE) {
      val builder = AdapterBuilder().apply {
         add(OrderTicketItem.viewType, createOrderHistoryDelegate(actionListener, ::toEventDetails, onVenueClick, onLocationClick))
         add(ZoneItem.DEFAULT_VIEW_TYPE, createTotalSumDelegate())
      }
      ListItemAdapter(builder)
   }




   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      binding.apply {
         // The header is filled from the navigation argument, not from view-model state, so a
         // reload does not change it.
         titleText.text = getString(R.string.order_title_with_id, getOrderDetails.order.id)
         subtitleText.setText(getOrderDetails.order.status.statusDescription)
         subtitleText.setTextColor(getOrderStatusColor(requireContext(), getOrderDetails.order.status))

         list.adapter = adapterDelegate
         list.addItemDecoration(HeaderLineDecoration(requireContext(), ZoneItem.DEFAULT_VIEW_TYPE))

         // Each scroll event re-tints the divider and app bar according to the list position and
         // night mode.
         list.scrollEvents()
             .collectInLifecycle(viewLifecycleOwner) {
                updateTintByScroll(list, isFragmentNightMode(), divider, appBar, requireActivity())
             }
      }

      observeEffects()
      // Screen-open analytics and the feature event fire only on a fresh creation, not when the
      // view is restored from saved state.
      if (savedInstanceState == null) {
          analytics.trackScreen(ScreenOpenEvents.openOrder())
          lifecycleScope.launch {
              kameleoon.sendFeatureEvent(353306)
          }
      }
       // Called on every view creation. For keys set through setFragmentResultListener, the new
       // listener replaces the earlier one registered for the same key.
       registerResultListeners()
   }

   /**
    * The pay bar is shown only for an active order; its total is set only when state.total is
    * non-null. The click listener is reinstalled on every render. The whole item list is replaced
    * and redrawn through notifyDataSetChanged.
    */
   private fun renderState(state: OrderHistoryDetailsViewModel.State) {
      val binding = this.binding
      if (state.isActive) {
         binding.buttonContainer.visibility = View.VISIBLE
         state.total?.apply {
            binding.buttonContainer.setTotal(this, R.string.pay)
         }
         binding.buttonContainer.setButtonClickListener {
            // Missing order data is reported as -1 for the id and as null for the other fields.
            analytics.track(TapEvents.tapPaymentOrder(viewModel.selectedOrder?.id ?: -1, viewModel.selectedOrder?.eventId,viewModel.selectedOrder?.event?.firstOrNull()?.urlSlug, viewModel.selectedOrder?.moneySource))
            // The tap does not navigate by itself; the payment screen opens only when eventFlow
            // emits a PaymentEffect, which handleSideEffect passes to openPaymentUrl.
            viewModel.sendState(OrderWish.Refresh)
         }
      } else {
         binding.buttonContainer.visibility = View.GONE
      }
      adapterDelegate.apply {
         setItems(state.items)
         notifyDataSetChanged()
      }
   }

   private fun observeEffects() {
      // Both flows are collected in viewLifecycleOwner's lifecycle, so collection restarts
      // whenever the view is recreated.
      viewModel.stateFlow.consumeFlow(viewModel)
         .collectInLifecycle(viewLifecycleOwner, ::renderState)

      viewModel.eventFlow.consumeFlow(viewModel)
         .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
   }

   private fun handleSideEffect(effect: OrderHistoryDetailsViewModel.OrderEffect) {
      when (effect) {
         is OrderHistoryDetailsViewModel.OrderEffect.ShowOrderId -> {

            val calendarUri = CalendarContract.Events.CONTENT_URI
            // Appends effect.orderId as the row id to the calendar events URI and opens it with
            // ACTION_VIEW. startActivity throws ActivityNotFoundException if no app handles this
            // intent.
            val uri = ContentUris.withAppendedId(calendarUri, effect.orderId)
            val intent = Intent(Intent.ACTION_VIEW)
               .setData(uri)
            startActivity(intent)
         }
         is OrderHistoryDetailsViewModel.OrderEffect.PaymentEffect -> {
            openPaymentUrl(effect.transaction, effect.order)
         }
      }
   }

   private fun toEventDetails(id: Int, type: EventType) {
      // The empty-slug fallback only affects the analytics event.
      val urlSlug = getOrderDetails.order.event.firstOrNull()?.urlSlug ?: ""
      analytics.track(OrderEvents.openEventFromOrder(getOrderDetails.order.id, id, urlSlug))
      viewLifecycleOwner.lifecycleScope.launch {
         if (isEventOnCurrentDomain()) {
            // Prefers the slug of the event whose id matches and falls back to the first event's
            // slug; first() throws if the order has no events.
            navigate(this@OrderHistoryDetailsFragment, ProfileOrderNavActions.toEventDetails(getOrderDetails.order.event.firstOrNull { it.id == id }?.urlSlug ?: getOrderDetails.order.event.first().urlSlug, "order", id, type))
         } else {
            // Passes true here, while openVenue passes false for the same dialog; the dialog's
            // answer arrives in the "ChangeCityHistoryDialog" result listener.
            ChangeCityPromtDialog2.newInstance(R.string.change_city_dialog_title, true)
               .show(parentFragmentManager, ChangeCityPromtDialog2.getTag())
         }
      }
   }

   private fun downloadTickets(ticketFiles: List<TicketInHistoryDTO>, downloadPkPass: Boolean) {
      // Lists of any other size, including empty ones, are ignored here.
      if(ticketFiles.size==1) {
         val path: String
         val url: String
         if(downloadPkPass) {
            path = toPkpassFileName(ticketFiles.first().seatName)
            url = ticketFiles.first().pkpassLink
         } else {
            path = toPdfFileName(ticketFiles.first().seatName)
            url = ticketFiles.first().pdfLink
         }

         Toast.makeText(requireContext(), R.string.download_start, Toast.LENGTH_SHORT).show()
         // The MIME type is chosen from the file name: a name containing "pkpass" is sent as an
         // Apple pass, and any other name as PDF.
         val mimiType = if(path.contains("pkpass")) "application/vnd.apple.pkpass" else "application/pdf"
         // Spaces in the name become underscores, so "Row 1 Seat 2.pdf" is saved as
         // "Row_1_Seat_2.pdf". The download runs in the view's lifecycle scope.
         requireContext().downloadFile(
            url, path.replace(" ", "_"), mimiType, appPrefs.userAgent, kmpPrefs.getDeviceId(),
            viewLifecycleOwner.lifecycleScope
         )
      }
   }

   private fun openVenue(venueId: Int) {
       analytics.track(TapEvents.tapOnVenueItem(venueId))

       if (isEventOnCurrentDomain()) {
           navigate(
               this,
               ProfileOrderNavActions.openVenue(venueId)
           )
       } else {
           ChangeCityPromtDialog2.newInstance(R.string.change_city_dialog_title, false)
               .show(parentFragmentManager, ChangeCityPromtDialog2.getTag())
       }
   }

    private fun openLocation(locationDTO: LocationDTO) {
        val navigationApps = NavigationAppResolver.getNavApps(requireContext(), locationDTO)
        // No matching navigation app shows a toast, exactly one is launched directly, and two or
        // more open a chooser screen.
        when (navigationApps.size) {
            0 -> Toast.makeText(
                requireContext(),
                R.string.error_nav_apps_not_found,
                Toast.LENGTH_SHORT
            ).show()
            1 -> startActivity(navigationApps[0].navIntent)
            else -> navigate(
                this,
                ProfileOrderNavActions.showSelectNavApp(navigationApps.toTypedArray())
            )
        }
    }


   private fun openPaymentUrl(transaction: OrderTransactionDTO, order: OrderHistoryDTO?) {
      // Missing values fall back to an empty URL or -1. The transaction's accessCode is passed on
      // as the prolong time.
      val paymentUrl = transaction.paymentUrl ?: ""
      val orderId = order?.id ?: -1
      val eventId = order?.eventId ?: -1
      val prolongTime = transaction.accessCode ?: -1
      val personalOfferId = order?.moneySourceId ?: -1
      val navDirections = ProfilePaymentNavActions.openPayment(paymentUrl,orderId,eventId,prolongTime,null, personalOfferId, order?.moneySource, order?.promocode, ToPaymentFrom.HISTORY_DETAILS, null)
      navigate(
         this@OrderHistoryDetailsFragment,
         navDirections,
      )
   }

   private fun registerResultListeners() {
      setFragmentResultListener("download_tickets_dialog_key") { _, bundle ->
         val data = bundle["tickets_key"] as? Array<*> ?: return@setFragmentResultListener
         // The as cast throws if type_key is missing or holds a value of another type.
         val type = bundle["type_key"] as SelectTicketToDownloadDialog.Companion.Type
         when(type){
            SelectTicketToDownloadDialog.Companion.Type.VIEW ->{
               val eventName = bundle.getString("event_name_key") ?: getString(R.string.tickets)
               // filterIsInstance silently drops elements of any other type.
               val tickets = data.filterIsInstance<TicketInHistoryDTO>()
               navigateToTickets(eventName, tickets)
            }
            else -> {
               // One toast is shown for the whole batch, and each TicketDownloadInfo is downloaded
               // on its own. File names are used as given, without the underscore replacement done
               // in downloadTickets.
               Toast.makeText(requireContext(), R.string.download_start, Toast.LENGTH_SHORT).show()
               data.filterIsInstance<TicketDownloadInfo>().forEach {
                  val mimiType = if(it.ticketName.contains("pkpass")) "application/vnd.apple.pkpass" else "application/pdf"
                  requireContext().downloadFile(
                     url = it.ticketUrl,
                     filename = it.ticketName,
                     mimeType = mimiType,
                     userAgent = appPrefs.userAgent,
                     apiKey = kmpPrefs.getDeviceId(),
                     scope = viewLifecycleOwner.lifecycleScope
                  )
               }
            }
         }
      }

      listenForFragmentResult(this, "ChangeCityHistoryDialog") { _, bundle ->
         val cityChange = bundle.getBoolean("CityChanged")
         val openEvent = bundle.getBoolean("to_event")
         if (cityChange) {
            // Takes the first host label of the first event, for example "abc" from
            // "abc.example.com". It is matched against the first label of each saved city
            // domain.
            val domainFromDeepLink =
               getOrderDetails.order.event.firstOrNull()?.url?.let { Uri.parse(it) }?.host?.split(".")?.first()
            // The first saved city whose first domain label equals the event's host label wins; if
            // no city matches, an error toast is shown instead.
            val  cityDTO = kmpPrefs.getSavedCities().firstOrNull { it.domain.split(".").first() == domainFromDeepLink }

            if(cityDTO != null) {
                kmpPrefs.setCity(cityDTO)
                // With to_event set, this opens the first event as EventType.EVENT; otherwise it
                // opens the first event's venue, falling back to -1 when there is no venue.
                val action= if (openEvent) {
                    val event = getOrderDetails.order.event.first()
                    ProfileOrderNavActions.toEventDetails(event.urlSlug, "order", event.id, EventType.EVENT)
                } else {
                    ProfileOrderNavActions.openVenue(getOrderDetails.order.event.firstOrNull()?.venue?.id ?: -1)
                }
                navigate(this, action)
            } else {
                Toast.makeText(requireContext(), getString(R.string.city_change_error), Toast.LENGTH_SHORT).show()
            }

         }
      }

      setFragmentResultListener("payment") { _, result ->
         val code = result.getInt("error")
         val message = when (code) {
            PaymentError.CANCEL.code -> R.string.payment_error_cancel
            PaymentError.OTHER.code -> R.string.payment_error_other
            else -> null
         }
         if (message != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
         }
      }
   }

}
