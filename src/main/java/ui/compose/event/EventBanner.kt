/*
 * Loads a banner image from a model string with Coil's AsyncImage and scales it to the width of
 * the given modifier.
 */
package ui.compose.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage

@Composable
fun EventBanner(image: String, modifier: Modifier = Modifier) {
    // BottomStart keeps the bottom-left of the scaled image in place when its height differs from
    // the bounds.
    AsyncImage(
        model = image,
        contentDescription = null,
        modifier = modifier,
        // Drawable shown when the banner image fails to load
        error = painterResource(2131231294),
        alignment = Alignment.BottomStart,
        contentScale = ContentScale.FillWidth,
    )
}
