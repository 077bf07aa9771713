// Stand-in for kenilt's LoopingViewPager AutoScroller (JitPack only): moves the pager one page on every interval while the lifecycle is resumed.
package com.kenilt.loopingviewpager.scroller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager.widget.ViewPager

class AutoScroller(private val viewPager: ViewPager, lifecycle: Lifecycle, private val interval: Long) {

    private val next = object : Runnable {
        override fun run() {
            viewPager.currentItem = viewPager.currentItem + 1
            viewPager.postDelayed(this, interval)
        }
    }

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewPager.postDelayed(next, interval)
                Lifecycle.Event.ON_PAUSE -> viewPager.removeCallbacks(next)
                else -> Unit
            }
        })
    }
}
