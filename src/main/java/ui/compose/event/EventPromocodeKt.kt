/*
 * Renders a bordered promo-code row made of a gift icon, the promo text on one line and a
 * clickable Lottie button. One Lottie animatable holds the button's state and is shared by three
 * readers: the enabled effect, the click handler, and the progress lambda that draws each frame.
 * Clicks start coroutines in the caller-supplied scope. The button accepts taps only while
 * progress is not exactly 1f, so it stops responding once the animation has finished or has been
 * snapped to its end.
 */
package ui.compose.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import androidx.compose.material3.Text as AppText

/**
 * Блок промокода: иконка, текст и кнопка с Lottie-анимацией.
 * По нажатию анимация проигрывается с начала, после чего вызывается [onApply].
 */
@Composable
fun EventPromocode(
    promoText: String,
    enabled: Boolean,
    onApply: () -> Unit,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
) {
    // The same 8dp shape is used for the button's border and its clip, so the clipped content
    // lines up with its outline. The outer row uses a separate 12dp shape.
    val borderStroke = RoundedCornerShape(8.dp)
    // The composition loads asynchronously, so promoState.value is null until the raw resource has
    // been parsed.
    val promoState = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.promo_ready))
    val animProgress = rememberLottieAnimatable()

    // При enabled анимация сразу переводится в конечный кадр
    LaunchedEffect(enabled) {
        if (enabled) {
            // Reaching progress 1f also disables the clickable below. When enabled turns false,
            // this effect does nothing, so the progress is not reset.
            animProgress.snapTo(
                promoState.value,
                progress = 1f,
            )
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
            )
            .border(
                width = 1.dp,
                color = LocalAppColors.current.border,
                shape = RoundedCornerShape(12.dp),
            ),
    ) {
        Image(
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.ic_gift),
            contentDescription = null,
        )

        // weight(1f) gives the text whatever width the icon and button leave, and a long promo is
        // cut to one line with an ellipsis.
        AppText(
            text = stringResource(R.string.event_promocode, promoText),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            color = LocalAppColors.current.text,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Progress is passed as a lambda so each frame reads the animatable's current value.
        LottieAnimation(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 12.dp)
                .border(
                    width = 1.dp,
                    color = LocalAppColors.current.border,
                    shape = borderStroke,
                )
                .clip(borderStroke)
                .clickable(
                    enabled = animProgress.progress != 1f,
                    onClick = {
                        scope.launch {
                            // A tap while the animation is playing does not restart it; the
                            // playing run calls onApply when it ends.
                            if (animProgress.isPlaying) {
                                return@launch
                            }
                            // Rewinding to 0f first makes every accepted tap play the whole
                            // animation.
                            animProgress.snapTo(
                                promoState.value,
                                progress = 0f,
                            )
                            // animate suspends until the single iteration ends. If the scope is
                            // cancelled first, the call throws and onApply is skipped.
                            animProgress.animate(
                                promoState.value,
                                iterations = 1,
                            )
                            // After a full run, progress is 1f, so the button disables itself and
                            // onApply fires at most once.
                            onApply()
                        }
                    },
                ),
            composition = promoState.value,
            progress = { animProgress.progress },
        )
    }
}
