/*
 * Builds a navigation action with no arguments to the bottom_nav_discount_graph id, through a
 * companion factory.
 */
package ru.ralvara.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R

abstract class MenuItems {

    companion object Factory
    {
        fun createMenuItem(): NavDirections
        {
            // Each call returns a new action object.
            return ActionOnlyNavDirections(R.id.bottom_nav_discount_graph)
        }
    }
}
