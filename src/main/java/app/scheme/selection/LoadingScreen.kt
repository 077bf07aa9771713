package app.scheme.selection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import app.ralretra.SeatSelectionViewModel
import app.ticket.ui.YandexCaptcha

@Composable
fun LoadingScreenWithYandexCaptcha(modifier: Modifier = Modifier, uiState: SeatSelectionViewModel.State, onAction: (SeatSelectionViewModel.Wish) -> Unit) {
    // zIndex(5f) draws the captcha above siblings with a lower z-index in the same parent. It is
    // visible only while handlingCaptcha is true.
    YandexCaptcha(
        modifier = modifier.zIndex(5f),
        config = uiState.yandexCaptchaConfig,
        visible = uiState.handlingCaptcha,
        onAction = onAction
    )
}
