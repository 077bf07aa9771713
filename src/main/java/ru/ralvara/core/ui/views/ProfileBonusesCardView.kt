/*
 * Shows a bonuses card with an amount, a description and an optional "before date" line. The
 * constructor first inflates the layout into the card itself, then applies a ripple foreground, a
 * themed background, an 8dp corner radius and a 100dp minimum height. It also reads a description
 * from XML attributes. After that, callers fill in the amount and description through the setters.
 * setBeforeDate either hides that line or formats a date from a history item.
 */
package ru.ralvara.core.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.card.MaterialCardView
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute
import app.ui2.resolveThemeDrawable
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewProfileBonusesCardBinding
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO
import app.format.DateTimeFormats
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class ProfileBonusesCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle) {

    /**
     * Every setter goes through this binding, so the inflate in init must run first for the child
     * views to exist inside this card.
     */
    private val binding by viewBinding(ViewProfileBonusesCardBinding::bind)

    init {
        View.inflate(context, R.layout.view_profile_bonuses_card, this)

        foreground = context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        setCardBackgroundColor(context.resolveThemeAttribute(R.attr.colorProfileBonusesCardBackground))

        radius = 8.dpIntToPxFloat()
        minimumHeight = 100.dpIntToPxFloat().toInt()

        // Only XML inflation passes attrs. When it does, the description attribute must be
        // present, because the !! throws on null.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.ProfileBonusesCardView, 0, 0)
            val description = array.getText(R.styleable.ProfileBonusesCardView_description)
            // The typed array is recycled before setDescription runs, so the value is copied out
            // of it first.
            array.recycle()
            setDescription(description!!)
        }
    }

    fun setDescription(text: CharSequence) {
        binding.thirdText.text = text
    }

    fun setDescription(@StringRes resId: Int) {
        binding.thirdText.setText(resId)
    }

    fun setAmount(bonuses: Int) {
        // Formats with the shared integerFormat from DateTimeFormats rather than Int.toString.
        binding.firstText.text = DateTimeFormats.integerFormat.format(bonuses)
    }

    @SuppressLint("StringFormatMatches")
    fun setBeforeDate(item: UserBonusesHistoryDTO?) {
        // A null item hides the line, so the card shows no stale date from an earlier call.
        if (item == null) {
            binding.beforeDate.isVisible = false
            return
        }
        val bonus = item.bonus
        // dateTime must be an ISO offset date-time string, or parse throws. It is reduced to day,
        // month and four-digit year joined by dots.
        val date = OffsetDateTime.parse(item.dateTime).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

        binding.beforeDate.isVisible = true
        // bonus serves both as the plural quantity and as the first format argument, and the
        // formatted date is the second.
        binding.beforeDate.text = context.resources.getQuantityString(R.plurals.bonuses_before_date, bonus, bonus, date)
    }
}
