/*
 * Fills a cart summary layout from one ZoneItem: each amount is formatted as a price or an
 * integer, and each optional row is shown only when its value is nonzero or its list is nonempty.
 * setTotalSumData is the single entry point and can be called again with new data, since it
 * rewrites every text, visibility and color and rebuilds the service rows. The same item also
 * becomes the accessibility description of the whole block.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding3.CartTotalSumBinding
import app.format.DateTimeFormats
import app.seatmap.ZoneItem
import app.res.ColorRes
import res.LayoutIds
import app.ui2.OrderReceiptFormatter
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute
import ui.widgets.SumItemView

/**
 * Кастомная вью c итоговой стоимостью в корзине
 */
public class CartTotalSumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(CartTotalSumBinding::bind)

    init {
        inflate(context, LayoutIds.cart_total_sum, this)
        // Padding is 16dp left and right and 8dp top and bottom, converted to pixels and
        // truncated; at density 2.0 that gives 32px and 16px.
        setPadding(
            dpIntToPxFloat(16).toInt(),
            dpIntToPxFloat(8).toInt(),
            dpIntToPxFloat(16).toInt(),
            dpIntToPxFloat(8).toInt()
        )
    }

    public fun setTotalSumData(item: ZoneItem) {
        binding.apply {
            startXValue.text = DateTimeFormats.formatPrice(item.startX)
            startYValue.text = DateTimeFormats.formatPrice(item.startY)
            radiusValue.text = DateTimeFormats.formatPrice(item.radius)

            // The label and its price are hidden together only when the value is exactly 0.0; the
            // text is still set so it is current whenever the row shows.
            servicesTotal.isVisible = item.paddingEnd != 0.0
            servicesTotalPrice.isVisible = item.paddingEnd != 0.0
            servicesTotalPrice.text = DateTimeFormats.formatPrice(item.paddingEnd)

            // True only when no service in the list has id 98; the insurance rows need this and a
            // nonzero paddingStart.
            val hasInsuranceService = item.services.none { it.first.id == 98 }
            val isVisible = item.paddingStart != 0.0 && hasInsuranceService
            insurance.isVisible = isVisible
            insuranceTotalPrice.isVisible = isVisible
            insuranceTotalPrice.text = DateTimeFormats.formatPrice(item.paddingStart)

            discount.isVisible = item.endX != 0.0
            discountTotalPrice.isVisible = item.endX != 0.0
            // Color follows the sign: an endX of -150.0 uses the negative color and 150.0 the
            // default one; 0.0 also gets the default, but the row is hidden.
            if (item.endX < 0) {
                discountTotalPrice.setTextColor(resolveThemeAttribute(discountTotalPrice.context, ColorRes.negativeAmountColor))
            } else {
                discountTotalPrice.setTextColor(resolveThemeAttribute(discountTotalPrice.context, ColorRes.defaultAmountColor))
            }
            discountTotalPrice.text = DateTimeFormats.formatPrice(item.endX)

            certificate.isVisible = item.endY != 0.0
            certificateTotalPrice.isVisible = item.endY != 0.0
            certificateTotalPrice.text = DateTimeFormats.formatPrice(item.endY)

            services.isVisible = item.services.isNotEmpty()
            servicesContainer.isVisible = item.services.isNotEmpty()
            // Clearing first keeps repeated calls from stacking old service rows; one SumItemView
            // is then added per service, in list order.
            servicesContainer.removeAllViews()
            item.services.forEach { (service, price) ->
                servicesContainer.addView(
                    SumItemView(context).apply {
                        setTitleAndValue(service.name, DateTimeFormats.formatPrice(price))
                    }
                )
            }

            bonusDiscount.isVisible = item.colorIndex != 0
            bonusDiscountPoints.isVisible = item.colorIndex != 0
            bonusDiscountPoints.text = DateTimeFormats.integerFormat.format(item.colorIndex)

            // The formatted receipt becomes the root's content description, so accessibility
            // services can read the summary as a whole.
            root.contentDescription = OrderReceiptFormatter.formatReceipt(context, item)
        }
    }

    public companion object
}
