/*
 * Renders a rounded card that prompts the user to sign in. It holds an info row with text and an
 * arrow image, a hint line, and a button whose click is passed straight to onAuthClick. The
 * caller's modifier is applied first, so its sizing and outer padding sit outside the clipped,
 * colored card.
 */
package ui.composeviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import androidx.compose.material3.ButtonDefaults as AppButtonDefaults
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import androidx.compose.material3.Button as PrimaryButton
import ui.compose.base.TextFunctions

@Composable
public fun AuthView(modifier: Modifier = Modifier, onAuthClick: () -> Unit) {
    Column(
        modifier = modifier.clip(RoundedCornerShape(12.dp)).background(LocalAppColors.current.alt),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) container@{
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) info@{
            TextFunctions.bodyMediumText(
                color = LocalAppColors.current.default,
                modifier = Modifier.weight(1.0f),
                text = stringResource(R.string.certificates_auth_info_title)
            )
            Image(
                painter = painterResource(R.drawable.arrow_right_solid),
                contentDescription = null
            )
        }
        TextFunctions.titleSmallText(
            color = LocalAppColors.current.default,
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
            text = stringResource(R.string.certificates_auth_info_hint)
        )
        // Content padding is zeroed and only containerColor is replaced with the theme's light
        // color; the other button colors keep their defaults.
        PrimaryButton(
            onClick = onAuthClick,
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            colors = AppButtonDefaults.buttonColors().copy(containerColor = LocalAppColors.current.light),
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp, bottom = 16.dp)
        ) {
        }
    }
}
