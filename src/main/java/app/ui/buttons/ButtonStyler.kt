/*
 * Styles a MaterialButton as filled or outlined, setting its label, text color and background tint
 * and, for outlined, its stroke and ripple. Labels and colors come from the Context's resources
 * and theme through properties delegated to CommonUtils.lazyNone. The tint lists are read from the
 * resource ids that theme attributes resolve to. Both style methods overwrite every property the
 * other one sets, so the same button can be switched between the two looks.
 */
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
import androidx.appcompat.content.res.AppCompatResources

class ButtonStyler(
    private val context: Context
) {
    private val _outlinedText by CommonUtils.lazyNone {
        context.getString(StringIds.outlinedButtonLabel)
    }
    private val _filledText by CommonUtils.lazyNone {
        context.getString(StringIds.filledButtonLabel)
    }
    private val _theme by CommonUtils.lazyNone {
        context.theme
    }
    private val _filledTextColor by CommonUtils.lazyNone {
        context.resources.getColor(ColorIds.filledButtonText, _theme)
    }
    private val _outlinedTextColor by CommonUtils.lazyNone {
        context.resources.getColor(ColorIds.outlinedButtonText, context.theme)
    }
    /**
     * resolveAttribute with resolveRefs set to true follows references in the theme, and only the
     * final resourceId is kept for the filled background tint list.
     */
    private val _rippleColorAttr by CommonUtils.lazyNone {
        TypedValue().apply {
            _theme.resolveAttribute(
                AttrIds.filledButtonBackground, this, true
            )
        }.resourceId
    }
    private val _filledBackgroundTint by CommonUtils.lazyNone {
        AppCompatResources.getColorStateList(
            context,
            _rippleColorAttr
        )
    }
    /**
     * Holds the outlined background attribute's resource id, which feeds _outlinedBackgroundTint
     * rather than any text color.
     */
    private val _outlinedTextColorBase by CommonUtils.lazyNone {
        TypedValue().apply {
            _theme.resolveAttribute(
                AttrIds.outlinedButtonBackground, this, true
            )
        }.resourceId
    }
    private val _outlinedBackgroundTint by CommonUtils.lazyNone {
        AppCompatResources.getColorStateList(
            context,
            _outlinedTextColorBase
        )
    }
    /**
     * Resolves the outlined stroke attribute; its tint list serves as both the stroke color and
     * the ripple color of outlined buttons.
     */
    private val _themeAttrPrimary by CommonUtils.lazyNone {
        TypedValue().apply {
            _theme.resolveAttribute(
                AttrIds.outlinedButtonStroke, this, true
            )
        }.resourceId
    }
    private val _outlinedStrokeColor by CommonUtils.lazyNone {
        AppCompatResources.getColorStateList(
            context,
            _themeAttrPrimary
        )
    }

    fun getThemeAttrPrimaryColor() = _themeAttrPrimary
    fun getRippleColorAttr() = _rippleColorAttr
    fun getOutlinedTextColorBase() = _outlinedTextColorBase
    fun getTheme() = _theme
    fun getFilledText() = _filledText
    fun getOutlinedText() = _outlinedText


    fun styleFilledButton(button: MaterialButton) {
        button.text = getFilledText()
        // Clearing the stroke color, ripple and width removes anything left behind by an earlier
        // outlined styling.
        button.strokeColor = null
        button.rippleColor = null
        button.strokeWidth = 0
        button.setBackgroundTintList(getFilledBackgroundTint())
        button.setTextColor(getFilledTextColor())
    }

    fun styleOutlinedButton(button: MaterialButton) {
        button.text = getOutlinedText()
        // strokeWidth takes whole pixels, so the converted 1dp value is rounded to an Int.
        button.strokeWidth = dpIntToPxFloat(1).roundToInt()
        button.setBackgroundTintList(getOutlinedBackgroundTint())
        button.setStrokeColor(getOutlinedStrokeColor())
        button.setRippleColor(getOutlinedStrokeColor())
        button.setTextColor(getOutlinedTextColor())
    }

    fun getFilledBackgroundTint() = _filledBackgroundTint
    fun getOutlinedStrokeColor() = _outlinedStrokeColor
    fun getOutlinedBackgroundTint() = _outlinedBackgroundTint
    fun getFilledTextColor() = _filledTextColor
    fun getOutlinedTextColor() = _outlinedTextColor

}
