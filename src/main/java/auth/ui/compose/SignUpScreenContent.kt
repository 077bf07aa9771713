/*
 * Draws the sign-up screen with a default RegistrationState, a remembered scroll state and a
 * remembered text field state. The intent and navigation handlers both return Unit and do nothing,
 * so any action taken on the screen has no effect here.
 */
package auth.ui.compose

import I0.TextFieldState
import Li.RegistrationViewModel
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.ralvara.feature.auth.ui.v2.fragments.SignUpComposeFragment

internal object SignUpScreenContent {
    @Composable
    fun renderScreen() {
        // This state is built directly, without remember, so each recomposition starts from a new
        // default RegistrationState.
        val state = RegistrationViewModel.RegistrationState()
        val scrollState = rememberScrollState()
        val textFieldState = remember { TextFieldState() }

        drawSignUpScreenInternal(
            state = state,
            onIntent = ::ignoreAction,
            onNav = ::ignoreResult,
            scrollState = scrollState,
            textFieldState = textFieldState,
        )
    }

    private fun ignoreAction(it: RegistrationViewModel.RegistrationIntent) = Unit

    private fun ignoreResult(it: SignUpComposeFragment.NavAction) = Unit
}
