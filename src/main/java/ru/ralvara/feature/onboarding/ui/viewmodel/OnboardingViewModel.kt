package ru.ralvara.feature.onboarding.ui.viewmodel

import android.content.Context
import app.feed.items.InfoItem
import app.ui.buttons.IntroPageFactory
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel

/** The onboarding pages and the one the pager shows. */
class OnboardingViewModel(private val context: Context) : BaseViewModel<OnboardingViewModel.State, OnboardingViewModel.Action, Nothing>() {

    override val state = MutableStateFlow(State())

    /** Takes the screen's actions from click listeners, without suspending. */
    val action = Actions()

    inner class Actions {
        fun send(action: Action) {
            wishes.trySend(action)
        }
    }

    override fun reduce(wish: Action): State = when (wish) {
        is Action.Start -> IntroPageFactory.buildIntroPages(context).let { state.value.copy(pages = it, lastIndex = it.lastIndex) }
        is Action.PageChanged -> state.value.copy(currentPage = wish.position)
        is Action.Finish -> state.value
    }

    data class State(val pages: List<InfoItem> = emptyList(), val currentPage: Int = 0, val lastIndex: Int = 0)

    sealed class Action {
        object Start : Action()
        class PageChanged(val position: Int) : Action()
        object Finish : Action()
    }
}
