/*
 * Loads the user's bonus balance, held bonuses and bonus history, and turns them into a list of
 * display items kept in a state flow. A RefreshWish shows the builder's loading list and calls
 * loadBonuses, which runs in a coroutine. That coroutine reports either the built items or an
 * error as a further wish through sendState. handleWish derives each new State by copying the
 * current one.
 */
package checkout

import androidx.lifecycle.viewModelScope
import api.ApiException
import apiresult.Result2 as Result
import app.bonuses.GetUserBonusesHistoryUseCase
import app.checkout3.BonusItemsBuilder
import app.ralvara.settings.SessionStorage
import app.result.ErrorMapper
import features.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mappers.toBonusHistoryItem
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState

class BonusesViewModel(
    private val kmpPrefs: SessionStorage,
    private val bonusItemsBuilder: BonusItemsBuilder,
    private val getUserBonusesHistoryUseCase: GetUserBonusesHistoryUseCase,
) : BaseViewModel<BonusesViewModel.State, BonusesViewModel.BonusesWish, Nothing>() {

    override val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())

    fun loadBonuses() {
        viewModelScope.launch {
            // Balance and hold are read from session storage before the history request, so they
            // reflect the values stored when the load starts.
            val balance = kmpPrefs.getBonusBalance()
            val hold = kmpPrefs.getBonusesOnHold()
            when (val result = getUserBonusesHistoryUseCase()) {
                is Result.Success -> {
                    // Loyalty rules are null when the feature flags carry no loyalty data, and the
                    // builder receives them unchanged.
                    val loyaltyRules = FeatureFlags.get().loyaltyDto?.loyaltyProgramRules
                    val items = result.value.map { it.toBonusHistoryItem() }
                    val city = kmpPrefs.getCity()
                    // When no city is stored, null is passed as the link.
                    val res = bonusItemsBuilder.build(
                        balance,
                        hold,
                        items,
                        loyaltyRules,
                        city?.link
                    )
                    // The built list is not written to stateFlow here; it is sent as an
                    // ItemsLoadedWish so that it goes through the wish path.
                    this@BonusesViewModel.sendState(BonusesWish.ItemsLoadedWish(res))
                }

                is Result.Failure -> {
                    // API errors are mapped from their payload, other causes are passed on as they are
                    val cause = result.error.cause
                    val error = if (cause is ApiException) ErrorMapper.toHttpException(cause.status) else cause
                    this@BonusesViewModel.sendState(BonusesWish.ErrorWish(error!!))
                }
            }
        }
    }

    /**
     * Each wish returns a copy of the current state. progress turns true on refresh and false once
     * either items or an error arrive.
     */
    override fun handleWish(wish: BonusesWish): State = with(stateFlow.value) {
        when(wish) {
            is BonusesWish.ErrorWish -> copy(
                progress = false,
                bonusItems = bonusItemsBuilder.buildError(wish.exc)
            )
            is BonusesWish.ItemsLoadedWish -> copy(
                progress = false,
                bonusItems = wish.items
            )
            // loadBonuses only launches a coroutine and returns, so this branch immediately yields
            // the loading list with progress set.
            BonusesWish.RefreshWish -> {
                loadBonuses()
                copy(
                    progress = true,
                    bonusItems = bonusItemsBuilder.buildLoading())
            }
        }
    }

    /**
     * The default state has no progress and an empty item list until the first wish is handled.
     */
    data class State(
        val error: Throwable? = null,
        val progress: Boolean = false,
        val bonusItems: List<DiffItem> = emptyList()
    )

    /**
     * RefreshWish starts a load, and the other two wishes carry that load's outcome.
     */
    sealed class BonusesWish {
        object RefreshWish : BonusesWish()
        class ItemsLoadedWish(val items: List<DiffItem>) : BonusesWish()
        class ErrorWish(val exc: Throwable) : BonusesWish()
    }
}
