/*
 * Draws the empty-state block for the certificates list: a centered column with an illustration, a
 * primary text line, a secondary text line and a full-width action button. The caller supplies the
 * layout modifier and the click handler, and all colors come from the app color scheme composition
 * local.
 */
package app.certificates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.utils.RalvaraButtonDefaults as ButtonDefaults
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import ru.ralvara.R
import ui.compose.base.RalvaraButton
import ui.compose.base.TextFunctions.bodyLargeText
import ui.compose.base.TextFunctions.bodyMediumText
import ui.compose.base.TextFunctions.labelLargeText
@Composable
fun CertificatesZeroData(
    modifier: Modifier = Modifier,
    onAction: () -> Unit
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // contentDescription is null, so accessibility services treat the illustration as decorative.
    Image(
        painterResource(R.drawable.ic_certificates_empty),
        contentDescription = null
    )
    // Text colors are read from LocalAppColors.current, so they follow whatever scheme is provided
    // higher in the composition.
    bodyLargeText(
        stringResource(2132017207),
        modifier = Modifier.padding(top = 24.dp),
        color = LocalAppColors.current.textPrimary,
        textAlign = TextAlign.Center
    )
    bodyMediumText(
        stringResource(2132017206),
        modifier = Modifier.padding(top = 8.dp),
        color = LocalAppColors.current.textSecondary,
        textAlign = TextAlign.Center
    )
    RalvaraButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        onClick = { onAction() },
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = LocalAppColors.current.buttonBackground
        ),
        content = {
            labelLargeText(stringResource(2132017204), color = LocalAppColors.current.textPrimary)
        }
    )
}
