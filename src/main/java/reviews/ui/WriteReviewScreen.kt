package reviews.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.res.DrawableRes
import app.ui.typography.AppColors
import feature.review.ReviewSubmitViewModel
import feature.review.ReviewSubmitViewModel.Effect
import feature.review.ReviewSubmitViewModel.Intent
import reviews.ReviewStrings
import ru.ralvara.feature.reviews.navigation.WriteReviewNavAction
import ui.base.sendWish
import ui.compose.base.CloseIconButton
import ui.compose.base.MainAppBar
import ui.compose.base.RalvaraButton
import ui.compose.base.RalvaraTextButton
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.bodySmallText

/** Rating, text and send button of a review; the view model's effects become navigation. */
@Composable
fun WriteReviewScreen(vm: ReviewSubmitViewModel, onAction: (WriteReviewNavAction) -> Unit) {
    val state by vm.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val colors = AppColors.colorSchemeProvider.current

    LaunchedEffect(vm) {
        vm.sideEffects.collect { effect ->
            when (effect) {
                is Effect.ShowError -> Toast.makeText(context, effect.messageRes, Toast.LENGTH_SHORT).show()
                Effect.Dismiss -> onAction(WriteReviewNavAction.Close(shouldRefreshReviews = false))
                is Effect.Close -> onAction(WriteReviewNavAction.Close(effect.shouldRefreshReviews, effect.submittedRating, effect.status))
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(colors.background).statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        MainAppBar(
            title = state.activityName,
            navigationIcon = { CloseIconButton(onClick = { vm.sendWish(Intent.Back) }) },
        )
        Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (star in 1..5) {
                Image(
                    painterResource(if (star <= state.rating) DrawableRes.starFilled else DrawableRes.starEmpty),
                    contentDescription = stringResource(ReviewStrings.ratingDescription, star),
                    colorFilter = ColorFilter.tint(if (star <= state.rating) colors.starColor else colors.outlineColor),
                    modifier = Modifier.size(40.dp).clickable(enabled = state.isEditable) { vm.sendWish(Intent.ChangeRating(star)) },
                )
            }
        }
        if (state.isRatingInvalid) bodySmallText(stringResource(ReviewStrings.ratingInvalid), Modifier.padding(horizontal = 16.dp), colors.error)
        OutlinedTextField(
            value = state.text,
            onValueChange = { vm.sendWish(Intent.ChangeText(it)) },
            enabled = state.isEditable,
            isError = state.isTextInvalid || state.isTextOverLimit,
            placeholder = { Text(stringResource(ReviewStrings.textHint)) },
            supportingText = { Text("${state.textLength} / 2000") },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        if (state.isDuplicate) bodyLargeText(stringResource(ReviewStrings.duplicate), Modifier.padding(horizontal = 16.dp), colors.textColor)
        if (state.shouldSignIn) {
            RalvaraTextButton(onClick = { onAction(WriteReviewNavAction.Idle) }, modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(stringResource(ReviewStrings.signIn))
            }
        }
        // Once the review cannot be edited any more, the button only closes the screen.
        val closes = state.isReadOnly || state.isDuplicate
        RalvaraButton(
            onClick = { vm.sendWish(if (closes) Intent.Submit else Intent.Retry) },
            loading = state.isSubmitting,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        ) {
            Text(stringResource(if (closes) ReviewStrings.close else ReviewStrings.send))
        }
    }
}
