/*
 * Shows the files downloaded for the navigation's services as swipeable pages with a page
 * indicator, and shares the current page's PDF from a toolbar menu. On creation the fragment sends
 * a DownloadServiceFiles wish to FileDownloadViewModel, then renders each state the view model
 * emits by handing its items to a delegate-based pager adapter. The titles list is built
 * alongside, and the share handler reads it at the pager's position. After each render a one-shot
 * layout listener rebuilds the toolbar menu from the latest state snapshot.
 */
package ru.ralvara.ui.fragments.profile

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory as HasDefaultViewModelCreationExtras
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.analytics4.OrderEvents
import app.di.UiComponent
import diff.ItemDiffCallback
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.files.getShareUri
import app.nav.args2.ServiceViewFragmentArgs
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.RetryDelegate.createRetryDelegate
import app.ui2.collectInLifecycle
import app.format.consumeFlow
import app.ui2.resolveThemeAttribute
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.databinding.FragmentTicketViewerBinding
import checkout.FileDownloadViewModel
import ticket.adapter.BarcodeItem
import ui.base.BackHandler
import ui.base.BaseFragment
import kotlin.LazyThreadSafetyMode

class ServiceViewFragment : BaseFragment(R.layout.fragment_ticket_viewer), BackHandler {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory
    @Inject
    lateinit var analytics: Analytics

    var isFullscreen: Boolean = false
    val showsBottomBar = true

    private val binding by viewBinding(FragmentTicketViewerBinding::bind)
    private val navArgs: ServiceViewFragmentArgs by navArgs()

    /**
     * The fragment is its own store owner, so the view model is scoped to this fragment and built
     * by the injected factory; vmFactory is only read when viewModel is first accessed, so
     * injection must have happened by then.
     */
    private val storeOwner by lazy(LazyThreadSafetyMode.NONE) { this }

    override val viewModel: FileDownloadViewModel by createViewModelLazy(
        viewModelClass = FileDownloadViewModel::class,
        storeProducer = { storeOwner.viewModelStore },
        extrasProducer = {
            (storeOwner as? HasDefaultViewModelCreationExtras)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = { vmFactory }
    )

    // One entry per service link
    private val titles = mutableListOf<String>()

    /**
     * Given to the retry and error delegates; it resends the same wish as onCreate, so a retry
     * requests every service again. trySend does not suspend, and a wish the channel refuses is
     * dropped.
     */
    private val fragmentProvider: () -> Unit = {
        viewModel.stateChannel.trySend(
            FileDownloadViewModel.FileDownloadWish.DownloadServiceFiles(
                navArgs.services.toList()
            )
        )
    }

    /**
     * Keeps the indicator's selected dot in step with the swiped page.
     */
    private val pageChangeCallback by lazy(LazyThreadSafetyMode.NONE) {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.indicator.animatePageSelected(position)
            }
        }
    }

    /**
     * Each view type is registered with the delegate given here; the async differ compares item
     * lists with ItemDiffCallback off the main thread.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(
            BarcodeItem.viewType,
            createRetryDelegate(fragmentProvider)
        )
        delegatesManager.addDelegate(
            RetryItem.viewType,
            createBlankItemDelegate()
        )
        delegatesManager.addDelegate(
            ErrorItem.viewType,
            createFullScreenErrorDelegate(
                fragmentProvider
            )
        )
        AsyncListDifferDelegationAdapter(ItemDiffCallback, delegatesManager)
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectServiceViewFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.stateChannel.trySend(
            FileDownloadViewModel.FileDownloadWish.DownloadServiceFiles(
                navArgs.services.toList()
            )
        )
        // One name is added per link, in service order; services with 3 and 1 links named A and B
        // give titles A, A, A, B.
        navArgs.services.forEach { serviceInHistoryDTO ->
            serviceInHistoryDTO.links.forEach {
                titles.add(serviceInHistoryDTO.name)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        setupViews()
        attachToolbarListener()

        // renderState runs only while the view lifecycle is active, so it never touches a
        // destroyed binding.
        viewModel.stateFlow.consumeFlow(this).collectInLifecycle(viewLifecycleOwner, ::renderState)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Logged for any selected menu item, before the current page is checked.
        analytics.logEvent(OrderEvents.shareServicePdf())

        val items = viewModel.stateFlow.value.items
        val currentItem = binding.pager.currentItem
        val selectedItem = items[currentItem]

        if (selectedItem is BarcodeItem) {
            // Without a downloaded file nothing is shared, but returning true still marks the
            // selection as handled.
            val file = selectedItem.barcodeFile ?: return true
            // Looks up the service by the title at this position; with duplicate names find
            // returns the first match, and when nothing matches the link count is written as 0,
            // giving a subject such as "A \n3".
            val currentService = navArgs.services.find { it.name == titles[currentItem] }
            val size = currentService?.links?.size
            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "${titles[currentItem]} \n${size ?: 0}")

            val contentUri = getShareUri(requireContext(), file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.type = "application/pdf"
            startActivity(Intent.createChooser(shareIntent, getString(R.string.file_share)))

        }
        return true
    }
    private fun setupViews() {
        binding.footerText.setText(R.string.order_onboarding_service)
        binding.toolbarSubtitle.isVisible = false
        binding.pager.adapter = pagerAdapter
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun attachToolbarListener() {
        binding.toolbar.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first makes the menu rebuild happen once, on the next layout
                    // after each attachment.
                    binding.toolbar.removeOnLayoutChangeListener(this)
                    // Cleared before the check, so an empty list or one ending in a RetryItem
                    // leaves no share action visible.
                    binding.toolbar.menu.clear()
                    val items = viewModel.stateFlow.value.items
                    if (items.isNotEmpty() && items.last() !is RetryItem) {

                        binding.contentLayout.setPadding(0,0,0,0)

                        MenuInflater(requireContext()).run {
                            inflate(R.menu.service_view_menu, binding.toolbar.menu)
                        }
                        // Forces the share item into the toolbar instead of the overflow menu.
                        binding.toolbar.menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                        val drawable: Drawable? = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_share_2
                        )
                        // Tinted with the theme's colorOnPrimary so the icon contrasts with the
                        // toolbar background.
                        drawable?.setTint(requireContext().resolveThemeAttribute(R.attr.colorOnPrimary))

                        binding.toolbar.menu.getItem(0).icon = drawable
                    }
                }
            }
        )
    }

    private fun renderState(state: FileDownloadViewModel.State) {
        // We need to reattach on each created item to redraw the toolbar menu
        attachToolbarListener()
        // With the limit equal to the item count every page stays attached; an empty list falls
        // back to the default limit, since zero is not an allowed value.
        binding.pager.offscreenPageLimit = if (state.items.isNotEmpty()) state.items.size else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        pagerAdapter.items = state.items

        // The indicator appears only with two or more pages, and is rebuilt with the first dot
        // selected.
        if (state.items.size > 1) {
            binding.indicator.visibility = View.VISIBLE
            binding.indicator.createIndicators(state.items.size, 0)
        } else {
            binding.indicator.visibility = View.GONE
        }
    }
}
