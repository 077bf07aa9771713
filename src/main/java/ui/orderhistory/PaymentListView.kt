/*
 * A vertical card, drawn with a TicketShapeDrawable background, that holds one PaymentPartView row
 * per SeatInfo. setPayments rebuilds the rows, and setVerticalMargins replaces the view's layout
 * params.
 */
package ui.orderhistory

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui2.dpIntToPxFloat
import ticket.adapter.SeatInfo
import ui.widgets.TicketShapeDrawable

class PaymentListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        setPadding(
            16.dpIntToPxFloat().toInt(),
            6.dpIntToPxFloat().toInt(),
            16.dpIntToPxFloat().toInt(),
            6.dpIntToPxFloat().toInt(),
        )
        background = TicketShapeDrawable(context = context)
    }

    /**
     * The arguments are in dp and are converted to pixels, so 8 gives an 8dp margin. The new
     * params also set match-parent width and wrap-content height.
     */
    fun setVerticalMargins(
        topMargin: Int,
        bottomMargin: Int,
    ) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(
                0,
                topMargin.dpIntToPxFloat().toInt(),
                0,
                bottomMargin.dpIntToPxFloat().toInt(),
            )
        }
    }

    fun setPayments(
        payments: List<SeatInfo>,
    ) {
        // Existing rows are cleared first, so repeated calls replace the rows instead of adding to
        // them, and an empty list leaves the card with no rows.
        removeAllViews()
        payments.forEach {
            addView(
                PaymentPartView(context).apply { setData(it) },
            )
        }
    }
}
