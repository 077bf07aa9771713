package ru.ralvara.ui.fragments.profile

import L2.a_2
import L2.i0_2
import ru.ralvara.R

public abstract class SimpleNavDirections() {
  public companion object {
    /**
     * Takes no arguments; only the destination id is passed to a_2.
     */
    public fun openDestination2131362828(): i0_2 =
        a_2(R.id.open_destination_2131362828)
  }
}
