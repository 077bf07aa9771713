/*
 * Builds the event screen's top app bar, which switches between two looks with a 250 ms crossfade
 * keyed on showNavigation. When showNavigation is true, the bar is transparent and has no title.
 * When it is false, the bar shows the centred title over the colour-scheme background, with
 * status-bar insets. Both looks share one back button and one favorite/share action row, and those
 * buttons animate between a dark translucent circle with white icons and a plain accent-tinted
 * icon. Optional callbacks receive ShowcaseBubble values computed from the action buttons' root
 * positions after each layout pass.
 */
package ui.compose.event

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import shape.Shape
import app.ui.typography.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EventAppBar(
    modifier: Modifier = Modifier,
    title: String,
    showNavigation: Boolean = false,
    isFavorite: Boolean = false,
    actions: EventActions,
    onTitleBubble: ((ShowcaseBubble) -> Unit)? = null,
    onActionBubble: ((ShowcaseBubble) -> Unit)? = null,
) {
    // The strings are resolved here during composition because reportBubble runs inside a layout
    // callback, where stringResource cannot be called.
    val contentTitle = stringResource(R.string.showcase_event_title)
    val favoriteContentDescription = stringResource(R.string.showcase_event_favorite)
    // The remember is keyed on the callback and the text, so the modifier is rebuilt only when
    // either changes; with a null callback it stays a plain Modifier and no layout callback is
    // installed.
    val onTitle = remember(onTitleBubble, contentTitle) {
        onTitleBubble?.let { onBubble ->
            Modifier.onGloballyPositioned { reportBubble(contentTitle, onBubble, it) }
        } ?: Modifier
    }
    val onAction = remember(onActionBubble, favoriteContentDescription) {
        onActionBubble?.let { onBubble ->
            Modifier.onGloballyPositioned { reportBubble(favoriteContentDescription, onBubble, it) }
        } ?: Modifier
    }
    
    // This lambda is defined once and reused by both bar variants, and its onClick is passed
    // whatever the value of showNavigation, which only drives the colours.
    val navigationContent = @Composable {
        AppBarButton(
            onClick = actions.onNavigation,
            icon = R.drawable.ic_back,
            enabled = showNavigation
        )
    }
    
    // Both action buttons carry the bubble-reporting modifiers, so the reported positions follow
    // wherever these buttons are laid out in the bar that is showing.
    val actionsContent: @Composable RowScope.() -> Unit = {
        AppBarButton(
            modifier = onTitle,
            onClick = actions.onFavorite,
            icon = if (isFavorite) R.drawable.ic_favorite_fill else R.drawable.ic_favorite,
            enabled = showNavigation
        )
        androidx.compose.foundation.layout.Spacer(Modifier.width(8.dp))
        AppBarButton(
            modifier = onAction,
            onClick = actions.onShare,
            icon = R.drawable.ic_share,
            enabled = showNavigation
        )
    }
    
    // While the crossfade runs, both variants are composed, so the layout callbacks in the action
    // row can report from each of them.
    AnimatedContent(
        targetState = showNavigation,
        modifier = modifier,
        transitionSpec = { animatedContentTransform() }
    ) { isNavigationVisible ->
        if (isNavigationVisible) {
            // This variant has a transparent container and default insets, and its title slot is
            // left empty.
            TopAppBar(
                title = {},
                navigationIcon = navigationContent,
                actions = actionsContent,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        } else {
            // The titled variant uses an opaque background taken from the app colour scheme and
            // explicit status-bar insets.
            TopAppBar(
                title = { AppBarTitle(title) },
                navigationIcon = navigationContent,
                actions = actionsContent,
                windowInsets = WindowInsets.statusBars,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppColors.colorSchemeProvider.current.background
                )
            )
        }
    }
}

// Reports a circle centred on the laid-out element, with a radius of half its height.
private fun reportBubble(title: String, onBubble: (ShowcaseBubble) -> Unit, coordinates: LayoutCoordinates) {
    // For example, a 48x48 button at root position (100, 40) gives a centre of (124, 64) and a
    // radius of 24, because the radius is taken from the height only.
    val position = coordinates.positionInRoot()
    val height = coordinates.size.height.toFloat()
    val centerX = position.x + coordinates.size.width / 2f
    val centerY = position.y + coordinates.size.height / 2f
    onBubble.invoke(
        ShowcaseBubble(
            title,
            Shape.Cut(centerX, centerY, height / 2f)
        )
    )
}

/**
 * The enabled flag only selects colours and is not passed to IconButton, so the button stays
 * clickable either way.
 */
@Composable
private fun AppBarButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Int,
    enabled: Boolean = false
) {
    // Both colours animate over 250 ms, matching the bar crossfade, so a state change fades the
    // icon and its background together.
    val backgroundColor by animateColorAsState(
        targetValue = if (enabled) Color.Black.copy(alpha = 0.3f) else Color.Transparent,
        animationSpec = tween(250),
        label = "BackgroundAnimation"
    )
    val tintColor by animateColorAsState(
        targetValue = if (enabled) Color.White else AppColors.colorSchemeProvider.current.accent,
        animationSpec = tween(250),
        label = "TintColorAnimation"
    )
    // The filter is recreated on each recomposition, which happens on every frame of the tint
    // animation.
    val tint = ColorFilter.tint(tintColor)
    
    IconButton(
        onClick = onClick,
        modifier = modifier.then(
            Modifier.background(backgroundColor, CircleShape)
        )
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            colorFilter = tint
        )
    }
}

/**
 * Entering and leaving content use the same 250 ms duration, so the two bars crossfade
 * symmetrically.
 */
private fun animatedContentTransform(): ContentTransform {
    return fadeIn(animationSpec = tween(250)).togetherWith(fadeOut(animationSpec = tween(250)))
}
