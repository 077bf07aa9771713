/*
 * Shows each code passed in the navigation arguments as one page of a ViewPager2, with a row of
 * dot indicators. onViewCreated calls populateBarcodes, which turns every argument entry into an
 * EventTicketItem, submits the list to a delegate adapter and attaches that adapter to the pager.
 * The dots are then created and wired both ways: tapping a dot moves the pager, and any page
 * change animates the matching dot. The lazy adapter reads imageLoader when first built in
 * populateBarcodes, so injection through onInitialize must already have happened by then.
 */
package ru.ralvara.ui.fragments.profile

import db.AdapterBuilder
import db.DelegateAdapter
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.nav.args2.QrcodeViewFragmentArgs
import diff.ItemDiffCallback
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.delegates.QrCodeDelegate.createQrCodeDelegate
import app.di.UiComponent
import app.analytics4.ScreenOpenEvents
import app.ui2.expandTouchArea
import coil.ImageLoader
import ru.ralvara.R
import ru.ralvara.databinding.FragmentQrcodeViewBinding
import ticket.adapter.EventTicketItem
import app.format.CommonUtils.toPngFileName
import java.io.File
import javax.inject.Inject

class QrcodeViewFragment : BaseFragment(R.layout.view_pager_screen), BackHandler {
    private val binding by viewBinding(FragmentQrcodeViewBinding::bind)
    private val args by navArgs<QrcodeViewFragmentArgs>()
    /**
     * NONE skips locking because the adapter is only touched from fragment callbacks on the main
     * thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    @Inject
    lateinit var imageLoader : ImageLoader
    @Inject
    lateinit var analytics : Analytics

    var isBackEnabled = false

    override var viewModel: BaseViewModel<*, *, *>? = null

    private fun createAdapter(): DelegateAdapter =
        DelegateAdapter(
            ItemDiffCallback,
            AdapterBuilder().apply {
                // EventTicketItem's view type is the only one registered, and its pages load
                // images through the injected loader.
                add(EventTicketItem.viewType, createQrCodeDelegate(imageLoader))
            }
        )
    private fun populateBarcodes() {
        val binding = binding
        // The saved image path is built per code, e.g. orderId 42 and ticketId 7 give filesDir/42/
        // followed by toPngFileName("7").
        val dataSet = args.codes.toList().mapIndexed { _, barcode ->
            val path =
                "${requireContext().filesDir}/${barcode.orderId}/${toPngFileName(barcode.ticketId.toString())}"
          EventTicketItem(
              ticketId = barcode.ticketId,
              eventName = barcode.eventName,
              seatName = barcode.seatName,
              barcodeUrl = barcode.codeUrl,
              // local copy of the code image, when present
              barcodeFile = File(path).let { if (it.exists()) it else null }
          )
        }
        // Items are submitted before the adapter is attached, so the pager's first layout already
        // has every page.
        adapter.submitItems(dataSet)
        binding.pager.adapter = adapter
        // One indicator per item; this has to run before updateIndicators, which walks the
        // indicator's children.
        binding.indicator.createIndicators(adapter.items.size, 0)
        updateIndicators()
        addPageChangeListener()
    }

    private fun updateIndicators() {
        val binding = binding
        // With zero or one code there is nothing to page between, so the dots are hidden.
        binding.indicator.isVisible = adapter.items.size > 1
        for (index in 0 until binding.indicator.childCount) {
            val view = binding.indicator.getChildAt(index)
            view.isClickable = true
            view.setOnClickListener {
                // Tapping dot 2 smooth-scrolls to page 2 and animates dot 2; the page callback
                // then animates it again for the same position.
                binding.pager.setCurrentItem(index, true)
                binding.indicator.animatePageSelected(index)
            }
            view.expandTouchArea(10)
        }
    }

    private fun addPageChangeListener() {
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Keeps the dots in step when the user swipes instead of tapping.
                override fun onPageSelected(position: Int) =
                    binding.indicator.animatePageSelected(position)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateBarcodes()

        // The bundle is null only on first creation, so recreating the view, for example after
        // rotation, does not log the open event again.
        if (savedInstanceState == null) analytics.logEvent(ScreenOpenEvents.openOrderQrCode())
    }

    val isToolbarVisible = true

    override fun onInitialize() {
        UiComponent.holder.component.injectQrcodeViewFragment(this)
    }
}
