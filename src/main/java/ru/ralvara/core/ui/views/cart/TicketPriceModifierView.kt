/*
 * Inflates ticket_price_modifier directly into this ConstraintLayout; everything it displays comes
 * from that layout, since the class sets no data itself.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding3.TicketPriceModifierBinding
import res.LayoutIds

/**
 * Кастомная вью модификатора цены билета
 */
public class TicketPriceModifierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(TicketPriceModifierBinding::bind)

    init {
        // Using this as the root attaches the layout's children directly, with no extra wrapper
        // view.
        inflate(context, LayoutIds.ticket_price_modifier, this)
    }
}
