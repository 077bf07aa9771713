/*
 * Checks a promo code for a protected sector and reports the result as loading, errors or a
 * dismiss effect. ApplyAccessCode sets loading and starts the check. On success the code is saved
 * and HandleSuccess emits Dismiss; on failure SetErrors is sent instead. Both results return
 * through stateChannel into reduce.
 */
package checkout

import sector.CheckRalreTraCodeUseCase
import app.ralvara.settings.SessionStorage
import apiresult.AppError
import apiresult.onFailure
import apiresult.onSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ui.base.BaseViewModel
import androidx.lifecycle.viewModelScope

class SectorPromoViewModel(
  private val checkAccessCodeForSectorUseCase: CheckRalreTraCodeUseCase,
  private val kmpPrefs: SessionStorage,
) : BaseViewModel<SectorPromoViewModel.State, SectorPromoViewModel.Wish, SectorPromoViewModel.Effect>() {

  override val state: MutableStateFlow<State> = MutableStateFlow(
    State()
  )

  sealed class Effect {
    object Dismiss : Effect()
  }

  data class State(
    val loading: Boolean = false,
    val errors: List<String>? = null,
  )

  sealed class Wish {
    class ApplyAccessCode(val eventId: Int, val sectorId: Int, val code: String) : Wish()

    data object HandleSuccess : Wish()

    class SetErrors(val errors: List<String> = emptyList()) : Wish()
  }


  /**
   * Because this is public, it can be called directly, but then loading is never set to true
   * first; the results still arrive through stateChannel.
   */
  fun checkAccessCode(eventId: Int, sectorId: Int, code: String) {
    viewModelScope.launch {
      val result = checkAccessCodeForSectorUseCase.checkSector(
        eventId, sectorId, SectorProtectionType.PROMOCODE, code
      )
      result.onSuccess {
        kmpPrefs.savePromocode(code)
        stateChannel.send(Wish.HandleSuccess)
      }
      result.onFailure {
        // Message errors are shown to the user, anything else is logged
        if (it is AppError.MessageError) {
          // A message error with a null message yields a list holding one empty string.
          stateChannel.send(Wish.SetErrors(listOf(it.cause.message ?: "")))
        } else {
          Logger.d(it, "Error checking discount code")
          // Other failures give an empty list, which differs from the null errors of the initial
          // state.
          stateChannel.send(Wish.SetErrors())
        }
      }
    }
  }

  override fun reduce(wish: Wish): State {
    val currentState = state.value

    return when (wish) {
      is Wish.ApplyAccessCode -> {
        checkAccessCode(wish.eventId, wish.sectorId, wish.code)
        currentState.copy(loading = true)
      }

      is Wish.HandleSuccess -> {
        sendEffect(Effect.Dismiss)
        currentState.copy(loading = false)
      }

      is Wish.SetErrors -> {
        // This builds a new State rather than a copy, so loading ends and any earlier errors are
        // replaced.
        State(
          loading = false,
          errors = wish.errors,
        )
      }
    }
  }
}
