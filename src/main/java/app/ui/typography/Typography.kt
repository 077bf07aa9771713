/*
 * Groups one text style factory per named text role so a whole set can be passed around as one
 * value. Each role starts from TextStyleFactory.default() and can be overridden on its own.
 */
package app.ui.typography

import textstyle.TextStyleFactory
import textstyle.default

/**
 * Being a data class, copy(body1 = ...) replaces one role and keeps the other thirteen, and
 * equality compares all fourteen factories.
 */
data class Typography(
  val headline: TextStyleFactory = TextStyleFactory.default(),
  val subtitle: TextStyleFactory = TextStyleFactory.default(),
  val body1: TextStyleFactory = TextStyleFactory.default(),
  val body1Bold: TextStyleFactory = TextStyleFactory.default(),
  val button: TextStyleFactory = TextStyleFactory.default(),
  val buttonEllipsize: TextStyleFactory = TextStyleFactory.default(),
  val body2Bold: TextStyleFactory = TextStyleFactory.default(),
  val body2Regular: TextStyleFactory = TextStyleFactory.default(),
  val body2: TextStyleFactory = TextStyleFactory.default(),
  val body1Regular: TextStyleFactory = TextStyleFactory.default(),
  val overline: TextStyleFactory = TextStyleFactory.default(),
  val caption: TextStyleFactory = TextStyleFactory.default(),
  val smallLabel: TextStyleFactory = TextStyleFactory.default(),
  val newsDataTitle: TextStyleFactory = TextStyleFactory.default()
)
