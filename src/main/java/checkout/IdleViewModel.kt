/*
 * Placeholder view model whose state is always Unit and whose reduce ignores every wish.
 */
package checkout

import ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class IdleViewModel : BaseViewModel<Unit, Unit, Nothing>() {
    override val state = MutableStateFlow(Unit)

    override fun reduce(wish: Unit) {}
}
