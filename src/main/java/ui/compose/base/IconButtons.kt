/*
 * Draws a 40 dp round icon button whose background and tint come from the color scheme and the
 * chosen HapticStyle, dimmed when disabled. BaseIconButton resolves colors, clipping and clicks;
 * RalvaraIconButton fixes the style, and the back and close buttons only pick an icon.
 */
package ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.res.DrawableRes
import app.ui.typography.AppColors.colorSchemeProvider as LocalColorSchemeProvider

/** Размер кнопки-иконки. */
val IconButtonSize = 40.dp

/**
 * Компонент кнопки-иконки.
 *
 * @param modifier [Modifier] для контура всей кнопки.
 * @param iconRes Идентификатор Android-ресурса с иконкой кнопки.
 * @param type Стиль внешнего вида кнопки (цвет фона/иконки).
 * @param onClick Обработчик нажатия.
 * @param enabled Доступность компонента. В отключённом состоянии непрозрачный
 *                фон и иконка рисуются с альфой 0.38.
 */
@Composable
fun BaseIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    type: HapticStyle,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Read on every recomposition, so a scheme change reaches the tint through the remember key
    // below.
    val primaryColor = LocalColorSchemeProvider.current.primary
    val secondaryColor = LocalColorSchemeProvider.current.secondary
    val defaultIconColor = LocalColorSchemeProvider.current.iconColor

    // This when has no else branch, so adding a HapticStyle subtype stops compilation until a
    // branch is added here and at the icon color.
    val background = remember(type) {
        when (type) {
            is HapticStyle.IconButtonTypeDefault -> Color.Transparent
        }
    }

    // Computed again when type or defaultIconColor changes.
    val iconColor = remember(type, defaultIconColor) {
        when (type) {
            is HapticStyle.IconButtonTypeDefault -> defaultIconColor
        }
    }

    // Clipping comes before the background and clickable modifiers, so it keeps the ripple inside
    // the circle. Without it, the ripple fills the square bounds.
    val visibilityModifier = if (localBarVisible.current) {
        Modifier.clip(CircleShape)
    } else {
        Modifier
    }

    // Color.Transparent is black at zero alpha, so copying it to alpha 0.38 would paint a dark
    // circle. It is kept as is.
    val resolvedBackground = if (!enabled) {
        if (background == Color.Transparent)
            background else background.copy(alpha = 0.38f)
    } else background

    // A fully opaque tint becomes 38% opaque when disabled.
    val resolvedIconColor = if (!enabled) {
        iconColor.copy(alpha = 0.38f)
    } else iconColor

    // The remembered interaction source keeps ripple state across recompositions; enabled = false
    // turns off both the click and the ripple.
    Box(
        modifier = modifier
            .size(IconButtonSize)
            .then(visibilityModifier)
            .background(
                color = resolvedBackground,
                shape = CircleShape,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The tint replaces the drawable's own colors.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier,
            tint = resolvedIconColor,
        )
    }
}

/** Обёртка поверх [BaseIconButton] со стилем по умолчанию. */
@Composable
fun RalvaraIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Always passes IconButtonTypeDefault; every other argument goes through unchanged.
    BaseIconButton(
        modifier = modifier,
        iconRes = iconRes,
        type = HapticStyle.IconButtonTypeDefault,
        onClick = onClick,
        enabled = enabled,
    )
}

/** Предустановленная вариация: кнопка «назад». */
@Composable
fun BackIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Only the back icon resource is chosen here.
    RalvaraIconButton(
        modifier = modifier,
        iconRes = DrawableRes.iconBack,
        onClick = onClick,
        enabled = enabled,
    )
}

/** Предустановленная вариация: кнопка «закрыть». */
@Composable
fun CloseIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Same as BackIconButton except for the close icon.
    RalvaraIconButton(
        modifier = modifier,
        iconRes = DrawableRes.iconClose,
        onClick = onClick,
        enabled = enabled,
    )
}
