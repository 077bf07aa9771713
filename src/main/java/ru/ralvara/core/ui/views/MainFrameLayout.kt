/*
 * Hosts a tab strip and a list inflated from one layout, and lets a vertical drag that begins on
 * the tab area scroll the list. onInterceptTouchEvent marks gestures that start inside the tab
 * area and passes each of their events to checkVerticalDrag. checkVerticalDrag copies events into
 * a shared buffer until the pointer has moved far enough vertically. From then on, the buffer is
 * replayed into the list, followed by each later event of the gesture. The flags and buffer are
 * reset on up or cancel, and the container never intercepts, so its children still receive the
 * whole gesture.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import by.kirich1409.viewbindingdelegate.ViewBindingProperty as BindingProperty
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty as FixedBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty as LazyBindingProperty

import databinding.LayoutMainFrameBinding

import kotlin.math.abs

import resources.R

class MainFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // This block sits above bindingDelegate, so the eager bind used in edit mode already finds
        // the inflated children during construction.
        inflate(context, R.layout.layout_main_frame, this)
    }

    /**
     * Layout previews bind at once; at runtime the binding is created on the first access to
     * binding.
     */
    private val bindingDelegate: BindingProperty<ViewGroup, LayoutMainFrameBinding> =
        if (isInEditMode) {
            FixedBindingProperty(LayoutMainFrameBinding.bind(this))
        } else {
            LazyBindingProperty { viewGroup: ViewGroup -> LayoutMainFrameBinding.bind(viewGroup) }
        }

    val binding: LayoutMainFrameBinding by bindingDelegate

    val tabs: TabLayout get() = binding.tab

    val divider: View get() = binding.divider

    val list: RecyclerView get() = binding.list

    val tabLayout: ConstraintLayout get() = binding.tabLayout

    private var tabTouchStarted = false
    private var dragStarted = false
    private val pendingTouchEvents = mutableListOf<MotionEvent>()

    /**
     * Compares the pointer's raw coordinates with the view's global visible rect.
     */
    fun isInsideView(event: MotionEvent, view: View): Boolean {
        val rect = android.graphics.Rect()
        view.getGlobalVisibleRect(rect)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    // Touches that start on the tab area are forwarded to the list once they become a vertical drag.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isInsideView(ev, binding.tabLayout)) {
                    tabTouchStarted = true
                }
            }
        }

        if (tabTouchStarted && checkVerticalDrag(ev)) {
            if (pendingTouchEvents.isNotEmpty()) {
                // Buffered copies are replayed in arrival order before the current event, so the
                // list sees the gesture from its down event; each copy came from
                // MotionEvent.obtain and is recycled after dispatch.
                pendingTouchEvents.forEach { binding.list.dispatchTouchEvent(it); it.recycle() }
                pendingTouchEvents.clear()
            }
            binding.list.dispatchTouchEvent(ev)
        }

        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            // Copies that were never replayed, as in a tap without a drag, are recycled here.
            pendingTouchEvents.forEach { it.recycle() }
            pendingTouchEvents.clear()
            dragStarted = false
            tabTouchStarted = false
        }

        // Returning false keeps events flowing to the children; the list receives its copies only
        // through the direct dispatch above.
        return false
    }

    // Buffers events until the pointer has moved vertically more than 2px from the first buffered one.
    fun checkVerticalDrag(event: MotionEvent): Boolean {
        if (dragStarted) return true
        if (pendingTouchEvents.isEmpty()) {
            pendingTouchEvents.add(MotionEvent.obtain(event))
            return false
        }
        val dy = abs(pendingTouchEvents.first().y - event.y)
        if (dy > 2) {
            dragStarted = true
            return true
        }
        pendingTouchEvents.add(MotionEvent.obtain(event))
        return false
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // While a gesture that began on the tabs is tracked, children's disallow requests are
        // dropped, so onInterceptTouchEvent keeps seeing every event.
        if (!tabTouchStarted) super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
