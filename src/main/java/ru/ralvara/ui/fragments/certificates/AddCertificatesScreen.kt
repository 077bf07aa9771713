/*
 * Renders the certificate selection screen purely from a State snapshot, sending user input to
 * onAction as Wish values and the back tap to onNavAction. A column stacks the app bar, one
 * weighted middle region (error view, spinner or certificate list), a divider and an apply button.
 * Private helpers fill the lazy list and wrap each dispatched Wish. The add-certificate bottom
 * sheet sits outside the column and is shown while showAddBottomSheet is set; opening and closing
 * it goes through ToggleBottomSheet wishes, so the only state held here is the sheet state.
 */
package ru.ralvara.ui.fragments.certificates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import checkout.CertificatesViewModel2.State
import checkout.CertificatesViewModel2.CertificatesWish as Wish
import app.format.DateTimeFormats
import modifiers.appBarIcon
import app.certificates.CertificatesZeroData
import ru.ralvara.R
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.ui.fragments.certificates.AddCertificateFragment.NavAction
import ui.composeviews.AddNewCertificateBottomSheet
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors
import ui.compose.base.RalvaraButton as KassirButton
import ui.compose.base.RalvaraDivider
import ui.compose.base.CloseIconButton as KassirIconButton
import ui.compose.base.TextFunctions.labelLargeText as KassirLabel
import androidx.compose.material3.CircularProgressIndicator as RalvaraProgress
import ui.compose.base.MainAppBar as KassirScreenAppBar
import ui.compose.base.TextFunctions.bodyLargeText as KassirText
import app.compose.common.ZeroData

/**
 * Keeps no screen data of its own; each visible change arrives as a new uiState, and each user
 * action leaves as a Wish or NavAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddCertificatesScreen(
    uiState: State,
    onAction: (Wish) -> Unit,
    onNavAction: (NavAction) -> Unit,
) {
    // With skipPartiallyExpanded = true the sheet has only hidden and fully expanded states, with
    // no half-open stop.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    Column(
        modifier = Modifier
            .background(LocalAppColors.current.background)
            .fillMaxSize()
    ) {
        KassirScreenAppBar(
            title = stringResource(id = R.string.fragment_add_cert_title),
            actions = {
                KassirIconButton(
                    modifier = Modifier.appBarIcon(),
                    onClick = { onNavAction(NavAction.GoBack) },
                )
            }
        )

        // The error view is drawn instead of the loading or list branch below, taking weight(1f)
        // so the divider and apply button stay pinned to the bottom.
        when {
            uiState.isError -> {
                ZeroData(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    error = IllegalStateException(),
                    onRetryAction = { onAction(Wish.Retry) },
                )
            }

            else -> {}
        }


        // Repeating the isError check keeps only one middle branch on screen: with isError and
        // loading both true, only the error view shows, and with neither set the list is drawn.
        if (uiState.loading && !uiState.isError)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RalvaraProgress()
            }
        else if (!uiState.isError) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .navigationBarsPadding()
            ) {
                // Passing this LazyListScope lets the helper call item and items from outside the
                // LazyColumn lambda.
                buildCertificateList(
                    uiState = uiState,
                    onAction = onAction,
                    lazyListScope = this,
                )
            }
        }

        RalvaraDivider()
        // The button is enabled only while appliedCertificates holds at least one entry, and a
        // press sends ApplyCertificates through onAction rather than a NavAction.
        KassirButton(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .navigationBarsPadding(),
            onClick = {
                emitBackAction(onAction)
            },
            enabled = uiState.appliedCertificates.isNotEmpty(),
        ) {
            Text(text = stringResource(id = R.string.certificates_screen_apply))
        }
    }

    // Drawn after the column so it overlays the whole screen; visibility follows the state flag
    // alone.
    if (uiState.showAddBottomSheet) {
        // Dismissing sends ToggleBottomSheet(false), so the view model, not this composable,
        // clears the flag that keeps the sheet in composition.
        AddNewCertificateBottomSheet(
            uiState = uiState,
            sheetState = modalBottomSheetState,
            onDismiss = { emitNewCertificateAction(onAction) },
            onAction = onAction
        )
    }
}

/**
 * Shared by the empty-state view and the add row, so both open the same sheet through
 * ToggleBottomSheet(true).
 */
private fun emitAddAction(onAction: (Wish) -> Unit) {
    onAction(Wish.ToggleBottomSheet(true))
}

private fun buildCertificateList(
    uiState: State,
    onAction: (Wish) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        when {
            // An empty list shows a single zero-data item whose action opens the add sheet, and
            // the separate add row is left out.
            uiState.certificates.isEmpty() -> {
                item {
                    CertificatesZeroData(
                        modifier = Modifier
                            .fillParentMaxWidth()
                            .padding(horizontal = 40.dp),
                        onAction = { emitAddAction(onAction) }
                    )
                }
            }

            else -> {
                item { AddNewCertificateView { emitAddAction(onAction) } }
                // Each row's checkbox is derived by scanning appliedCertificates for a matching
                // id, so selection matches by id rather than by object; with 3 certificates and 2
                // applied that is up to 6 comparisons per pass.
                items(uiState.certificates) {
                    AddCertificateView(
                        checked = uiState.appliedCertificates.any { certificate ->
                            certificate.id == it.id
                        },
                        certificate = it,
                        onCheckedChange = { checked ->
                            onAction(Wish.SelectCertificate(checked, certificate = it))
                        })
                }
            }
        }
    }
}

/**
 * Sends ApplyCertificates and does not call onNavAction.
 */
private fun emitBackAction(onAction: (Wish) -> Unit) {
    onAction(Wish.ApplyCertificates)
}

/**
 * Used as the sheet's dismiss handler to clear showAddBottomSheet.
 */
private fun emitNewCertificateAction(onAction: (Wish) -> Unit) {
    onAction(Wish.ToggleBottomSheet(false))
}

@Composable
private fun AddNewCertificateView(onClick: () -> Unit) {
    // The clickable modifier covers the whole column, so a tap on the icon, text or divider area
    // all trigger onClick.
    Column(modifier = Modifier
        .clickable {
            onClick()
        }
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_dots_plus),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = LocalAppColors.current.primary
            )

            KassirText(
                text = stringResource(id = R.string.certificates_screen_add_new_certificate_message),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = LocalAppColors.current.primary
            )
        }

        RalvaraDivider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        )
    }
}

/**
 * Public row composable: it gets its checked value and callback from the caller and keeps no
 * selection of its own.
 */
@Composable
fun AddCertificateView(checked: Boolean, certificate: CertificateDTO, onCheckedChange: (Boolean) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp)
    ) {
        Row {
            // Drop the minimum touch target so the checkbox doesn't add extra spacing
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = { onCheckedChange(it) },
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
            }

            KassirText(
                text = DateTimeFormats.formatPrice(certificate.balance),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .weight(1f),
                color = LocalAppColors.current.primary
            )

            // The certificate name is shown after a "№" prefix, centered vertically against the
            // taller balance text.
            KassirLabel(
                text = "№${certificate.name}",
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                color = LocalAppColors.current.primary
            )
        }
        // Each row ends with a full-width divider, inside the 16 dp horizontal padding of the
        // column.
        RalvaraDivider()
    }
}
