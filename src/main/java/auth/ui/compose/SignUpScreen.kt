/*
 * Builds the Compose sign-up form for a registration view model and handles its one-time effects.
 * SignUpScreen collects the view model's state in a lifecycle-aware way. It also owns the scroll
 * state and the e-mail field's focus requester, and passes all three to SignUpScreenInternal,
 * which draws the fields, password rule checklist, submit button and social login icons. Edits and
 * the submit tap go back to the view model as RegistrationIntent values through
 * viewModel::sendWish. Back and social login taps go out through the fragment's NavAction
 * callback. The view model's event flow drives navigation to the e-mail result, a scroll-and-focus
 * reset, or an error toast.
 */
package auth.ui.compose

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.ralvara.core.ui.R.string as AppStrings
import ui.base.sendWish
import ui.compose.base.TextFunctions.bodyMediumText as BodyText
import ui.compose.base.TextFunctions.bodySmallText as CaptionText
import ui.compose.base.BackIconButton as RalvaraBackButton
import ui.compose.base.MainAppBar as RalvaraBottomSheetContent
import ui.compose.base.RalvaraButton
import ru.ralvara.core.ui.components.RalvaraPasswordField
import app.rating.RalvaraProgressDialog
import ru.ralvara.core.ui.components.RalvaraTextField
import ui.compose.base.TextFunctions.titleMediumText as SubtitleText
import ru.ralvara.core.ui.loader.FullScreenLoader
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import modifiers.appBarIcon
import ru.ralvara.core.ui.utils.normalizeInput
import ru.ralvara.feature.auth.R
import ru.ralvara.feature.auth.ui.v2.fragments.SignUpComposeFragment
import app.di3.RegistrationViewModel

/**
 * Stateful entry point that connects the view model to the stateless SignUpScreenInternal and
 * collects effects for as long as it stays in composition.
 */
@Composable
fun SignUpScreen(viewModel: RegistrationViewModel, onNavAction: (SignUpComposeFragment.NavAction) -> Unit) {
    // Recomposes whenever a new State is emitted, and collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // Created here rather than inside SignUpScreenInternal so that the effect handler below can
    // scroll the form on ClearEffect.
    val scrollState = rememberScrollState()
    // The same requester is attached to the e-mail field, which lets the ClearEffect branch move
    // focus there.
    val focusState = remember { FocusRequester() }

    // Both callbacks take actions, but they go to different places: onNavAction here carries
    // intents to the view model, while onCancel carries fragment navigation actions.
    SignUpScreenInternal(
        state = state,
        onNavAction = viewModel::sendWish,
        onCancel = onNavAction,
        scrollState = scrollState,
        focusState = focusState
    )

    val context = LocalContext.current
    // Keyed on Unit, so the collector starts once and is cancelled only when this composable
    // leaves composition; launchIn(this) ties it to the effect's scope.
    LaunchedEffect(Unit) {
        // onEach runs each handler inside the collector, so the suspending ClearEffect branch
        // holds back later effects until it finishes.
        viewModel.eventFlow.onEach { effect ->
            when (effect) {
                is RegistrationViewModel.Effect.EmailEffect -> onNavAction(SignUpComposeFragment.NavAction.ShowEmailResult(effect.email))
                // Waits 250 ms, then animates to offset 0, then requests focus. Any effect emitted
                // meanwhile is handled only after all three steps end.
                RegistrationViewModel.Effect.ClearEffect -> {
                    // Scroll to the top and focus the e-mail field
                    delay(250)
                    scrollState.animateScrollTo(0)
                    focusState.requestFocus()
                }
                is RegistrationViewModel.Effect.ErrorEffect -> {
                    // Shows one fixed message for every ErrorEffect; nothing from the effect
                    // itself is displayed.
                    Toast.makeText(context, R.string.sign_up_error, Toast.LENGTH_SHORT).show()
                }
            }
        }.launchIn(this)
    }
}

/**
 * Stateless form layout that reads only the given State and reports user actions through two
 * callbacks, so it can be driven directly with a fixed State.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpScreenInternal(
    state: RegistrationViewModel.State,
    onNavAction: (RegistrationViewModel.RegistrationIntent) -> Unit,
    onCancel: (SignUpComposeFragment.NavAction) -> Unit,
    scrollState: ScrollState,
    focusState: FocusRequester
) {
    // The loader is emitted next to the form, not in place of it, so the form stays composed and
    // keeps its field values while loading.
    if (state.isLoading) FullScreenLoader()

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        val keyboard = LocalSoftwareKeyboardController.current
        // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
        // half-open stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Reports the remaining vertical delta as consumed
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * Returning available with x set to 0 leaves any leftover horizontal delta
                 * unconsumed, so only the vertical part is claimed.
                 */
                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
                    available.copy(x = 0f)

                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                    available.copy(x = 0f)
            }
        }
        // Needed by the dialog's confirm handler, which must call the suspending
        // sheetState.hide().
        val scope = rememberCoroutineScope()
        // Controls whether the dialog at the end of the layout is composed, and the dialog
        // callbacks set it back to false.
        var dialogVisible by remember { mutableStateOf(false) }

        // These theme colors are read on each composition but are not keys of the remembered rule
        // colors below.
        val neutralColor = LocalAppColors.current.secondaryText
        val validColor = LocalAppColors.current.success
        val invalidColor = LocalAppColors.current.error

        // Every rule icon uses the same three-way choice and is recomputed when its flag or the
        // password changes. An empty password gives neutral; otherwise the flag picks valid or
        // invalid. For example, pass "abc1" with isPasswordLengthValid false gives
        // ic_rule_invalid.
        val lengthIcon = remember(state.passValidation.isPasswordLengthValid, state.pass) {
            if (state.pass.isEmpty()) R.drawable.ic_rule_neutral
            else if (state.passValidation.isPasswordLengthValid) R.drawable.ic_rule_valid
            else R.drawable.ic_rule_invalid
        }
        val digitIcon = remember(state.passValidation.isPasswordHasNumbers, state.pass) {
            if (state.pass.isEmpty()) R.drawable.ic_rule_neutral
            else if (state.passValidation.isPasswordHasNumbers) R.drawable.ic_rule_valid
            else R.drawable.ic_rule_invalid
        }
        val letterIcon = remember(state.passValidation.isPasswordCharactersValid, state.pass) {
            if (state.pass.isEmpty()) R.drawable.ic_rule_neutral
            else if (state.passValidation.isPasswordCharactersValid) R.drawable.ic_rule_valid
            else R.drawable.ic_rule_invalid
        }
        // Mirrors the icon choices above with the same keys, so each rule's icon and text color
        // always change together; "abc1" with a failing length flag gives invalidColor.
        val lengthColor = remember(state.passValidation.isPasswordLengthValid, state.pass) {
            if (state.pass.isEmpty()) neutralColor
            else if (state.passValidation.isPasswordLengthValid) validColor
            else invalidColor
        }
        val digitColor = remember(state.passValidation.isPasswordHasNumbers, state.pass) {
            if (state.pass.isEmpty()) neutralColor
            else if (state.passValidation.isPasswordHasNumbers) validColor
            else invalidColor
        }
        val letterColor = remember(state.passValidation.isPasswordCharactersValid, state.pass) {
            if (state.pass.isEmpty()) neutralColor
            else if (state.passValidation.isPasswordCharactersValid) validColor
            else invalidColor
        }

        var emailValue by remember { mutableStateOf(TextFieldValue(state.email, TextRange(state.email.length))) }
        var passwordValue by remember { mutableStateOf(TextFieldValue(state.pass, TextRange(state.pass.length))) }
        var confirmPasswordValue by remember { mutableStateOf(TextFieldValue(state.passConfirm, TextRange(state.passConfirm.length))) }
        // Like the e-mail and password values, this value is built once from state and then
        // ignores later state changes.
        var phoneValue by remember { mutableStateOf(TextFieldValue(state.phone, TextRange(state.phone.length))) }
        val appBarTitle = stringResource(AppStrings.sign_up_title)

        // The app bar's back icon sends NavActionBack straight to onCancel, bypassing the view
        // model.
        RalvaraBottomSheetContent(
            title = appBarTitle,
            navigationIcon = {
                RalvaraBackButton(
                    modifier = Modifier.appBarIcon(),
                    onClick = { onCancel(SignUpComposeFragment.NavAction.NavActionBack) }
                )
            }
        )

        // Only this inner column scrolls, so the app bar above stays in place. Its scrollState is
        // the one the ClearEffect handler animates.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState)
        ) {
            // Each edit goes through normalizeInput before it is stored and sent as
            // EmailInputIntent, so field and view model see the same text. An API error message
            // takes precedence over the local error, and emailError goes to stringResource, so it
            // holds a string resource id.
            RalvaraTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusState)
                    .onFocusChanged { focusState ->
                        if (!focusState.hasFocus) {
                            // Inside this lambda focusState is the FocusState, shadowing the
                            // FocusRequester; validation is requested whenever the field reports
                            // no focus, such as when the user moves on to the password field.
                            onNavAction(RegistrationViewModel.RegistrationIntent.ValidateEmailIntent)
                        }
                    },
                value = emailValue,
                isError = state.apiEmailError != null || state.emailError != null,
                errorText = state.apiEmailError ?: state.emailError?.let { stringResource(it) },
                labelRes = AppStrings.email_hint,
                onValueChange = {
                    emailValue = normalizeInput(it)
                    onNavAction(RegistrationViewModel.RegistrationIntent.EmailInputIntent(emailValue.text))
                }
            )

            // Follows the same normalize-then-send order as the e-mail field, and shows no error
            // of its own, leaving feedback to the rule checklist below.
            RalvaraPasswordField(
                modifier = Modifier.fillMaxWidth(),
                value = passwordValue,
                onValueChange = {
                    passwordValue = normalizeInput(it)
                    onNavAction(RegistrationViewModel.RegistrationIntent.PassInputIntent(passwordValue.text))
                },
                labelRes = AppStrings.password_hint
            )

            BodyText(
                text = stringResource(AppStrings.password_requirements),
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                color = LocalAppColors.current.secondaryText
            )

            // One row per rule, each pairing the icon and color chosen above, with an empty
            // content description on each icon.
            Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {
                Icon(painter = painterResource(lengthIcon), contentDescription = "", tint = lengthColor)
                BodyText(
                    text = stringResource(AppStrings.password_rule_length),
                    modifier = Modifier.padding(start = 4.dp),
                    color = lengthColor
                )
            }
            Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {
                Icon(painter = painterResource(digitIcon), contentDescription = "", tint = digitColor)
                BodyText(
                    text = stringResource(AppStrings.password_rule_digit),
                    modifier = Modifier.padding(start = 4.dp),
                    color = digitColor
                )
            }
            Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {
                Icon(painter = painterResource(letterIcon), contentDescription = "", tint = letterColor)
                BodyText(
                    text = stringResource(AppStrings.password_rule_letter),
                    modifier = Modifier.padding(start = 4.dp),
                    color = letterColor
                )
            }

            // passMatch is compared with false, so null shows no error, and only an explicit
            // mismatch marks the field and shows passwords_mismatch.
            RalvaraPasswordField(
                modifier = Modifier.fillMaxWidth(),
                value = confirmPasswordValue,
                labelRes = AppStrings.confirm_password_hint,
                isError = state.passMatch == false,
                errorRes = if (state.passMatch == false) AppStrings.passwords_mismatch else null,
                onValueChange = {
                    confirmPasswordValue = normalizeInput(it)
                    onNavAction(RegistrationViewModel.RegistrationIntent.ConfirmInputIntent(confirmPasswordValue.text))
                }
            )

            // Static notice with a fixed 18 dp icon that reads nothing from state.
            Row(modifier = Modifier.padding(top = 16.dp).fillMaxWidth()) {
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp, 18.dp),
                    tint = LocalAppColors.current.whiteText
                )
                CaptionText(
                    text = stringResource(AppStrings.info_notice),
                    modifier = Modifier.padding(start = 4.dp),
                    color = LocalAppColors.current.whiteText
                )
            }

            BodyText(
                text = stringResource(AppStrings.phone_notice),
                modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                color = LocalAppColors.current.whiteText
            )

            // Unlike the other fields, edits here are stored and sent exactly as typed, without
            // normalizeInput. The Done action only hides the soft keyboard, and does nothing when
            // no controller is available.
            RalvaraTextField(
                modifier = Modifier.fillMaxWidth(),
                value = phoneValue,
                labelRes = AppStrings.phone_hint,
                errorText = null,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboard?.hide() }),
                onValueChange = {
                    phoneValue = it
                    onNavAction(RegistrationViewModel.RegistrationIntent.PhoneInputIntent(phoneValue.text))
                }
            )

            // Sends SubmitIntent, and the button's loading flag follows state.isLoading, the same
            // flag that shows the full-screen loader.
            RalvaraButton(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                onClick = { onNavAction(RegistrationViewModel.RegistrationIntent.SubmitIntent) },
                loading = state.isLoading
            ) {
                Text(text = stringResource(AppStrings.sign_up_title))
            }

            // The heading appears only when there is at least one social option, while the row
            // below is laid out either way.
            if (state.authSocialsList.isNotEmpty()) {
                SubtitleText(
                    text = stringResource(AppStrings.social_sign_in_title),
                    modifier = Modifier.padding(top = 32.dp).fillMaxWidth(),
                    color = LocalAppColors.current.whiteText,
                    textAlign = TextAlign.Center
                )
            }

            // Arrangement.End packs the icons against the right edge, and with an empty list the
            // row adds only its 32 dp of vertical padding.
            Row(
                modifier = Modifier.padding(top = 16.dp, bottom = 16.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                state.authSocialsList.forEach { option ->
                    Image(
                        painter = painterResource(option.labelRes),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(40.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // Social login goes to the fragment rather than the view model,
                                // carrying option.type.type and the option's loginUrl.
                                onCancel(SignUpComposeFragment.NavAction.SocialLogin(option.type.type, option.loginUrl))
                            },
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }

        // Composed only while dialogVisible is true; it starts false, and within this function
        // only the dialog callbacks change it.
        if (dialogVisible) {
            // Dismissing sends AgreementChangedIntent(false) and removes the dialog at once, while
            // confirming waits for the sheet animation first.
            RalvaraProgressDialog(
                nestedScrollConnection,
                AppStrings.dialog_title,
                AppStrings.dialog_message,
                AppStrings.dialog_button,
                sheetState,
                onDismiss = {
                    onNavAction(RegistrationViewModel.RegistrationIntent.AgreementChangedIntent(false))
                    dialogVisible = false
                },
                onConfirm = {
                    scope.launch {
                        // hide() suspends until the sheet animation ends, so the agreement intent
                        // is sent only after the sheet closes. If the coroutine is cancelled
                        // during hide, the intent is never sent.
                        sheetState.hide()
                        onNavAction(RegistrationViewModel.RegistrationIntent.AgreementChangedIntent(true))
                    }.invokeOnCompletion {
                        // invokeOnCompletion also runs on cancellation, so the dialog is removed
                        // only if the sheet really ended up hidden; otherwise dialogVisible stays
                        // true.
                        if (!sheetState.isVisible) {
                            dialogVisible = false
                        }
                    }
                }
            )
        }
    }
}
