/*
 * Shows one cart ticket as a vertical layout inflated from cart_ticket_info and gives callers the
 * ticket id and the passenger data typed into its nested ticketExtendedFields view. Every getter
 * reads that nested view when called, so the strings reflect the current input rather than a
 * stored copy.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding3.CartTicketInfoBinding
import res.LayoutIds

/**
 * Кастомная вью c информацией о билете в корзине
 */
public class CartTicketInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the nested views; the delegate binds to this view, so it must
     * only be read after the init block has inflated the layout into it.
     */
    public val binding by viewBinding(CartTicketInfoBinding::bind)

    init {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // with no extra wrapper.
        inflate(context, LayoutIds.cart_ticket_info, this)
        orientation = VERTICAL
    }

    /**
     * Returns whatever id was last assigned to the nested view; it stays empty until a caller sets
     * one.
     */
    public fun getCartTicketId(): String {
        return binding.ticketExtendedFields.cartTicketId
    }

    public fun getFirstName(): String {
        return binding.ticketExtendedFields.getFirstName()
    }

    public fun getLastName(): String {
        return binding.ticketExtendedFields.getLastName()
    }

    public fun getMiddleName(): String {
        return binding.ticketExtendedFields.getMiddleName()
    }

    public fun getBirthday(): String {
        return binding.ticketExtendedFields.getBirthday()
    }

    public fun getPdnSet(): String {
        return binding.ticketExtendedFields.getPdnSet()
    }

    public fun getPdnNumber(): String {
        return binding.ticketExtendedFields.getPdnNumber()
    }
}
