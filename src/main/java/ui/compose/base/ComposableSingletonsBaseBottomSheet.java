/*
 * Keeps two Function2 values, built once at class load by n_2.c from Lambda1 and Lambda2. Each key
 * matches the key that the lambda's render passes to B_2.n.
 */
package ui.compose.base;

import kotlin.jvm.functions.Function2;
import app.sync.n_2;

public final class ComposableSingletonsBaseBottomSheet {
    public static final ComposableSingletonsBaseBottomSheet INSTANCE = new ComposableSingletonsBaseBottomSheet();
    public static Function2 lambda1 = n_2.c(-1827075729, false, Lambda1.INSTANCE);
    public static Function2 lambda2 = n_2.c(1158883214, false, Lambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
