/*
 * Builds a debug screen of toggles that force the variant of six experiments by writing variant
 * strings into an injected preferences store. Each feature composable reads the stored string once
 * into a remembered nullable Boolean, where null means nothing stored, true means the NEW variant
 * and false means anything else, and passes it to KameleoonDebugSelector. A change from the
 * selector goes through the matching on...Changed handler, which updates that state first and then
 * writes the mapped variant string back under the key. ScreenContent stacks the six selectors in a
 * scrolling column, and a back-press callback removes the fragment.
 */
package ui.debugmenu

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.debugmenu.DebugMenuProvider
import app.orders.NewFiltersExperiment as FiltersDesignExperiment
import app.orders.FiltersExperiment as FiltersOrderExperiment
import app.orders.KameleoonExperiment
import app.orders.KameleoonExperiment.ExperimentVariant
import app.orders.RegistrationDesignExperiment
import app.orders.SaveButtonExperiment as SaveSearchExperiment
import app.orders.Experiments as TicketsDesignExperiment
import app.prefs.KameleoonPrefs
import debugmenu.ui.compose.KameleoonDebugSelector
import javax.inject.Inject
import ui.compose.base.BaseComposeFragment

/**
 * Registers itself with the debug menu provider before it attaches, and removes itself through its
 * own back handler.
 */
class KameleoonDebugFragment : BaseComposeFragment() {

    /**
     * First read inside remember during composition, so it must be set by then; reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var kameleoonPrefs: KameleoonPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this fragment as the lifecycle owner keeps the callback active only while the
        // fragment is at least started, and drops it once the fragment is destroyed, so back
        // presses after that are not intercepted.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Removes only this fragment instead of letting the dispatcher fall through to its
                // default, so this back press does not finish or pop the activity.
                override fun handleOnBackPressed() {
                    // commit schedules the removal rather than running it at once; it takes effect
                    // on the main thread after this handler returns.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .remove(this@KameleoonDebugFragment)
                        .commit()
                }
            }
        )
    }

    /**
     * Every feature composable below follows this pattern, here for the filters order experiment:
     * the key parameter decides where changes are written, and title only labels the selector.
     */
    @Composable
    fun FiltersOrderFeature(
        modifier: Modifier = Modifier,
        title: String = "Filters order",
        key: String = FiltersOrderExperiment.Key.key(),
    ) {
        // remember without keys computes the initial value once per entry into composition, so a
        // stored value changed elsewhere is not picked up until this composable leaves and
        // re-enters composition.
        val state = remember {
            // No stored variant leaves the selector unset
            val result = when (val prefsValue = kameleoonPrefs.getValue(FiltersOrderExperiment.Key.key())) {
                null -> null
                else -> prefsValue == FiltersOrderExperiment.Variant.NEW.value
            }

            // Any stored string other than NEW's value, including OLD's or an unrecognised one,
            // becomes false; for example, a stored OLD value shows as false, and switching it to
            // true writes NEW's value, so the next read yields true.
            mutableStateOf(result)
        }

        // checked reads the state's value during composition, which subscribes this selector to
        // later writes and recomposes it when the handler changes the state.
        KameleoonDebugSelector(
            modifier = modifier,
            name = title,
            key = key,
            checked = getFiltersOrderState(state),
            onCheckedChange = { onFiltersOrderChanged(key, state, it) }
        )
    }

    private fun getFiltersOrderState(state: MutableState<Boolean?>): Boolean? {
        return state.value
    }

    private fun setFiltersOrderState(state: MutableState<Boolean?>, value: Boolean?) {
        state.value = value
    }

    /**
     * Handles all three selector outcomes, including null, which clears the selection in the UI
     * and writes a null variant for the key.
     */
    private fun onFiltersOrderChanged(key: String, state: MutableState<Boolean?>, value: Boolean?) {
        // The state is updated before persisting, so the selector shows the new value on the next
        // recomposition whatever the write does.
        setFiltersOrderState(state, value)
        // The when is exhaustive over Boolean?, so each selector value maps to exactly one stored
        // value: true to NEW's value, false to OLD's value, null to null.
        kameleoonPrefs.put(
            key, when(value) {
                true -> FiltersOrderExperiment.Variant.NEW.value
                false -> FiltersOrderExperiment.Variant.OLD.value
                null -> null
            }
        )
    }

    /**
     * Same read-once, write-on-change pattern as the filters order toggle, using the save search
     * experiment's key and variants.
     */
    @Composable
    fun SaveSearchButtonFeature(
        modifier: Modifier = Modifier,
        title: String = "Save search button",
        key: String = SaveSearchExperiment.Key.key(),
    ) {
        val state = remember {
            val result = when (val prefsValue = kameleoonPrefs.getValue(SaveSearchExperiment.Key.key())) {
                null -> null
                else -> prefsValue == SaveSearchExperiment.Variant.NEW.value
            }

            mutableStateOf(result)
        }

        KameleoonDebugSelector(
            modifier = modifier,
            name = title,
            key = key,
            checked = getSaveSearchButtonState(state),
            onCheckedChange = { onSaveSearchButtonChanged(key, state, it) }
        )
    }

    private fun getSaveSearchButtonState(state: MutableState<Boolean?>): Boolean? {
        return state.value
    }

    private fun setSaveSearchButtonState(state: MutableState<Boolean?>, value: Boolean?) {
        state.value = value
    }

    private fun onSaveSearchButtonChanged(key: String, state: MutableState<Boolean?>, value: Boolean?) {
        setSaveSearchButtonState(state, value)
        kameleoonPrefs.put(
            key, when(value) {
                true -> SaveSearchExperiment.Variant.NEW.value
                false -> SaveSearchExperiment.Variant.OLD.value
                null -> null
            }
        )
    }

    /**
     * Same pattern for the registration design experiment; its state and handler touch only this
     * experiment's key.
     */
    @Composable
    fun NewRegistrationFeature(
        modifier: Modifier = Modifier,
        title: String = "New registration design",
        key: String = RegistrationDesignExperiment.Key.key(),
    ) {
        val state = remember {
            val result = when (val prefsValue = kameleoonPrefs.getValue(RegistrationDesignExperiment.Key.key())) {
                null -> null
                else -> prefsValue == RegistrationDesignExperiment.Variant.NEW.value
            }

            mutableStateOf(result)
        }

        KameleoonDebugSelector(
            modifier = modifier,
            name = title,
            key = key,
            checked = getNewRegistrationDesignState(state),
            onCheckedChange = { onNewRegistrationDesignChanged(key, state, it) }
        )
    }

    private fun getNewRegistrationDesignState(state: MutableState<Boolean?>): Boolean? {
        return state.value
    }

    private fun setNewRegistrationDesignState(state: MutableState<Boolean?>, value: Boolean?) {
        state.value = value
    }

    private fun onNewRegistrationDesignChanged(key: String, state: MutableState<Boolean?>, value: Boolean?) {
        setNewRegistrationDesignState(state, value)
        kameleoonPrefs.put(
            key, when(value) {
                true -> RegistrationDesignExperiment.Variant.NEW.value
                false -> RegistrationDesignExperiment.Variant.OLD.value
                null -> null
            }
        )
    }

    /**
     * This toggle compares against ExperimentVariant, nested in KameleoonExperiment, rather than a
     * Variant type nested in the experiment object as the other toggles do.
     */
    @Composable
    fun NewEventCellFeature(
        modifier: Modifier = Modifier,
        title: String = "New event cell",
        key: String = KameleoonExperiment.Key.key(),
    ) {
        val state = remember {
            val result = when (val prefsValue = kameleoonPrefs.getValue(KameleoonExperiment.Key.key())) {
                null -> null
                else -> prefsValue == ExperimentVariant.NEW.value
            }

            mutableStateOf(result)
        }

        KameleoonDebugSelector(
            modifier = modifier,
            name = title,
            key = key,
            checked = getNewEventCellState(state),
            onCheckedChange = { onNewEventCellChanged(key, state, it) }
        )
    }

    private fun getNewEventCellState(state: MutableState<Boolean?>): Boolean? {
        return state.value
    }

    private fun setNewEventCellState(state: MutableState<Boolean?>, value: Boolean?) {
        state.value = value
    }

    private fun onNewEventCellChanged(key: String, state: MutableState<Boolean?>, value: Boolean?) {
        setNewEventCellState(state, value)
        kameleoonPrefs.put(
            key, when(value) {
                true -> ExperimentVariant.NEW.value
                false -> ExperimentVariant.OLD.value
                null -> null
            }
        )
    }

    /**
     * Same pattern for the filters design experiment, a separate experiment type from the filters
     * order one above, with its own key and variants.
     */
    @Composable
    fun NewFiltersDesignFeature(
        modifier: Modifier = Modifier,
        title: String = "New filters design",
        key: String = FiltersDesignExperiment.Key.key(),
    ) {
        val state = remember {
            val result = when (val prefsValue = kameleoonPrefs.getValue(FiltersDesignExperiment.Key.key())) {
                null -> null
                else -> prefsValue == FiltersDesignExperiment.Variant.NEW.value
            }

            mutableStateOf(result)
        }

        KameleoonDebugSelector(
            modifier = modifier,
            name = title,
            key = key,
            checked = getNewFiltersDesignState(state),
            onCheckedChange = { onNewFiltersDesignChanged(key, state, it) }
        )
    }

    private fun getNewFiltersDesignState(state: MutableState<Boolean?>): Boolean? {
        return state.value
    }

    private fun setNewFiltersDesignState(state: MutableState<Boolean?>, value: Boolean?) {
        state.value = value
    }

    private fun onNewFiltersDesignChanged(key: String, state: MutableState<Boolean?>, value: Boolean?) {
        setNewFiltersDesignState(state, value)
        kameleoonPrefs.put(
            key, when(value) {
                true -> FiltersDesignExperiment.Variant.NEW.value
                false -> FiltersDesignExperiment.Variant.OLD.value
                null -> null
            }
        )
    }

    /**
     * Same pattern for the tickets design experiment.
     */
    @Composable
    fun MyTicketsDesignFeature(
        modifier: Modifier = Modifier,
        title: String = "New tickets design",
        key: String = TicketsDesignExperiment.Key.key()
    ) {
        val state = remember {
            val result = when (val prefsValue = kameleoonPrefs.getValue(TicketsDesignExperiment.Key.key())) {
                null -> null
                else -> prefsValue == TicketsDesignExperiment.Variant.NEW.value
            }

            mutableStateOf(result)
        }

        KameleoonDebugSelector(
            modifier = modifier,
            name = title,
            key = key,
            checked = getTicketsDesignState(state),
            onCheckedChange = { onTicketsDesignChanged(key, state, it) }
        )
    }

    private fun getTicketsDesignState(state: MutableState<Boolean?>): Boolean? {
        return state.value
    }

    private fun setTicketsDesignState(state: MutableState<Boolean?>, value: Boolean?) {
        state.value = value
    }

    /**
     * As in the other handlers, UI state and stored value change together, so the toggle and the
     * stored variant stay in step while changes come only through this selector.
     */
    private fun onTicketsDesignChanged(key: String, state: MutableState<Boolean?>, value: Boolean?) {
        setTicketsDesignState(state, value)
        kameleoonPrefs.put(
            key, when (value) {
                true -> TicketsDesignExperiment.Variant.NEW.value
                false -> TicketsDesignExperiment.Variant.OLD.value
                null -> null
            }
        )
    }

    /**
     * The call order here is the on-screen order, and each call keeps its own remembered state
     * independent of the others.
     */
    @Composable
    override fun ScreenContent() {
        Surface(modifier = Modifier.fillMaxSize()) {
            // verticalScroll lets the list grow taller than the screen, and rememberScrollState
            // keeps the scroll position across recompositions.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NewRegistrationFeature()
                NewEventCellFeature()
                MyTicketsDesignFeature()
                SaveSearchButtonFeature()
                FiltersOrderFeature()
                NewFiltersDesignFeature()
            }
        }
    }

    /**
     * Runs before attachment, so the provider's singleton holds this fragment from that point on.
     */
    override fun onBeforeAttach() {
        DebugMenuProvider.getInstance().addPlugin(this)
    }
}
