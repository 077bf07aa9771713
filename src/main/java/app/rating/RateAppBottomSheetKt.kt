/*
 * Renders the body of a rate-the-app prompt: a rounded card with a title, a description and two
 * side-by-side choices, each an icon above a label. It holds no state of its own. A tap on either
 * choice calls only the matching callback, onDismiss or onRate, so showing and closing the prompt
 * is left to the caller. Colors come from the current color scheme, are read once per composition
 * and are shared by every text.
 */
package app.rating

import app.resources.AppIcons
import app.resources.AppStrings
import app.compose.utils.noRippleClickable
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.typography.invoke

@Composable
fun RateAppBottomSheetContent(
    modifier: Modifier = Modifier,
    onRate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Reading the scheme from the composition local means the card picks up new colors on
    // recomposition when a different scheme is provided.
    val colors = AppColors.colorSchemeProvider.current
    val fontColor = colors.textColor()
    val bgColor = colors.backgroundColor()
    // Modifier order matters here: the 16 dp side and bottom padding and the navigation-bar and
    // keyboard insets come before background, so the rounded background is drawn inside them and
    // stays clear of the system bar and an open keyboard.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .navigationBarsPadding()
            .imePadding()
            .background(
                color = bgColor,
                RoundedCornerShape(24.dp)
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
        ) {
            Text(
                text = stringResource(AppStrings.rateAppTitle),
                color = fontColor,
                style = AppTextStyles.titleLarge
            )
            Text(
                text = stringResource(AppStrings.rateAppDescription),
                color = fontColor,
                style = AppTextStyles.bodyMedium,
                modifier = Modifier.padding(top = 4.dp)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Both choice columns use weight 1f, so each takes half the row's width whatever
                // its label length, and the whole column, icon and text together, is the tap
                // target.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable {
                            onDismiss()
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With contentDescription null, accessibility services treat the icon as
                    // decorative, and the label below is what describes this choice.
                    Image(
                        painter = painterResource(AppIcons.rateAppDismiss),
                        contentDescription = null
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(AppStrings.rateAppDismiss),
                        color = fontColor,
                        style = AppTextStyles.titleLarge
                    )

                }
                // The rate choice sits to the right of the dismiss choice and mirrors its layout,
                // differing only in icon, text and callback.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable {
                            onRate()
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(AppIcons.rateAppConfirm),
                        contentDescription = null
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(AppStrings.rateAppConfirm),
                        color = fontColor,
                        style = AppTextStyles.titleLarge
                    )
                }
            }
        }
    }
}
