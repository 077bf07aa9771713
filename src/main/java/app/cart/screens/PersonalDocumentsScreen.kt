/*
 * Renders the personal-documents step of checkout as one scrolling page: a stepper, the event
 * card, one name-and-document form per ticket and two agreement checkboxes. Data flows one way.
 * Values are read from CheckoutState, and each text edit, checkbox toggle and document-type button
 * click is sent out as a CheckoutEvent through onAction, while policy link taps go out through
 * onNavAction. PersonalTicketView keeps local TextFieldValue state seeded from the ticket's
 * extended fields, so cursor and selection survive recomposition; it reseeds that state when the
 * selected document id changes. Validation errors come from pdnErrors, looked up by ticket id and
 * then by TicketField.
 */
package app.cart.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CheckoutViewModel.CheckoutState
import checkout.TicketField
import ui.compose.base.TextFunctions.bodyMediumText as BodyText
import components.KassirCheckbox
import ui.compose.base.RalvaraDivider
import androidx.compose.material3.OutlinedButton as KassirOutlinedButton
import ui.compose.base.RalvaraTextField
import ui.compose.base.TextFunctions.labelLargeText as LabelText
import ui.compose.base.TextFunctions.titleMediumText as SubtitleText
import components.annotatedTextWithLinks
import app.ui.typography.AppColors.colorSchemeProvider as LocalThemeColors
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.ui.fragments.newcart.CartComposeFragment.NavAction as CartNavAction
import ui.composeviews.CartEventInfoView
import ui.composeviews.TicketHeaderView

/**
 * Stateless screen: it holds no state of its own and draws everything from uiState, so any visible
 * change must arrive as a new CheckoutState.
 */
@Composable
fun PersonalDocumentsScreen(
    currentStep: Int,
    uiState: CheckoutState,
    onAction: (CheckoutEvent) -> Unit,
    onNavAction: (CartNavAction) -> Unit,
) {
    // The scroll modifier sits on the outermost column, so the stepper scrolls together with the
    // forms; rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalThemeColors.current.background)
            .verticalScroll(rememberScrollState()),
    ) {
        CheckoutStepper(
            selected = currentStep,
            cartScreens = uiState.cartScreens,
            modifier = Modifier.padding(16.dp),
        )

        // Modifier order matters here: padding comes first so the 16dp margin stays outside the
        // card, and clip comes before background so the card colour gets the 12dp rounded corners.
        Column(
            Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(LocalThemeColors.current.cardBackground),
        ) {
            CartEventInfoView(uiState.event)
            DocumentsInformationView(
                onExpandedChange = {},
            )
            // Tickets are drawn in list order, with a divider only before the second and later
            // tickets; three tickets give two dividers. An empty list draws no forms, but the
            // checkboxes are still shown.
            uiState.cartTicketList.forEachIndexed { index, ticket ->
                if (index > 0) {
                    // The two padding calls add up, giving a 16dp start inset and 16dp above each
                    // divider.
                    RalvaraDivider(modifier = Modifier.padding(start = 16.dp).padding(top = 16.dp))
                }
                PersonalTicketView(
                    index = index,
                    dto = ticket,
                    extendedFieldsMap = uiState.cartExtendedFieldsMap,
                    personalDocumentsFieldsErrorsMap = uiState.pdnErrors,
                    onAction = onAction,
                )
            }

            // Errors of the agreement checkboxes are stored under reserved keys of the errors map.
            val termsCheckboxColors = if (uiState.pdnErrors.containsKey(-1002)) {
                // Only the unchecked border turns red, so once the box is checked it shows the
                // normal checked colours even if the error entry is still in the map.
                CheckboxDefaults.colors().copy(uncheckedBorderColor = LocalThemeColors.current.error)
            } else {
                CheckboxDefaults.colors()
            }
            // The checked state comes only from uiState.pdnTermsChecked, so a tap shows only after
            // the view model handles PdnTermsChecked. The link URL is built from the city's link,
            // falling back to a fixed host when the city or its link is null.
            KassirCheckbox(
                colors = termsCheckboxColors,
                text = annotatedTextWithLinks(
                    stringResource(id = R.string.read_and_agree),
                    listOf(stringResource(id = R.string.policy_conditions)),
                    LocalThemeColors.current.link,
                ),
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                isChecked = uiState.pdnTermsChecked,
                onCheckedChange = { isNeedToChange ->
                    onAction(CheckoutEvent.PdnTermsChecked(isNeedToChange))
                },
                onLinkClick = {
                    onNavAction(
                        CartNavAction.OpenUrl(
                            "${uiState.city?.link ?: "msk.tickets.example"}/pages/uslovie-realizacii-imennyx-biletov",
                        ),
                    )
                },
            )

            // Same pattern as the terms checkbox, but it checks the -1001 key and drives the
            // privacy checkbox.
            val privacyCheckboxColors = if (uiState.pdnErrors.containsKey(-1001)) {
                CheckboxDefaults.colors().copy(uncheckedBorderColor = LocalThemeColors.current.error)
            } else {
                CheckboxDefaults.colors()
            }
            // The checked state mirrors uiState.pdnPolicyChecked. The link opens the privacy page
            // under the same city host or the same fallback host.
            KassirCheckbox(
                colors = privacyCheckboxColors,
                text = annotatedTextWithLinks(
                    stringResource(id = R.string.agreement_personal_data),
                    listOf(stringResource(id = R.string.policy_personal_data)),
                    LocalThemeColors.current.link,
                ),
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                isChecked = uiState.pdnPolicyChecked,
                onCheckedChange = { isNeedToChange ->
                    onAction(CheckoutEvent.PdnPolicyChecked(isNeedToChange))
                },
                onLinkClick = {
                    onNavAction(
                        CartNavAction.OpenUrl("${uiState.city?.link ?: "msk.tickets.example"}/pages/privacy"),
                    )
                },
            )
            // Bottom spacing inside the card, so the last checkbox does not touch the rounded
            // edge.
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Shows a fixed heading and an explanatory text with an arrow icon. It keeps no expanded state of
 * its own, and a click on the icon only reports true to the caller.
 */
@Composable
private fun DocumentsInformationView(
    onExpandedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
    ) {
        SubtitleText(
            text = stringResource(id = R.string.personal_docs_info),
            color = LocalThemeColors.current.textPrimary,
        )
        Row(
            Modifier.padding(top = 16.dp),
        ) {
            // weight(1f) gives the text all the width the icon does not need, so the icon stays
            // pinned at the end of the row even for long text.
            BodyText(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.documents_info),
                color = LocalThemeColors.current.textPrimary,
            )
            Icon(
                painter = painterResource(id = R.drawable.arrow_down_24),
                contentDescription = null,
                tint = LocalThemeColors.current.textSecondary,
                modifier = Modifier
                    .clickable {
                        onExpandedChange(true)
                    },
            )
        }
    }
}

/**
 * Form for one ticket: surname, name, patronymic, a document-type button, and optional series and
 * number fields. Each input is sent to the view model keyed by dto.id.
 */
@Composable
private fun PersonalTicketView(
    index: Int,
    dto: CartTicketDTO,
    extendedFieldsMap: Map<Int, CartExtendedFieldsDTO>,
    personalDocumentsFieldsErrorsMap: Map<Int, Map<TicketField, String>>,
    onAction: (CheckoutEvent) -> Unit,
) {
    // If there is no entry for this ticket, a default CartExtendedFieldsDTO is used, so the fields
    // start empty and no document type counts as chosen.
    val extendedFields = extendedFieldsMap[dto.id]
    // Because it is keyed on the looked-up value, a new value from the map replaces this state on
    // the next recomposition; it is never written locally.
    val extendedFieldsState by remember(extendedFields) {
        mutableStateOf(extendedFields ?: CartExtendedFieldsDTO())
    }
    // The name fields are keyed on pdnId, not on the names. While the user types, state updates
    // echoing the text do not reset the field or its cursor. Choosing another document type (for
    // example, pdnId going from 5 to 7) reseeds all three fields from the current extended fields.
    var lastNameState by remember(extendedFieldsState.pdnId) {
        mutableStateOf(
            TextFieldValue(
                text = extendedFieldsState.lastName.orEmpty(),
            ),
        )
    }
    var firstNameState by remember(extendedFieldsState.pdnId) {
        mutableStateOf(
            TextFieldValue(
                text = extendedFieldsState.firstName.orEmpty(),
            ),
        )
    }
    var middleNameState by remember(extendedFieldsState.pdnId) {
        mutableStateOf(
            TextFieldValue(
                text = extendedFieldsState.middleName.orEmpty(),
            ),
        )
    }
    // Null when this ticket has no errors; every `?.` check below then yields null or false, and
    // all error messages stay hidden.
    val dtoNationalErrors = personalDocumentsFieldsErrorsMap[dto.id]
    Column(Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)) {
        TicketHeaderView(index = index, ticket = dto)
        // The local value is updated before the event is sent, so the field shows the keystroke at
        // once; the event carries the ticket id, the field and the raw text.
        RalvaraTextField(
            value = lastNameState,
            onValueChange = {
                lastNameState = it
                onAction(CheckoutEvent.PdnFieldChanged(dto.id, TicketField.LAST_NAME, it.text))
            },
            title = stringResource(id = R.string.surname),
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
            errorMessage = dtoNationalErrors?.get(TicketField.LAST_NAME),
            isMessageVisible = dtoNationalErrors?.containsKey(TicketField.LAST_NAME) ?: false,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            ),
        )
        RalvaraTextField(
            value = firstNameState,
            onValueChange = {
                firstNameState = it
                onAction(CheckoutEvent.PdnFieldChanged(dto.id, TicketField.FIRST_NAME, it.text))
            },
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            title = stringResource(id = R.string.name),
            errorMessage = dtoNationalErrors?.get(TicketField.FIRST_NAME),
            isMessageVisible = dtoNationalErrors?.containsKey(TicketField.FIRST_NAME) ?: false,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            ),
        )
        RalvaraTextField(
            value = middleNameState,
            onValueChange = {
                middleNameState = it
                onAction(CheckoutEvent.PdnFieldChanged(dto.id, TicketField.MIDDLE_NAME, it.text))
            },
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            title = stringResource(id = R.string.parental_name),
            errorMessage = dtoNationalErrors?.get(TicketField.MIDDLE_NAME),
            isMessageVisible = dtoNationalErrors?.containsKey(TicketField.MIDDLE_NAME) ?: false,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            ),
        )

        // The border turns to the error colour only when this ticket's errors contain
        // TicketField.ID; otherwise it uses the normal border colour.
        val borderColor = if (dtoNationalErrors != null && dtoNationalErrors.containsKey(TicketField.ID)) {
            LocalThemeColors.current.error
        } else {
            LocalThemeColors.current.border
        }
        // defaultMinSize of 1dp lowers the button's own minimum size, so the explicit 56dp height
        // and the padding control its size. The click sends the ticket and the current pdnId,
        // which may be null or -1 when nothing is chosen yet.
        KassirOutlinedButton(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(56.dp)
                .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
            onClick = {
                onAction(
                    CheckoutEvent.ShowPdnSelection(
                        dto,
                        extendedFieldsState.pdnId,
                    ),
                )
            },
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, borderColor),
            contentPadding = PaddingValues(horizontal = 16.dp),
            content = {
                val pdnName = if (extendedFieldsState.pdnId != null && extendedFieldsState.pdnId != -1) {
                    // A chosen type whose pdnName is null still shows the generic select label.
                    extendedFieldsState.pdnName ?: stringResource(id = R.string.select)
                } else {
                    stringResource(id = R.string.select)
                }
                val textColor = if (dtoNationalErrors != null && dtoNationalErrors.containsKey(TicketField.ID)) {
                    // The colour checks run in order: an ID error wins over a chosen type. For
                    // example, pdnId 3 with an ID error gives the error colour, pdnId 3 with no
                    // error gives the primary colour, and null or -1 gives the secondary colour.
                    LocalThemeColors.current.error
                } else if (extendedFieldsState.pdnId != null && extendedFieldsState.pdnId != -1) {
                    LocalThemeColors.current.textPrimary
                } else {
                    LocalThemeColors.current.textSecondary
                }
                LabelText(
                    text = pdnName,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxWidth(0.85f),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.ic_dropdown_24),
                    contentDescription = null,
                    tint = LocalThemeColors.current.textSecondary,
                )
            },
        )
        // The series field appears only when the extended fields ask for it. Because its remember
        // sits inside this branch, hiding and then showing the field recreates setState from
        // pdnSet.
        if (extendedFieldsState.needPdnSet) {
            var setState by remember(extendedFieldsState.pdnId) {
                mutableStateOf(
                    TextFieldValue(
                        text = extendedFieldsState.pdnSet.orEmpty(),
                    ),
                )
            }
            RalvaraTextField(
                value = setState,
                onValueChange = {
                    setState = it
                    onAction(CheckoutEvent.PdnFieldChanged(dto.id, TicketField.SET, it.text))
                },
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                title = stringResource(id = R.string.series),
                errorMessage = dtoNationalErrors?.get(TicketField.SET),
                isMessageVisible = dtoNationalErrors?.containsKey(TicketField.SET) ?: false,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            )
        }
        // The number field appears only after a document type is chosen, meaning pdnId is neither
        // null nor -1. Its state is keyed on pdnId, so switching types reloads it from pdnNumber.
        if (extendedFieldsState.pdnId != null && extendedFieldsState.pdnId != -1) {
            var numberState by remember(extendedFieldsState.pdnId) {
                mutableStateOf(
                    TextFieldValue(
                        text = extendedFieldsState.pdnNumber.orEmpty(),
                    ),
                )
            }
            RalvaraTextField(
                value = numberState,
                onValueChange = {
                    numberState = it
                    onAction(CheckoutEvent.PdnFieldChanged(dto.id, TicketField.NUMBER, it.text))
                },
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                title = stringResource(id = R.string.number),
                errorMessage = dtoNationalErrors?.get(TicketField.NUMBER),
                isMessageVisible = dtoNationalErrors?.containsKey(TicketField.NUMBER) ?: false,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            )
        }
    }
}
