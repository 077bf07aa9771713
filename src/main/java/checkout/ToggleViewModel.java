/*
 * Holds one on/off flag as a StateFlow that starts false. Callers change it with setToggled and
 * observe it through the read-only view that getToggled returns.
 */
package checkout;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ToggleViewModel extends ViewModel {
    public final MutableStateFlow<Boolean> toggleState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public ToggleViewModel() {
    }

    public void setToggled(boolean toggled) {
        // StateFlow skips a value equal to the current one, so setting the same flag again does
        // not notify collectors.
        toggleState.setValue(toggled);
    }

    public StateFlow<Boolean> getToggled() {
        return FlowKt.asStateFlow(toggleState);
    }
}
