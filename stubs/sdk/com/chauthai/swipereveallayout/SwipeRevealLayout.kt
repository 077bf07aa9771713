// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), served by no registry: a plain frame that never slides.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
