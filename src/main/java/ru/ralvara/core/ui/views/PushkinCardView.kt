/*
 * Shows a fixed card row with a Pushkin card icon, a 64dp minimum height and a rounded card
 * background. The icon variant is picked once at construction from the isNewCartAuthViewEnabled
 * feature flag.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import features.FeatureFlags
import app.ui2.dpIntToPxFloat
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewPushkinCardBinding

class PushkinCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding(ViewPushkinCardBinding::bind)

    init {
        View.inflate(context, R.layout.view_pushkin_card, this)

        // The flag is read only here. If it changes later, this view keeps its icon until it is
        // built again.
        if (FeatureFlags.get().isNewCartAuthViewEnabled) {
            binding.icon.setImageResource(R.drawable.ic_pushkin_card_variant)
        } else {
            binding.icon.setImageResource(R.drawable.ic_pushkin_card)
        }

        minHeight = 64.dpIntToPxFloat().toInt()
        setBackgroundResource(R.drawable.background_rounded_card)
    }
}
