/*
 * Shows a list of personal documents under an app bar and reports the user's choice through a
 * navigation callback. The public composable collects the view model's state and passes each
 * snapshot to a stateless inner screen, which draws the bar and fills a lazy list. Both the back
 * button and a tapped item emit PdnSelected, but only a tap carries a document.
 */
package app.cart.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cart.pdn.PdnItemView
import cart.pdn.toPdnDto
import checkout.PersonalDocumentsViewModel
import ru.ralvara.R
import ru.ralvara.ui.fragments.newcart.PdnSelectionFragment
import ru.ralvara.ui.fragments.newcart.PdnSelectionFragment.NavAction
import ui.base.sendWish
import ui.compose.base.BackIconButton
import ui.compose.base.MainAppBar

@Composable
fun PdnSelectionScreen(
    viewModel: PersonalDocumentsViewModel,
    onNavAction: (PdnSelectionFragment.NavAction) -> Unit
) {
    // Each new state emission recomposes the inner screen, and collection pauses while the
    // lifecycle is below started.
    PdnSelectionScreenInternal(
        state = viewModel.stateFlow.collectAsStateWithLifecycle().value,
        sendWish = viewModel::sendWish,
        onNavAction = onNavAction
    )
}

@Composable
private fun PdnSelectionScreenInternal(
    state: PersonalDocumentsViewModel.State,
    sendWish: (PersonalDocumentsViewModel.Wish) -> Unit,
    onNavAction: (PdnSelectionFragment.NavAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MainAppBar(
            title = stringResource(R.string.cart_select_pdn_title),
            navigationIcon = {
                BackIconButton(onClick = { onNavAction(NavAction.PdnSelected()) })
            }
        )
        LazyColumn {
            buildItemList(
                state = state,
                onNavAction = onNavAction
            )
        }
    }
}

private fun LazyListScope.buildItemList(
    state: PersonalDocumentsViewModel.State,
    onNavAction: (PdnSelectionFragment.NavAction) -> Unit
) {
    // Keys from item.key let Compose keep each row's state when the list changes, and duplicate
    // keys in one list make LazyColumn throw.
    items(
        items = state.items,
        key = { item -> item.key }
    ) { item ->
        PdnItemView(
            item = item,
            onClick = {
                onNavAction(NavAction.PdnSelected(pdn = it.toPdnDto()))
            }
        )
    }
}
