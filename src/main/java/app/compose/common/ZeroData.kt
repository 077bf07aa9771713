package app.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.ralvara.R
import ui.compose.base.RalvaraButton
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.labelLargeText

/** Full-size error state: the error's message (or a generic title) and a retry button. */
@Composable
fun ZeroData(modifier: Modifier = Modifier, error: Throwable, onRetryAction: () -> Unit) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    bodyLargeText(error.message ?: stringResource(R.string.error_title))
    RalvaraButton(onClick = onRetryAction, modifier = Modifier.padding(top = 16.dp)) {
        labelLargeText(stringResource(R.string.retry))
    }
}
