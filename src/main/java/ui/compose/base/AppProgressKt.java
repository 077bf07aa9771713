/*
 * Passes the resource ResourceIdsTertiary.progressAnimation through n_2 and p_2.q. unwrapState
 * casts the resulting value to j_2, which goes with the modifier to e_2.a. The single modifier
 * slot in dirty decides between the N() branch and that call, and recomposeProgress re-enters
 * appProgress with the same modifier.
 */
package ui.compose.base;

import D0.m_2;
import O4.j_2;
import S4.e_2;
import S4.l_2;
import S4.n_2;
import S4.p_2;
import app.res.ResourceIdsTertiary;
import kotlin.Unit;
import o0.B_2;
import o0.K1_2;
import o0.o1_2;
import o0.q_2;

public abstract class AppProgressKt {
    public static final void appProgress(m_2 modifier, q_2 composer, int changed, int defaults) {
        int dirty = changed;
        q_2 restartComposer = composer.i(-1183602811);
        int modifierDefault = defaults & 1;
        m_2 currentModifier;
        // An omitted modifier (bit 1 of defaults) marks its slot with 6. It is swapped for m_2.a_5
        // only inside the else branch below.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (restartComposer.V(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // (dirty & 3) == 2 needs the 2 bit set and the 1 bit clear. An omitted modifier gives 6,
        // so when j() is true the e_2.a call is skipped and the modifier stays as passed.
        if ((dirty & 3) == 2 && restartComposer.j()) {
            restartComposer.N();
        } else {
            currentModifier = modifierDefault != 0 ? m_2.a_5 : currentModifier;
            if (B_2.j()) {
                B_2.n(-1183602811, dirty, -1, "ru.ralvara.core.ui.compose.base.RalvaraProgress (RalvaraProgress.kt:16)");
            }
            // (dirty << 3) & 112 moves the modifier flags from the values 2 and 4 up to 16 and 32.
            e_2.a(unwrapState(p_2.q(n_2.a_2.a(n_2.a_2.b(ResourceIdsTertiary.progressAnimation)), null, null, null, null, null, restartComposer, 0, 62)), currentModifier, false, false, null, 0.0f, Integer.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false, null, false, null, restartComposer, (dirty << 3) & 112 | 0x180000, 0, 0, 4194236);
            if (B_2.j()) {
                B_2.m();
            }
        }
        K1_2 scope = restartComposer.l();
        if (scope != null) {
            m_2 finalModifier = currentModifier;
            scope.a((nextComposer, nextForce) -> AppProgressKt.recomposeProgress(finalModifier, changed, defaults, (q_2) nextComposer, ((Integer) nextForce).intValue()));
        }
    }

    public static final j_2 unwrapState(l_2 compositionResult) {
        return (j_2) compositionResult.getValue();
    }

    public static final Unit recomposeProgress(m_2 modifier, int changed, int defaults, q_2 composer, int force) {
        appProgress(modifier, composer, o1_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
