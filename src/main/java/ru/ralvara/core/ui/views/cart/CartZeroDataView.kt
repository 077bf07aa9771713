/*
 * Builds the empty-cart screen as a scrolling view holding navigation buttons and a slider of
 * favorite items. bind picks the slider height from display settings and routes each button tap to
 * the callback as a CartZeroDataAction. It then installs a new slider adapter, links the indicator
 * to it, and starts auto-scrolling at most once per owner while accessibility is off.
 * setFavoriteItems fills the adapter that bind installed, so it has effect only after bind has
 * run.
 */
package ru.ralvara.core.ui.views.cart

import actions.CartZeroDataAction
import adapters.FavoritesSliderAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.l_2
import com.kenilt.loopingviewpager.scroller.AutoScroller
import databinding.CartZeroDataBinding
import delegates.lazyInit
import logging.Logger
import models.FavoriteSliderItem
import settings.DisplaySettings
import utils.isAccessibilityEnabled
import app.ui2.setDebouncedClickListener as setDebounceOnClickListener
import utils.toPx
import utils.toPxFloat
import app.viewbinding.inflateBinding

class CartZeroDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val binding = inflateBinding(CartZeroDataBinding::class, LayoutInflater.from(context), this, true)

    /**
     * Slider layout for small cells: fixed height, full width between the root's start and end,
     * sitting directly above the indicator. It is built on the first bind that needs it and then
     * reused.
     */
    private val layoutParamsSmallCell by lazyInit {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            SMALL_CELL_HEIGHT
        ).apply {
            bottomToTop = binding.favoriteSliderIndicator.id
            endToEnd = binding.root.id
            startToStart = binding.root.id
            constrainedHeight = true
        }
    }

    /**
     * Owner for which an AutoScroller was last started. bind compares against it by identity, so a
     * different owner object starts a new scroller.
     */
    private var autoScrollerOwner: l_2? = null

    /**
     * Same constraints as the small-cell layout but with LARGE_CELL_HEIGHT.
     */
    private val layoutParamsLargeCell by lazyInit {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            LARGE_CELL_HEIGHT
        ).apply {
            bottomToTop = binding.favoriteSliderIndicator.id
            endToEnd = binding.root.id
            startToStart = binding.root.id
            constrainedHeight = true
        }
    }

    init {
        // Stretches the content to the full viewport height when it is shorter than the screen.
        isFillViewport = true
        overScrollMode = View.OVER_SCROLL_NEVER
        // Animates children of contentContainer when they are shown, hidden or added.
        binding.contentContainer.layoutTransition = LayoutTransition()
    }

    fun bind(
        showOrdersHistory: Boolean,
        callback: (CartZeroDataAction) -> Unit,
        eventClick: (FavoriteSliderItem) -> Unit,
        favoriteClick: (FavoriteSliderItem) -> Unit,
        lifecycleOwner: l_2
    ) {
        // The setting is read again on every bind, so a change shows up on the next bind.
        if (DisplaySettings.getInstance().useLargeCells()) {
            binding.favoritesSliderPager.layoutParams = layoutParamsLargeCell
        } else {
            binding.favoritesSliderPager.layoutParams = layoutParamsSmallCell
        }

        binding.goToMain.setDebounceOnClickListener {
            callback(CartZeroDataAction.GO_TO_MAIN)
        }

        binding.goToCertificates.setDebounceOnClickListener {
            callback(CartZeroDataAction.GO_TO_CERTIFICATES)
        }

        // Throws NullPointerException if the binding holds null for this view.
        binding.goToOrdersHistory!!.apply {
            isVisible = showOrdersHistory
            setDebounceOnClickListener {
                callback(CartZeroDataAction.GO_TO_ORDERS_HISTORY)
            }
        }

        // A fresh adapter replaces any earlier one on each bind, and setFavoriteItems always
        // writes to the adapter currently attached.
        val sliderAdapter = FavoritesSliderAdapter(context, eventClick, favoriteClick)
        binding.favoritesSliderPager.apply {
            adapter = sliderAdapter
            offscreenPageLimit = 1
            // The 8 is converted with toPxFloat and then truncated to an Int.
            pageMargin = 8.toPxFloat.toInt()
        }
        binding.favoriteSliderIndicator.apply {
            setViewPager(binding.favoritesSliderPager)
            // Registering the same observer twice throws
            try {
                // Lets the indicator react to the notifyDataSetChanged calls made in
                // setFavoriteItems.
                sliderAdapter.registerDataSetObserver(dataSetObserver)
            } catch (ex: Throwable) {
                Logger.error("sliderAdapter Observer is already registered")
            }
        }

        // Auto-scrolling only runs while accessibility services are off
        isAccessibilityEnabled(context).takeIf { !it }?.apply {
            // One AutoScroller is created per lifecycleOwner; later binds with the same owner
            // reuse it.
            if (autoScrollerOwner !== lifecycleOwner) {
                // The scroller object is not stored; only its owner is recorded.
                AutoScroller(binding.favoritesSliderPager, lifecycleOwner, 5000L)
                autoScrollerOwner = lifecycleOwner
            }
        }
    }

    fun setFavoriteItems(sliderItems: List<FavoriteSliderItem>) {
        // An empty list only hides the slider group and leaves the adapter's old items in place.
        if (sliderItems.isNotEmpty()) {
            // Before bind there is no FavoritesSliderAdapter, so the cast gives null and the items
            // are dropped, yet the group below is still shown.
            val sliderAdapter = binding.favoritesSliderPager.adapter as? FavoritesSliderAdapter
            sliderAdapter?.setItems(sliderItems)
            sliderAdapter?.notifyDataSetChanged()
            // Every refresh jumps back to the first page.
            binding.favoritesSliderPager.currentItem = 0
            // One item hides the indicator; two or more show it.
            binding.favoriteSliderIndicator.isVisible = sliderItems.size > 1
            binding.sliderGroup.isVisible = true
        } else {
            binding.sliderGroup.isVisible = false
        }
    }

    companion object {
        /**
         * Converted once, when the companion object is first initialised.
         */
        val SMALL_CELL_HEIGHT = 156.toPx
        val LARGE_CELL_HEIGHT = 188.toPx
    }
}
