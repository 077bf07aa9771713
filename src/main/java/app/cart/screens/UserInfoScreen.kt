/*
 * Renders the checkout step where a buyer enters contact details: a stepper, a sign-in prompt for
 * guests, a card of editable fields and a loyalty-program row. Field text lives in local Compose
 * state so the cursor and selection survive recomposition, and every accepted edit is also sent up
 * as a CheckoutEvent through onAction. Validation errors come back through uiState maps keyed by
 * field. Navigation, such as signing in or opening a link, goes through onNavAction instead. Extra
 * fields configured in the event's customerInfoSettings are drawn by AdditionalField, which reads
 * their current values from the order customer's additionalFields.
 */
package app.cart.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.Surface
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
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import checkout.CheckoutViewModel
import checkout.CustomerField
import app.checkout.formatLabel
import app.ui.typography.AppColors
import ru.ralvara.R
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ru.ralvara.ui.fragments.newcart.CartComposeFragment.NavAction
import ui.compose.base.appSwitch as AppSwitch
import ui.compose.base.SimpleTextField
import ui.compose.base.annotatedText
import ui.compose.base.TextFunctions.bodyMediumText
import ui.compose.base.checkbox
import ui.compose.base.checkboxAnnotated
import components.annotatedTextWithLinks as highlightedText
import ui.compose.base.TextFunctions.titleMediumText as titleText
import app.compose.utils.LoyaltyPossibleBonus as MaskVisualTransformation
import ui.composeviews.AuthView
import ui.composeviews.CartEventInfoView

/**
 * Draws a rounded card row with the loyalty-program label taking all free width (weight 1) and a
 * right arrow pinned at the end. It attaches no click handling of its own, so a caller adds any
 * through the modifier.
 */
@Composable
fun LoyaltyProgramView(modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)

    val colors = AppColors.colorSchemeProvider.current

    Row(
        modifier = modifier.clip(shape).background(colors.cardBackground)
    ) {
        bodyMediumText(
            text = stringResource(R.string.loyality_program),
            color = colors.textPrimary,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .padding(start = 16.dp)
                .weight(1f)
        )
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .padding(start = 8.dp, end = 16.dp)
        )
    }
}

/**
 * Stateless switch row: tapping either the whole row or the switch reports the new value through
 * onCheckedChange, and the display changes only when the caller passes a new checked value back.
 */
@Composable
fun SaveDataSwitchRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppColors.colorSchemeProvider.current

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = colors.background,
    ) {
        // clickable comes before padding, so the touch target also covers the padded area. A tap
        // sends the inverse of the current checked value, which is the same value the switch
        // itself reports.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCheckedChange(!checked) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            bodyMediumText(
                text = "Сохранить ваши данные в профиле для дальнейших покупок?",
                modifier = Modifier.weight(1f)
            )
            AppSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = 12.dp),
            )
        }
    }
}

/**
 * Stacks the step's parts top-down inside one vertically scrolling column. step selects which
 * stepper entry is highlighted.
 */
@Composable
fun UserInfoScreen(
    step: Int,
    uiState: CheckoutViewModel.CheckoutState,
    onAction: (CheckoutViewModel.CheckoutEvent) -> Unit,
    onNavAction: (NavAction) -> Unit
) {
    val colors = AppColors.colorSchemeProvider.current

    Column(
        modifier = Modifier.fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        CheckoutStepper(modifier = Modifier.padding(16.dp), selected = step, cartScreens = uiState.cartScreens)
        // Guests (no user in state) get a sign-in prompt above the form. Its click only asks the
        // host to start auth through NavAction.StartAuth.
        if (uiState.user == null) {
            AuthView(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                onAuthClick = {
                    onNavAction(NavAction.StartAuth)
                }
            )
        }
        // The form card shows whether or not the buyer is signed in. The guest-only consent
        // checkboxes are decided inside it.
        UserInfoView(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp), uiState = uiState, onAction = onAction, onNavAction = onNavAction)
        LoyaltyProgramView(Modifier.padding(16.dp))
    }
}


/**
 * Builds the form card in this order: event info, title, last name, first name, optional middle
 * name, phone, email, configured extra fields, the optional save-data switch and, for guests, the
 * consent and newsletter checkboxes. Each text field keeps its own TextFieldValue and pushes plain
 * text to the view model on every accepted edit.
 */
@Composable
fun UserInfoView(
    modifier: Modifier = Modifier,
    uiState: CheckoutViewModel.CheckoutState,
    onAction: (CheckoutViewModel.CheckoutEvent) -> Unit,
    onNavAction: (NavAction) -> Unit)
{
    val colors = AppColors.colorSchemeProvider.current

    // info only seeds the local field states. A later change to it does not show in a field until
    // that field's remember key changes.
    val info = uiState.order.customer

    // Keying on the signed-in user rebuilds these field states from uiState when the user signs in or
    // out. Without the key, profile data loaded after login would never replace what the fields
    // started with.
    var lastName by remember(uiState.user != null) { mutableStateOf(TextFieldValue(info.lastName)) }
    var firstName by remember(uiState.user != null) { mutableStateOf(TextFieldValue(info.firstName)) }
    var mail by remember(uiState.user != null) { mutableStateOf(TextFieldValue(info.email)) }
    // The phone is kept as digits only, because the mask adds "+", spaces and dashes when drawing.
    // For example, "+1 234 567-89-01" seeds as "12345678901".
    var phone by remember(uiState.user != null) { mutableStateOf(TextFieldValue(info.phoneNumber.filter { it.isDigit() })) }


    Column(modifier = modifier.clip(RoundedCornerShape(12.dp)).background(colors.cardBackground)) {
        CartEventInfoView(event = uiState.event)
        titleText(
            text = stringResource(R.string.personal_info_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            color = colors.textPrimary
        )
        // Customer-field errors use containsKey, so any entry for the field marks it as an error,
        // even one with an empty message.
        SimpleTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            value = lastName,
            onValueChange = { lastName = it
                onAction(CheckoutViewModel.CheckoutEvent.CustomerFieldChanged(CustomerField.LAST_NAME, it.text))},
            label = stringResource(R.string.last_name_hint),
            isError = uiState.customerInfoErrors.containsKey(CustomerField.LAST_NAME),
            errorText = uiState.customerInfoErrors[CustomerField.LAST_NAME],
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            ),
        )
        SimpleTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            value = firstName,
            onValueChange = { firstName = it
                onAction(CheckoutViewModel.CheckoutEvent.CustomerFieldChanged(CustomerField.FIRST_NAME, it.text))},
            label = stringResource(R.string.name_hint),
            isError = uiState.customerInfoErrors.containsKey(CustomerField.FIRST_NAME),
            errorText = uiState.customerInfoErrors[CustomerField.FIRST_NAME],
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            )
        )
        // The middle name needs both a shown customer field and a matching brataTec setting. It
        // sits right after the first name and is skipped in the generic loops below so it is not
        // drawn twice.
        val middleNameField = info.additionalFields.find { it.name == "middle_name" }
        // The middle-name field is skipped when the customer has no such entry or its isShow is
        // false. Its cursor starts at the end of the seeded value.
        if (middleNameField != null && middleNameField.isShow) {
            var middleName by remember(uiState.user != null) {
                mutableStateOf(TextFieldValue(middleNameField.value, TextRange(middleNameField.value.length)))
            }
            // Nothing is drawn without a matching setting, because the label comes from that
            // setting's formatLabel.
            uiState.event.customerInfoSettings.find { it.name == "middle_name" }?.let {
                SimpleTextField(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    value = middleName,
                    onValueChange = { value ->
                        middleName = value
                        onAction(CheckoutViewModel.CheckoutEvent.AdditionalFieldChanged("middle_name", value.text))
                    },
                    label = it.formatLabel(),
                    isError = !uiState.additionalFieldsErrors["middle_name"].isNullOrEmpty(),
                    errorText = uiState.additionalFieldsErrors["middle_name"],
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next
                    )
                )
            }
        }
        // The same interaction source is passed to the phone field below so that its focus can be
        // observed here. remember keeps one instance across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // The mask has eleven # slots, which matches the 11-character limit in the phone change
        // handler.
        val phoneMask = MaskVisualTransformation("+# ### ###-##-##")
        // A focused empty phone field starts with the country code
        val phoneValue = if (isFocused && phone.text.isEmpty()) {
            // The "7" is only displayed, not stored: phone stays empty until an edit is accepted.
            // The caret at index 1 sits after the 7, so typing 9 yields "79", which then becomes
            // phone.
            TextFieldValue("7", TextRange(1))
        } else {
            phone
        }
        // An edit is accepted only when the text has at most 11 characters and the caret is not at
        // position 0. A rejected edit leaves both phone and the view model unchanged. Deleting the
        // last remaining digit leaves the caret at 0, so that edit is rejected.
        SimpleTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            value = phoneValue,
            onValueChange = {
                if (it.text.length <= 11 && it.selection.start >= 1) {
                    // The view model gets "+" followed by the digits only. For example,
                    // "12345678901" is sent as "+12345678901".
                    phone = it
                    onAction(
                        CheckoutViewModel.CheckoutEvent.CustomerFieldChanged(
                            CustomerField.PHONE,
                            "+${it.text.filter { char -> char.isDigit() }}"
                        )
                    )
                }
            },
            label = stringResource(R.string.phone_hint),
            isError = uiState.customerInfoErrors.containsKey(CustomerField.PHONE),
            errorText = uiState.customerInfoErrors[CustomerField.PHONE],
            visualTransformation = phoneMask,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            interactionSource = interactionSource
        )
        // Email gets no capitalization option and its text is passed through unchanged.
        SimpleTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            value = mail,
            onValueChange = { mail = it
                onAction(CheckoutViewModel.CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, it.text)) },
            label = stringResource(R.string.email_hint),
            isError = uiState.customerInfoErrors.containsKey(CustomerField.EMAIL),
            errorText = uiState.customerInfoErrors[CustomerField.EMAIL],
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
        )
        // Extra fields are drawn only when the customer record has any. The settings are then
        // walked twice, so every non-checkbox field comes before every checkbox, whatever order
        // the settings list has.
        if (info.additionalFields.isNotEmpty()) {
            uiState.event.customerInfoSettings.filter {
                    it.type != CustomerInfoSettingTypeDTO.CHECKBOX
                }.forEach {
                    // middle_name is skipped here because it was already placed after the first
                    // name.
                    if (it.name != "middle_name") {
                        AdditionalField(uiState = uiState, dto = it, onAction = onAction)
                    }
                }
            // The second pass draws the checkbox settings, again skipping middle_name.
            uiState.event.customerInfoSettings.filter {
                     it.type == CustomerInfoSettingTypeDTO.CHECKBOX
                }.forEach {
                    if (it.name != "middle_name") {
                        AdditionalField(uiState = uiState, dto = it, onAction = onAction)
                    }
                }
        }
        // The save-data switch is shown only when needToSaveUserData is set.
        if (uiState.needToSaveUserData) {
            SaveDataSwitchRow(
                checked = uiState.isTimerVisible,
                onCheckedChange = { checked ->
                    onAction(CheckoutViewModel.CheckoutEvent.TimerVisibilityChanged(checked))
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )
        }
        // Guests only: the consent and newsletter checkboxes.
        if (uiState.user == null) {
            // annotatedText gets a map from each link phrase to its URL. Each URL is the city's
            // link with a page path appended, and a fixed default base is used when there is no
            // city or no link.
            val text =
                annotatedText(
                    text = stringResource(id = R.string.personal_data_text),
                    mapOf(
                        stringResource(id = R.string.rules) to (uiState.city?.link
                            ?: "msk.tickets.example") + "/pages/privacy",
                        stringResource(id = R.string.personal_data_agreement) to (uiState.city?.link
                            ?: "msk.tickets.example") + "/pages/pd"
                    ),
                    colors.link
                )
            // When privacyError is set, only the unchecked border switches to the error color,
            // which flags the missing consent. All other checkbox colors stay at their defaults.
            val agreementColors = if (uiState.privacyError) {
                CheckboxDefaults.colors().copy(uncheckedBorderColor = colors.error)
            } else {
                CheckboxDefaults.colors()
            }

            // Ticking the box only emits PrivacyChanged. The box then shows whatever checked value
            // the state passes back.
            checkboxAnnotated(
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                colors = agreementColors,
                checked = uiState.isUserLoggedIn,
                onCheckedChange = { agree ->
                    onAction(
                        CheckoutViewModel.CheckoutEvent.PrivacyChanged(agree)
                    )
                },
                text = text
            )

            // highlightedText marks the given highlight phrase in the link color inside the
            // newsletter text.
            val newsText = highlightedText(
                stringResource(id = R.string.subscribe_news_text),
                listOf(stringResource(id = R.string.subscribe_news_highlight)),
                colors.link
            )
            // Toggling the box emits SubscribeChanged, while the separate onClick opens the
            // agreement page. That page's URL uses the same city-link fallback as above.
            checkboxAnnotated(
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                colors = CheckboxDefaults.colors(),
                checked = info.subscribeToNews ?: true,
                onCheckedChange = { subscribe ->
                    onAction(
                        CheckoutViewModel.CheckoutEvent.SubscribeChanged(subscribe)
                    )
                },
                text = newsText,
                onClick = {
                    onNavAction(
                        NavAction.OpenUrl(
                            (uiState.city?.link ?: "msk.tickets.example") + "/pages/agreementpd"
                        )
                    )
                }
            )
        }
        // The spacer adds bottom padding inside the card after the last field.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Draws one configured extra field as a checkbox, a masked date input or a plain text input,
 * chosen by the setting's type. Any type other than CHECKBOX and DATEPICKER falls to the plain
 * text branch.
 */
@Composable
fun AdditionalField(
    uiState: CheckoutViewModel.CheckoutState,
    dto: CustomerInfoSettingDTO,
    onAction: (CheckoutViewModel.CheckoutEvent) -> Unit
) {
    val colors = AppColors.colorSchemeProvider.current
    val fieldLabel = dto.formatLabel()
    // first throws NoSuchElementException when the customer has no additional field with this
    // setting's name, so each setting passed in needs a matching entry.
    val value = uiState.order.customer.additionalFields.first { it.name == dto.name }
    if (dto.type == CustomerInfoSettingTypeDTO.CHECKBOX) {
        // For checkboxes, any non-null error entry counts as an error. The text branches below
        // also treat an empty message as no error.
        val checkboxColors = if (uiState.additionalFieldsErrors[dto.name] != null) {
            CheckboxDefaults.colors().copy(uncheckedBorderColor = colors.error)
        } else {
            CheckboxDefaults.colors()
        }
        // Checkbox values are stored as strings. toBoolean is true only for "true", ignoring case,
        // and checked.toString writes back "true" or "false", so the value round-trips.
        checkbox(
            modifier = Modifier
                .padding(start = 8.dp, end = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            colors = checkboxColors,
            checked = value.value.toBoolean(),
            onCheckedChange = { checked ->
                onAction(CheckoutViewModel.CheckoutEvent.AdditionalFieldChanged(dto.name, checked.toString()))
            },
            text = fieldLabel
        )
    } else if(dto.type == CustomerInfoSettingTypeDTO.DATEPICKER) {
        // The mask has eight # slots for digits, so "12345678" is displayed as "12.34.5678".
        val dateMask = MaskVisualTransformation("##.##.####")
        // The date is seeded with digits only and is keyed on sign-in like the main fields, so it
        // reseeds when the user signs in or out.
        var text = remember(uiState.user != null) {
            mutableStateOf(TextFieldValue(value.value.filter { it.isDigit() }, TextRange(value.value.length)))
        }
        // Edits longer than 8 characters are dropped. The event carries only the digits of the
        // accepted text.
        SimpleTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            value = text.value,
            onValueChange = {
                if (it.text.length <= 8) {
                    text.value = it
                    onAction(CheckoutViewModel.CheckoutEvent.AdditionalFieldChanged(dto.name, it.text.filter { it.isDigit() }))
                }
            },
            label = fieldLabel,
            isError = !uiState.additionalFieldsErrors[dto.name].isNullOrEmpty(),
            errorText = uiState.additionalFieldsErrors[dto.name],
            visualTransformation = dateMask,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            )
        )
    } else {
        // This state has no remember key, so it keeps whatever was typed even when a sign-in
        // changes the stored value.
        var text = remember { mutableStateOf(TextFieldValue(value.value, TextRange(value.value.length))) }
        SimpleTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth(),
            value = text.value,
            onValueChange = {
                text.value = it
                onAction(CheckoutViewModel.CheckoutEvent.AdditionalFieldChanged(dto.name, it.text))
            },
            label = fieldLabel,
            isError = !uiState.additionalFieldsErrors[dto.name].isNullOrEmpty(),
            errorText = uiState.additionalFieldsErrors[dto.name],
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            )
        )
    }
}
