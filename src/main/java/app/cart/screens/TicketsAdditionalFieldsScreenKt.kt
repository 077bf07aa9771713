/*
 * Renders the checkout step where buyers fill in customer fields for each ticket, with one block
 * per cart ticket under a step indicator and an event card. TicketsAdditionalFieldsScreen reads
 * the ticket list, field settings, stored values and error names from the checkout state and
 * passes each ticket's share to PersonalTicketView. Every edit goes out through onAction as a
 * TicketAdditionalFieldChanged event keyed by ticket id and field name, so the view model owns the
 * stored values and errors. Text and date inputs also keep their own Compose state, while
 * checkboxes are drawn directly from the stored map.
 */
package app.cart.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.checkout.formatLabel
import app.ui.typography.AppColors
import checkout.CheckoutViewModel
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO
import ui.composeviews.TicketHeaderView
import ui.composeviews.CartEventInfoView
import ui.compose.base.RalvaraDivider
import ui.compose.base.SmartTextField
import ui.compose.base.Checkbox
import ui.compose.base.TextFunctions.labelLargeText as LabelLargeText
import app.compose.utils.LoyaltyPossibleBonus as MaskVisualTransformation

/**
 * Composes the whole step. step picks the highlighted stepper entry, and uiState supplies the
 * tickets, field settings, stored values, errors and the disableInput flag.
 */
@Composable
fun TicketsAdditionalFieldsScreen(
    step: Int,
    uiState: CheckoutViewModel.CheckoutState,
    onAction: (CheckoutViewModel.CheckoutEvent) -> Unit
) {
    // The outer column scrolls, so a long list of tickets runs past the screen edge instead of
    // being clipped.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.current.whiteText)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CheckoutStepper(
            modifier = Modifier.padding(16.dp),
            selected = step,
            cartScreens = uiState.cartScreens,
        )
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.current.cardBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CartEventInfoView(uiState.event)

            LabelLargeText(
                text = stringResource(R.string.checkout_tickets_additional_fields_title),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                color = AppColors.current.primaryText
            )

            // Every ticket gets the same field settings from the event. A divider goes before each
            // block except the first, so two tickets give one divider.
            uiState.cartTicketList.forEachIndexed { index, cartTicketDTO ->
                if (index > 0) {
                    RalvaraDivider(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .padding(top = 16.dp)
                    )
                }

                // PersonalTicketView looks up values and errors by the ticket's id, so both maps
                // must be keyed by CartTicketDTO.id.
                PersonalTicketView(
                    index = index,
                    dto = cartTicketDTO,
                    fields = uiState.event.customerInfoSettingsForTickets,
                    additionalFieldsMap = uiState.additionalFieldsForTicketsMap,
                    additionalFieldsErrorsMap = uiState.ticketFieldErrors,
                    isReadOnly = uiState.disableInput,
                    onAction
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one ticket's form: the header, then all non-checkbox fields in settings order, then all
 * checkbox fields. Checkboxes therefore always come last, wherever they sit in fields.
 */
@Composable
fun PersonalTicketView(
    index: Int,
    dto: CartTicketDTO,
    fields: List<CustomerInfoSettingDTO>,
    additionalFieldsMap: Map<Int, List<OrderTicketAdditionalFieldDTO>>,
    additionalFieldsErrorsMap: Map<Int, List<String>>,
    isReadOnly: Boolean,
    onAction: (CheckoutViewModel.CheckoutEvent) -> Unit,
) {
    // The remembered list is rebuilt from fields whenever this ticket's entry in
    // additionalFieldsMap changes by equality. Between such changes, a new fields argument is not
    // picked up.
    val stateFields by remember(additionalFieldsMap[dto.id]) {
        mutableStateOf(
            fields
        )
    }
    // Holds the names of the fields that failed for this ticket. It is null when the ticket has no
    // entry, which counts as no errors.
    val additionalFieldsErrors = additionalFieldsErrorsMap[dto.id]

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TicketHeaderView(index = index, ticket = dto)

        stateFields.filter { it.type != CustomerInfoSettingTypeDTO.CHECKBOX }
            .forEach { info ->
                val supportText = info.formatLabel()
                // Date pickers get a numeric masked input; every other non-checkbox type gets a
                // plain sentence-capitalized text input.
                when (info.type) {
                    CustomerInfoSettingTypeDTO.DATEPICKER -> {
                        // Only the digits are stored; the mask inserts the dots
                        val dateMask = MaskVisualTransformation("##.##.####")
                        // Finds the stored value by field name; if names repeat, the first match
                        // wins.
                        val additionalField = additionalFieldsMap[dto.id]?.firstOrNull { it.name == info.name }
                        // This state is keyed only on isReadOnly, so the date text is reseeded
                        // from the stored value only when that flag flips. Otherwise typed text
                        // survives recompositions even when the map changes. For example, a stored
                        // 12.05.1990 seeds the text 12051990.
                        val dateState = remember(isReadOnly) {
                            mutableStateOf(
                                TextFieldValue(
                                    text = (additionalField?.value?.filter { it.isDigit() }
                                        ?: ""),
                                    selection = TextRange((additionalField?.value.orEmpty()).length)
                                )
                            )
                        }
                        val dateNumberValue = dateState.value

                        SmartTextField(
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .fillMaxWidth(),
                            value = dateNumberValue,
                            onValueChange = { value ->
                                if (value.text.length <= 8) {
                                    // This line is reached only for text of at most eight
                                    // characters, the length of a ddmmyyyy digit string. Longer
                                    // input is dropped without updating the state, so a ninth key
                                    // press changes nothing.
                                    dateState.value = value
                                    // The local state keeps the text as typed, but the event
                                    // carries only its digits, so the view model never receives
                                    // separators.
                                    onAction(
                                        CheckoutViewModel.CheckoutEvent.TicketAdditionalFieldChanged(
                                            dto.id,
                                            info.name,
                                            value.text.filter { c -> c.isDigit() })
                                    )
                                }
                            },
                            supportText = supportText,
                            isError = additionalFieldsErrors?.contains(info.name) ?: false,
                            visualTransformation = dateMask,
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                        )
                    }

                    else -> {
                        // Because the state is keyed on ticket id and field name, the stored value
                        // is read only once. After that the field shows its local state and does
                        // not follow outside changes to the map.
                        val textState = remember(dto.id, info.name) {
                            val additionalField = additionalFieldsMap[dto.id]?.firstOrNull { it.name == info.name }
                            mutableStateOf(
                                TextFieldValue(
                                    text = additionalField?.value.orEmpty()
                                )
                            )
                        }
                        val textValue = textState.value
                        // Each change updates the local state first and then reports the full text
                        // unfiltered; an emptied field is sent as an empty string.
                        SmartTextField(
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .fillMaxWidth(),
                            value = textValue,
                            onValueChange = {
                                textState.value = it
                                onAction(
                                    CheckoutViewModel.CheckoutEvent.TicketAdditionalFieldChanged(
                                        dto.id,
                                        info.name,
                                        it.text
                                    )
                                )
                            },
                            supportText = supportText,
                            isError = additionalFieldsErrors?.contains(info.name) ?: false,
                            keyboardOptions = KeyboardOptions.Default.copy(
                                capitalization = KeyboardCapitalization.Sentences,
                                imeAction = ImeAction.Next
                            ),
                        )
                    }
                }
            }

        // Checkbox fields have no local state, so their look depends entirely on what the view
        // model has stored.
        stateFields.filter { it.type == CustomerInfoSettingTypeDTO.CHECKBOX }
            .forEach { info ->
                val label = info.formatLabel()

                // A field with an error gets a highlighted border
                val checkboxColors = if (additionalFieldsErrors != null && additionalFieldsErrors.contains(info.name)) {
                    // Only the unchecked border is recolored, so a checked box with an error looks
                    // the same as one without.
                    CheckboxDefaults.colors().copy(uncheckedBorderColor = AppColors.current.error)
                } else {
                    CheckboxDefaults.colors()
                }

                // checked is recomputed from the map on every composition. Only a stored value
                // equal to true, ignoring case, counts as checked, and a missing field shows as
                // unchecked. Toggling sends true or false as text, and the box changes only after
                // the view model stores that value.
                Checkbox(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    colors = checkboxColors,
                    checked = additionalFieldsMap[dto.id]?.firstOrNull { it.name == info.name }?.value.toBoolean(),
                    onCheckedChange = {
                        onAction(
                            CheckoutViewModel.CheckoutEvent.TicketAdditionalFieldChanged(
                                dto.id,
                                info.name,
                                it.toString()
                            )
                        )
                    },
                    label = label
                )
            }
    }
}
