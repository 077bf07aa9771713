// Stand-in for ViewBinderHelper (com.chauthai.swipereveallayout), served by no registry: keeps no swipe state.
package com.chauthai.swipereveallayout

class ViewBinderHelper {
    fun setOpenOnlyOne(openOnlyOne: Boolean) {}

    fun bind(swipeLayout: SwipeRevealLayout, id: String) {}
}
