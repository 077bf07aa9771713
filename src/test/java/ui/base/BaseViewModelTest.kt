package ui.base

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The rule every screen's view model rests on: a wish sent reaches the reducer and the state it
// returns is published; an effect reaches one collector once.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {
    private class Counter : BaseViewModel<Int, Int, String>() {
        override val stateFlow = MutableStateFlow(0)
        override fun reduce(wish: Int): Int {
            if (wish < 0) sendEffect("negative")
            return state.value + wish
        }
    }

    @Test
    fun wishesAreReducedInOrderAndEffectsDeliveredOnce() = runBlocking {
        val vm = Counter()
        vm.sendWish(2)
        vm.sendState(-5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-3, vm.state.value)
        assertEquals("negative", withTimeoutOrNull(1000) { vm.sideEffects.first() })
        assertNull(withTimeoutOrNull(200) { vm.sideEffects.first() })
    }
}
