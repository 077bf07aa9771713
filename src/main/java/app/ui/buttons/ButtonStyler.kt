package app.ui.buttons

import android.content.Context
import android.util.TypedValue
import app.format.CommonUtils
import app.ui2.dpIntToPxFloat
import com.google.android.material.button.MaterialButton
import intro.AttrIds
import intro.ColorIds
import intro.StringIds
import kotlin.math.roundToInt
import l.a_2

/**
 * Applies filled or outlined styling to MaterialButtons from this context's strings, colors and
 * theme attributes.
 */
class ButtonStyler(
    private val context: Context
) {
    /**
     * Values come through CommonUtils.lazyNone rather than at construction, so the context's
     * resources and theme are read only when first needed.
     */
    private val outlinedText by CommonUtils.lazyNone {
        context.getString(StringIds.outlinedButtonLabel)
    }
    private val filledText by CommonUtils.lazyNone {
        context.getString(StringIds.filledButtonLabel)
    }
    private val theme by CommonUtils.lazyNone {
        context.theme
    }
    private val filledTextColor by CommonUtils.lazyNone {
        context.resources.getColor(ColorIds.filledButtonText, theme)
    }
    private val outlinedTextColor by CommonUtils.lazyNone {
        context.resources.getColor(ColorIds.outlinedButtonText, context.theme)
    }
    /**
     * Only the resource id of each resolved theme attribute is kept, not its data.
     */
    private val rippleColorAttr by CommonUtils.lazyNone {
        TypedValue().apply {
            theme.resolveAttribute(
                AttrIds.filledButtonBackground, this, true
            )
        }.resourceId
    }
    private val filledBackgroundTint by CommonUtils.lazyNone {
        a_2.a(
            context,
            rippleColorAttr
        )
    }
    private val outlinedTextColorBase by CommonUtils.lazyNone {
        TypedValue().apply {
            theme.resolveAttribute(
                AttrIds.outlinedButtonBackground, this, true
            )
        }.resourceId
    }
    private val outlinedBackgroundTint by CommonUtils.lazyNone {
        a_2.a(
            context,
            outlinedTextColorBase
        )
    }
    private val themeAttrPrimary by CommonUtils.lazyNone {
        TypedValue().apply {
            theme.resolveAttribute(
                AttrIds.outlinedButtonStroke, this, true
            )
        }.resourceId
    }
    private val outlinedStrokeColor by CommonUtils.lazyNone {
        a_2.a(
            context,
            themeAttrPrimary
        )
    }

    fun getThemeAttrPrimaryColor() = themeAttrPrimary
    fun getRippleColorAttr() = rippleColorAttr
    fun getOutlinedTextColorBase() = outlinedTextColorBase
    fun getTheme() = theme
    fun getFilledText() = filledText
    fun getOutlinedText() = outlinedText


    /**
     * Stroke and ripple are cleared explicitly so a button that was styled outlined before does
     * not keep its border or ripple.
     */
    fun styleFilledButton(button: MaterialButton) {
        button.text = getFilledText()
        button.strokeColor = null
        button.rippleColor = null
        button.strokeWidth = 0
        button.setBackgroundTintList(getFilledBackgroundTint())
        button.setTextColor(getFilledTextColor())
    }

    fun styleOutlinedButton(button: MaterialButton) {
        button.text = getOutlinedText()
        // One dp converted to pixels and rounded; at density 2.75 this gives a 3px stroke.
        button.strokeWidth = dpIntToPxFloat(1).roundToInt()
        button.setBackgroundTintList(getOutlinedBackgroundTint())
        button.setStrokeColor(getOutlinedStrokeColor())
        // The ripple reuses the outlined stroke color, so changing one changes both.
        button.setRippleColor(getOutlinedStrokeColor())
        button.setTextColor(getOutlinedTextColor())
    }

    fun getFilledBackgroundTint() = filledBackgroundTint
    fun getOutlinedStrokeColor() = outlinedStrokeColor
    fun getOutlinedBackgroundTint() = outlinedBackgroundTint
    fun getFilledTextColor() = filledTextColor
    fun getOutlinedTextColor() = outlinedTextColor

}
