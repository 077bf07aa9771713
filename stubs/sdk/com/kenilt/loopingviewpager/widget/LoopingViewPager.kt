// Stand-in for kenilt's LoopingViewPager (JitPack only, not on Maven Central): a plain ViewPager.
package com.kenilt.loopingviewpager.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class LoopingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
