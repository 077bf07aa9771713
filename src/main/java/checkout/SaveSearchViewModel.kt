/*
 * Saves a new search or renames an existing one, with the result shown through an immutable State.
 * reduce sets loading and starts the matching coroutine. When it finishes, the coroutine feeds
 * Success or ShowError back through sendState, which clears loading. Failures are logged and shown
 * as a generic string resource.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.format.UiText
import logging.Logger
import app.search.EditSearchUseCase
import app.search.SearchQueriesDataSource
import apiresult.Result2
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.sendState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.ralvara.R

internal class SaveSearchViewModel(
    private val saveSearchUseCase: SearchQueriesDataSource,
    private val editSearchUseCase: EditSearchUseCase
) : BaseViewModel<SaveSearchViewModel.State, SaveSearchViewModel.Wish, Nothing>() {

    override val state = MutableStateFlow(State())

    override val stateFlow: StateFlow<State>
        get() = state

    /**
     * searchId is parsed with toInt, so a non-numeric id throws NumberFormatException inside the
     * coroutine.
     */
    fun editSearch(searchName: String, searchId: String) {
        viewModelScope.launch {
            when (val result = editSearchUseCase(searchId.toInt(), searchName)) {
                is Result2.Success -> {
                    sendState(Wish.Success(searchName))
                }

                is Result2.Failure -> {
                    Logger.d(result.error.cause, "Error while editing search")
                    sendState(Wish.ShowError(UiText.StringResText(R.string.error_something_wrong)))
                }
            }
        }
    }


    override fun handleWish(action: Wish): State {
        return reduce(action = action)
    }

    /**
     * Request wishes set loading to true and start work; result wishes set it back to false.
     */
    override fun reduce(action: Wish): State {
        val state = state.value
        return when (action) {
            is Wish.EditSearch -> {
                editSearch(action.searchName, action.searchId)
                state.copy(loading = true)
            }

            is Wish.SaveSearch -> {
                saveSearch(action.searchName, action.searchQuery)
                state.copy(loading = true)
            }

            is Wish.ShowError -> state.copy(
                loading = false,
                error = action.error
            )

            is Wish.Success -> state.copy(
                loading = false,
                success = true,
                searchName = action.searchName
            )
        }
    }

    /**
     * Same flow as editSearch, but saveSearchUseCase creates the entry from the name and query.
     */
    fun saveSearch(searchName: String, searchQuery: String) {
        viewModelScope.launch {
            when (val result = saveSearchUseCase.save(searchName, searchQuery)) {
                is Result2.Success -> {
                    sendState(Wish.Success(searchName))
                }

                is Result2.Failure -> {
                    Logger.d(result.error.cause, "Error while saving search")
                    sendState(Wish.ShowError(UiText.StringResText(R.string.error_something_wrong)))
                }
            }
        }
    }

    /**
     * error and success stay at their values until a later result wish changes them.
     */
    data class State(
        val loading: Boolean = false,
        val error: UiText? = null,
        val success: Boolean = false,
        val searchName: String? = null
    )

    /**
     * SaveSearch and EditSearch are requests from the screen; Success and ShowError are sent only
     * by the coroutines.
     */
    sealed class Wish {
        class SaveSearch(val searchName: String, val searchQuery: String) : Wish()
        class EditSearch(val searchName: String, val searchId: String) : Wish()
        class Success(val searchName: String) : Wish()
        class ShowError(val error: UiText) : Wish()
    }
}
