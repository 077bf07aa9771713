package ru.ralvara.ui.fragments.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R

public abstract class SimpleNavDirections() {
  public companion object {
    /**
     * Takes no arguments; only the destination id is passed to ActionOnlyNavDirections.
     */
    public fun openDestination2131362828(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362828)
  }
}
