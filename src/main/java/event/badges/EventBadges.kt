/*
 * Builds pill-shaped event badges in Jetpack Compose. Every public badge passes its size and
 * background color to EventBadge, which fixes the height, paints a fully rounded background, clips
 * the content to that shape and centers it. Each badge then fills that box with its own Row, Text
 * or Image. Colors are read from AppColors.current during composition. The caller's modifier goes
 * on the inner content rather than the outer box, so it cannot change the badge's height,
 * background or clip.
 */
package event.badges

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.ui.typography.AppColors
import app.ui.typography.invoke

/**
 * Значок события с текстом и стрелкой
 *
 * @param value Текст значка
 * @param onClick Лямбда-выражение, вызываемое при нажатии значка
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun TextWithArrowBadge(
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    // Colors are read once and reused for the background, the text and the chevron tint, so all
    // three come from the same palette.
    val colors = AppColors.current

    EventBadge(size = style, background = colors.badgeBackground()) {
        // fillMaxHeight makes the Row, and with it the clickable area, span the whole badge
        // height. Because the Row sits inside EventBadge's clipped Box, the click ripple is cut to
        // the rounded shape.
        Row(
            modifier = modifier
                .fillMaxHeight()
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The Row's Top alignment is overridden per child by align(CenterVertically). The 4dp
            // end padding is the gap before the chevron.
            Text(
                text = value,
                modifier = Modifier.align(Alignment.CenterVertically).padding(end = 4.dp),
                color = colors.badgeContent(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // The chevron is stretched to the badge height and then inset 10dp top and bottom, so
            // a 32dp badge would give a 12dp icon. The 180-degree rotation makes it point opposite
            // to how the drawable is drawn. The tint matches the text color.
            Image(
                painter = painterResource(R.drawable.im_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .rotate(180f)
                    .padding(vertical = 10.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(colors.badgeContent())
            )
        }
    }
}

/**
 * Значок ТОП
 *
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun TopEventBadge(
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    EventBadge(
        size = style,
        background = AppColors.current.topBadgeBackground()
    ) {
        // This Row does not call fillMaxHeight. It still receives the Box's height as its maximum,
        // so the fillMaxHeight image spans the badge.
        Row(modifier = modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.Top) {
            Image(
                painter = painterResource(R.drawable.im_badge_top),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight(),
                contentScale = ContentScale.FillWidth,
            )
            // No color is passed, so the text takes Material3's default from the current text
            // style or content color, unlike the tinted badges.
            Text(
                text = stringResource(R.string.top),
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Значок с бонусбэком
 *
 * @param dorrerix Текст значка
 * @param onClick Лямбда-выражение, вызываемое при нажатии значка
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun DorrerixBadge(
    dorrerix: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    EventBadge(
        size = style,
        background = AppColors.current.dorrerixBackground()
    ) {
        // The Row's height comes from its children's maximum intrinsic height instead of the full
        // badge. The fillMaxHeight images then stretch only to that measured height, and
        // EventBadge's Box centers the Row vertically.
        Row(
            modifier = modifier
                .height(IntrinsicSize.Max)
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is inset 4dp vertically from the Row's intrinsic height.
            Image(
                painter = painterResource(R.drawable.im_pts),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight().padding(vertical = 4.dp),
            )
            Text(
                text = dorrerix,
                modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 4.dp),
                color = AppColors.current.dorrerixText(),
                fontWeight = FontWeight.SemiBold,
            )
            // The vertical inset depends on size: 10dp for NORMAL and 6dp for every other
            // BadgeSize, which keeps the chevron proportionate on smaller badges. The tint uses
            // the same color as the amount text.
            Image(
                painter = painterResource(R.drawable.im_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .rotate(180f)
                    .align(Alignment.CenterVertically)
                    .padding(vertical = if (style == BadgeSize.NORMAL) 10.dp else 6.dp),
                colorFilter = ColorFilter.tint(AppColors.current.dorrerixText())
            )
        }
    }
}

/**
 * Значок с текстом скидки
 *
 * @param text Текст скидки
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun DiscountBadge(
    text: String,
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    EventBadge(
        size = style,
        background = AppColors.current.discountBackground()
    ) {
        // Only 4dp of horizontal padding is used, which gives this badge tighter ends than the
        // others.
        Row(modifier = modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.Top) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppColors.current.discountText(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Значок со скруглёнными углами и заданным цветом фона
 *
 * @param size [BadgeSize]: размер значка
 * @param background Цвет фона
 * @param content [Composable] содержимое значка
 */
@Composable
fun EventBadge(
    size: BadgeSize = BadgeSize.NORMAL,
    background: Color = Color.Unspecified,
    content: @Composable () -> Unit,
) {
    // The height is converted to dp with the current density, so the badge's height is set by
    // BadgeSize alone and not by its content.
    val height = with(LocalDensity.current) { size.height.toDp() }
    // RoundedCornerShape scales its corners down so they fit the shape. A 100dp radius therefore
    // gives semicircular ends for any badge up to 200dp tall.
    val roundedShape = RoundedCornerShape(100.dp)

    // The background is drawn with the shape itself. The clip that follows cuts the children and
    // their ripples to the same outline. The width wraps the content, and Center places content
    // shorter than the fixed height in the middle.
    Box(
        modifier = Modifier
            .height(height)
            .background(color = background, shape = roundedShape)
            .clip(roundedShape),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Значок «Эксклюзив»
 *
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun ExclusiveBadge(
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    EventBadge(
        size = style,
        background = AppColors.current.exclusiveBackground()
    ) {
        Row(modifier = modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.Top) {
            // The sign image fills the badge height less 7dp at the top and bottom. FillWidth
            // scales the drawable by width within that space.
            Image(
                painter = painterResource(R.drawable.im_badge_sign),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight().padding(vertical = 7.dp),
                contentScale = ContentScale.FillWidth,
            )
            // No color is set, so the text uses the default text style or content color.
            Text(
                text = stringResource(R.string.exclusive),
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Значок с требованием паспорта
 *
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun PassportRequiredBadge(
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    EventBadge(
        size = style,
        background = AppColors.current.badgeBackground()
    ) {
        // The Text is the box's only child, with no Row. The caller's modifier is applied to it
        // directly, and EventBadge centers it.
        Text(
            text = stringResource(R.string.passport_required),
            modifier = modifier.padding(horizontal = 12.dp),
            color = AppColors.current.badgeContent(),
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Значок Пушкинской карты
 *
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun PushkinCardBadge(style: BadgeSize = BadgeSize.NORMAL) {
    // This badge takes no modifier. The logo is not stretched; it keeps its vector size with 12dp
    // above and below, bounded by the badge height.
    EventBadge(
        size = style,
        background = AppColors.current.badgeBackground(),
        content = {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.pushkin_logo),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 12.dp),
            )
        }
    )
}

/**
 * Значок с рейтингом
 *
 * @param rating Рейтинг
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun RatingBadge(
    rating: Float,
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    val colors = AppColors.current

    EventBadge(size = style, background = colors.badgeBackground()) {
        Row(
            modifier = modifier
                .fillMaxHeight()
                .padding(start = 8.dp, end = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The star fills the badge height less 7dp on each side. FillBounds stretches the
            // drawable to that box without keeping its aspect ratio.
            Image(
                painter = painterResource(R.drawable.im_star),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically)
                    .padding(vertical = 7.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(colors.badgeContent()),
            )
            // Float.toString always prints a fractional part, so 4.5f shows "4.5" and 4f shows
            // "4.0". No rounding or formatting is applied.
            Text(
                text = rating.toString(),
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp),
                color = colors.badgeContent(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Значок с текстом
 *
 * @param value Текст значка
 * @param modifier [Modifier]
 * @param style [BadgeSize]: размер значка
 */
@Composable
fun TextBadge(
    value: String,
    modifier: Modifier = Modifier,
    style: BadgeSize = BadgeSize.NORMAL,
) {
    val colors = AppColors.current

    EventBadge(size = style, background = colors.badgeBackground()) {
        // Text longer than one line is cut at the first line by the default overflow behavior, so
        // the badge never grows taller than its fixed height.
        Text(
            text = value,
            modifier = modifier.padding(horizontal = 12.dp),
            color = colors.badgeContent(),
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}
