/*
 * Renders a dialog whose only content is the progress surface lambda from
 * ProgressDialogComposables, with the dismiss action passed to k0.c_2.c. When no action is
 * supplied, a remembered no-op is used instead. After drawing, it registers a restart callback
 * that calls this function again with the same action and arguments.
 */
package app.rating;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import o0.B_2;
import o0.Composer;
import o0.ScopeUpdateScope;
import o0.o1_2;

public abstract class ProgressDialogKt {

    // Dialog that shows only a progress indicator.
    public static final void ProgressDialog(Function0 dismissAction, Composer composer, int changed, int defaults) {
        Composer current = composer.startRestartGroup(1721155094);
        int flags = changed;

        // Bit 1 of defaults means no action was supplied, so flags gets 6, whose low bits 2 allow
        // skipping. Otherwise, when changed has no bits in 6, flags gets 4 or 2 from the check on
        // the action.
        if ((defaults & 1) != 0) {
            flags |= 6;
        } else if ((changed & 6) == 0) {
            flags |= current.F(dismissAction) ? 4 : 2;
        }

        if ((flags & 3) == 2 && current.getSkipping()) {
            current.skipToGroupEnd();
            composer = current;
        } else {
            Function0 targetAction = dismissAction;
            if ((defaults & 1) != 0) {
                // Default dismiss action is a remembered no-op
                current.W(1849434622);
                // The empty sentinel means nothing is remembered yet, so the no-op is stored once
                // and the same instance is reused on later passes.
                Object cached = current.rememberedValue();
                if (cached == Composer.Companion.getEmpty()) {
                    cached = (Function0) () -> emptyAction();
                    current.updateRememberedValue(cached);
                }
                targetAction = (Function0) cached;
                current.Q();
            }

            Function0 action = targetAction;
            if (B_2.j()) {
                B_2.n(1721155094, flags, -1,
                        "ru.ralvara.core.ui.compose.dialogs.RalvaraProgressDialog (RalvaraProgressDialog.kt:19)");
            }

            // With flags 6 the call flags are (6 & 0xe) | 0xC00 = 0xC06.
            k0.c_2.c(action, null, null,
                    ProgressDialogComposables.instance.getProgressIndicator(),
                    current, (flags & 0xe) | 0xC00, 6);

            if (B_2.j()) {
                B_2.m();
            }

            dismissAction = action;
            composer = current;
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function0 action = dismissAction;
            scope.updateScope((Function2) (composerPart, pass) -> {
                return renderProgressDialogAt(action, changed, defaults, (Composer) composerPart, (int) pass);
            });
        }
    }

    public static final Unit emptyAction() {
        return Unit.a;
    }

    public static final Unit renderProgressDialogAt(Function0 dismissAction, int changed, int defaults, Composer composer, int pass) {
        ProgressDialog(dismissAction, composer, o1_2.a(changed | 1), defaults);
        return Unit.a;
    }
}
