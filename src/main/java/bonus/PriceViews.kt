/*
 * Shows a positive price as rouble text with a matching content description, and hides the view
 * otherwise. It also resizes the start drawable to 14dp.
 */
package bonus

import android.view.View
import android.widget.TextView
import app.res.R
import app.ui2.dpToPx

fun TextView.setPrice(price: Double?) {
  // Null, zero and negative prices all become null. For example, 0.0 hides the view and clears its
  // text, while 250.0 is formatted through price_with_rub.
  val price = price?.takeIf { it > 0 }?.let { context.getString(R.string.price_with_rub, it) }
  visibility = if (price != null) View.VISIBLE else View.GONE
  text = price
  contentDescription = price?.let { context.getString(R.string.price_zone, price) }

  val drawableStartRelative = compoundDrawablesRelative[0]
  val requiredDrawableStartRelativeWidth = 14.dpToPx()

  // Keep the start drawable at a fixed 14dp square
  if (drawableStartRelative != null && drawableStartRelative.bounds.width() != requiredDrawableStartRelativeWidth) {
    drawableStartRelative.setBounds(0, 0, requiredDrawableStartRelativeWidth, requiredDrawableStartRelativeWidth)
    // The drawables are set again so the TextView lays them out with the new bounds. The other
    // three are passed back unchanged, and the width check skips this step once the size is
    // already right.
    setCompoundDrawablesRelative(
      drawableStartRelative,
      compoundDrawablesRelative[1],
      compoundDrawablesRelative[2],
      compoundDrawablesRelative[3],
    )
  }
}
