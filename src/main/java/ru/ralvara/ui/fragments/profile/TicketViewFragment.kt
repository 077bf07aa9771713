/*
 * Shows a pager of ticket files for the tickets passed in the navigation args and lets the user
 * share the file on the current page. When the fragment is created, it sends a DownloadTicketFiles
 * wish with all tickets to FileDownloadViewModel.stateChannel. Each state collected from stateFlow
 * is then rendered by replacing the adapter items, rebuilding the page indicator and rebuilding
 * the toolbar menu. The retry and error delegates send the same wish again through
 * fragmentProvider. The page callback and the share handler read a pager position as an index into
 * args.tickets.
 */
package ru.ralvara.ui.fragments.profile

import analytics.Analytics
import app.analytics4.TicketEvents
import app.di.UiComponent
import diff.ItemDiffCallback
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.nav.args2.TicketViewFragmentArgs
import app.ui.delegates.RetryDelegate
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.format.consumeFlow as consume
import app.ui2.expandTouchArea
import app.ui2.collectInLifecycle
import app.ui2.resolveThemeAttribute
import app.files.getShareUri
import android.content.Intent
import android.os.Bundle
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import ticket.adapter.BarcodeItem
import ui.base.BackHandler
import ui.base.BaseFragment
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.databinding.FragmentTicketViewerBinding
import checkout.FileDownloadViewModel

class TicketViewFragment : BaseFragment(R.layout.fragment_ticket_viewer), BackHandler {
    private val binding by viewBinding { fragment: Fragment -> FragmentTicketViewerBinding.bind(fragment.requireView()) }
    private val args: TicketViewFragmentArgs by navArgs()
    override val viewModel: FileDownloadViewModel by viewModels { vmFactory }
    /**
     * Asks for every ticket's file again. The barcode and full-screen error delegates get this
     * lambda as their retry action.
     */
    private val fragmentProvider: () -> Unit = {
        viewModel.stateChannel.trySend(FileDownloadViewModel.FileDownloadWish.DownloadTicketFiles(args.tickets.toList()))
    }
    /**
     * Built on first use with no locking, so it must only be touched from the main thread. Barcode
     * and error items get delegates wired to fragmentProvider, and retry items render blank.
     * AsyncListDiffer compares new item lists with ItemDiffCallback.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val builder = AdapterDelegatesManager<List<Any>>()
        builder.addDelegate(BarcodeItem.viewType, RetryDelegate.createRetryDelegate(fragmentProvider))
        builder.addDelegate(RetryItem.viewType, createBlankItemDelegate())
        builder.addDelegate(ErrorItem.viewType, createFullScreenErrorDelegate(fragmentProvider))
        AsyncListDifferDelegationAdapter(ItemDiffCallback, builder)
    }
    /**
     * On each page change it moves the indicator and sets the title to that ticket's seatName. For
     * example, page 2 shows args.tickets[2].seatName.
     */
    private val pageCallback by lazy(LazyThreadSafetyMode.NONE) {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.indicator.animatePageSelected(position)
                binding.titleText.setText(args.tickets[position].seatName)
            }
        }
    }

    val isBackButtonVisible: Boolean = true
    var interceptsBack: Boolean = false

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    /**
     * Fills vmFactory and analytics. This must happen before viewModel is first read, because its
     * factory lambda reads vmFactory.
     */
    override fun onInitialize() {
        UiComponent.holder.component.injectTicketViewFragment(this)
    }

    private fun setupToolbar() {
        binding.toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself after the first layout pass, so each setupToolbar
                // call rebuilds the menu exactly once. It reads stateFlow.value at that moment,
                // not the state passed to renderState.
                view.removeOnLayoutChangeListener(this)

                with(binding.toolbar.menu) {
                    clear()
                    val items = viewModel.stateFlow.value.items
                    // The share action appears only when there are items and the last one is not a
                    // RetryItem. An empty list, or one ending in a RetryItem, leaves the menu
                    // empty after clear().
                    if (items.isNotEmpty() && items.last() !is RetryItem) {
                        binding.contentLayout.setPadding(
                            0, 0, 0, 0
                        )
                        MenuInflater(requireContext()).inflate(R.menu.menu_tickets, binding.toolbar.menu)
                        val shareMenuItem = binding.toolbar.menu
                        // Item 0 of the inflated menu_tickets is forced into the toolbar and given
                        // ic_share, tinted with the theme's shareIconTint.
                        shareMenuItem.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_share)
                        drawable?.setTint(requireContext().resolveThemeAttribute(R.attr.shareIconTint))
                        shareMenuItem.getItem(0).icon = drawable
                    }
                }
            }
        })
    }

    private fun setupPager() {
        // Falls back to ticket_view_footer when eventName is null.
        binding.footerText.text = args.eventName ?: getString(R.string.ticket_view_footer)
        binding.pager.adapter = pagerAdapter
        binding.pager.registerOnPageChangeCallback(pageCallback)
    }

    private fun renderState(state: FileDownloadViewModel.State) {
        setupToolbar()
        with(binding) {
            // Keeps every page attached; with 3 items the limit is 3. coerceAtLeast(1) keeps an
            // empty list from setting 0, which ViewPager2 rejects.
            pager.offscreenPageLimit = state.items.size.coerceAtLeast(1)
            pagerAdapter.items = state.items
            updateIndicator(pagesCount = state.items.size)
        }
    }

    private fun updateIndicator(pagesCount: Int) {
        // The indicator is shown only for two or more pages. With 0 or 1 pages it is hidden.
        if (pagesCount > 1) {
            binding.indicator.isVisible = true
            binding.indicator.createIndicators(pagesCount, 0)
        } else {
            binding.indicator.isVisible = false
        }

        // Wires every indicator child so that a tap scrolls smoothly to page i and moves the
        // indicator there. expandTouchArea(10) widens each child's tap area.
        for (i in 0 until binding.indicator.childCount) {
            val child = binding.indicator.getChildAt(i)
            child.isClickable = true
            child.setOnClickListener {
                binding.pager.setCurrentItem(i, true)
                binding.indicator.animatePageSelected(i)
            }
            child.expandTouchArea(10)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than per view, so a new view created when the fragment returns
        // from the back stack does not start a second download.
        viewModel.stateChannel.trySend(FileDownloadViewModel.FileDownloadWish.DownloadTicketFiles(args.tickets.toList()))
    }

    /**
     * Any menu item logs the share event and tries to share. It returns true even when nothing is
     * shared.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        analytics.track(TicketEvents.shareTicket())

        val items = viewModel.stateFlow.value.items
        val currentItem = binding.pager.currentItem
        // Only a BarcodeItem with a non-null barcodeFile is shared. On a retry or error page the
        // handler does nothing.
        val barcodeItem = items[currentItem] as? BarcodeItem
        barcodeItem?.barcodeFile?.let { file ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "${args.eventName ?: getString(R.string.ticket_view_footer)} \n${args.tickets[currentItem].seatName}"
            )

            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                getShareUri(
                    requireContext(), file
                )
            )
            // Lets the app chosen in the chooser read the URI from getShareUri. The MIME type is
            // always application/pdf.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.type = "application/pdf"
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.warning_share)
                )
            )
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        setupPager()
        setupToolbar()

        // Each state reaches renderState only while the view lifecycle is active.
        viewModel.stateFlow.consume(this).collectInLifecycle(
            lifecycleOwner = viewLifecycleOwner,
            block = ::renderState
        )
    }
}
