/*
 * Inflates ticket_seat directly into this ConstraintLayout; everything it displays comes from that
 * layout, since the class sets no data itself.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding3.TicketSeatBinding
import res.LayoutIds

/**
 * Кастомная вью места билета
 */
public class TicketSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(TicketSeatBinding::bind)

    init {
        // Attaches the layout's children straight to this view, with no extra wrapper.
        inflate(context, LayoutIds.ticket_seat, this)
    }
}
