/*
 * Holds a lower and upper bound, forwards p, L0, M0, N0 and O0 to the delegate that each subclass
 * supplies, and builds its text form by passing the whole object to c_2.j_3.w.
 */
package types

import Je.M_2
import Je.t0_2
import Ne.g_2
import ue.c_2
import ue.f_2

abstract class FlexibleType(
  val lowerBound: M_2,
  val upperBound: M_2
) : t0_2(), g_2 {
  abstract fun render(renderer: c_2, options: f_2): String

  override fun p() = delegate.p()

  override fun L0() = delegate.L0()
  override fun M0() = delegate.M0()
  override fun N0() = delegate.N0()
  override fun O0() = delegate.O0()

  abstract val delegate: M_2

  override fun toString(): String {
    return c_2.j_3.w(this)
  }
}
