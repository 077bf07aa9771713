package ru.ralvara.ui.fragments

import L2.a_2
import L2.i0_2
import ru.ralvara.R

abstract class MenuItems {

    companion object Factory
    {
        // Each call returns a new instance; no item is shared between callers.
        fun createMenuItem(): i0_2
        {
            return a_2(R.id.bottom_nav_discount_graph)
        }
    }
}
