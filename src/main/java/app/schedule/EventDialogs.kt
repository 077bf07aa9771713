package app.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.ui.state.DorrerixDialogData
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import ui.compose.base.RalvaraButton

// The source form of AgeConfirmationDialog.kt and DorrerixDialog.kt (decompiled copies); string ids kept as they stand there.

/**
 * Heading, body text, a full-width confirm button and a full-width cancel button. Dismiss
 * requests are ignored: the user must answer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowAgeConfirmationDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    val colors = AppColors.colorSchemeProvider.current
    BasicAlertDialog(
        onDismissRequest = {},
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(colors.dialogBackground),
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(2132017219), Modifier.fillMaxWidth(), colors.textPrimary, style = AppTextStyles.titleLarge)
            Text(stringResource(2132017216), Modifier.padding(top = 8.dp).fillMaxWidth(), colors.textPrimary, style = AppTextStyles.bodySmall)
            Spacer(Modifier.height(24.dp))
            RalvaraButton(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(2132017218), color = colors.textOnPrimary)
            }
            Spacer(Modifier.height(8.dp))
            OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(2132017217), color = colors.textPrimary)
            }
        }
    }
}

/** A heading and the bonus description; a dismiss request goes to onDismiss. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowDorrerixDialog(dialogData: DorrerixDialogData, onDismiss: () -> Unit) {
    val colors = AppColors.colorSchemeProvider.current
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(colors.dialogBackground),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(2132017277), color = colors.textPrimary, style = AppTextStyles.titleLarge)
            Text(dialogData.message, Modifier.padding(top = 16.dp), colors.textPrimary)
        }
    }
}
