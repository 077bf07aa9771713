/*
 * Holds four static composable lambdas, each built by n_2.c with its own integer key, forming two
 * identical pairs. In each pair the outer lambda draws LoadingItem.Container and hands it the
 * inner lambda through a getter, while the inner lambda draws TwoEventLoadingItemView with a null
 * first argument. Every render body first checks a skip condition and, when B_2.j() is true,
 * brackets its work between B_2.n and B_2.m.
 */
package app.event.ui;

import app.ui.typography.LoadingItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.B_2;
import o0.q_2;

import app.sync.n_2;

public final class ComposableSingletons {

    /**
     * Sole instance, used by the outer lambdas to reach the inner ones through the getters.
     */
    public static final ComposableSingletons Instance = new ComposableSingletons();

    public static Function2 loadingItemContent = n_2.c(1348249821, false, new Function2() {
        @Override
        public Object invoke(Object composer, Object changed) {
            render((q_2) composer, ((Number) changed).intValue());
            return Unit.a;
        }

        public final void render(q_2 composer, int changed) {
            // When the low two bits of changed equal 2 and composer.j() is true, the lambda calls
            // composer.N() and draws nothing; other values of changed go on to drawing.
            if ((changed & 3) == 2 && composer.j()) {
                composer.N();
                return;
            }
            // The B_2.n call repeats this lambda's key together with a source label, and the
            // closing B_2.m runs when B_2.j() is true again afterwards.
            if (B_2.j()) {
                B_2.n(1348249821, changed, -1, "ru.ralvara.core.ui.compose.items.event.ComposableSingletons$TwoEventLoadingItemKt.lambda$1348249821.<anonymous> (TwoEventLoadingItem.kt:38)");
            }
            TwoEventLoadingItemKt.TwoEventLoadingItemView(null, composer, 0, 1);
            if (B_2.j()) {
                B_2.m();
            }
        }
    });

    public static Function2 loadingItem = n_2.c(-875560262, false, new Function2() {
        @Override
        public Object invoke(Object composer, Object changed) {
            render((q_2) composer, ((Number) changed).intValue());
            return Unit.a;
        }

        public final void render(q_2 composer, int changed) {
            if ((changed & 3) == 2 && composer.j()) {
                composer.N();
                return;
            }
            if (B_2.j()) {
                B_2.n(-875560262, changed, -1, "ru.ralvara.core.ui.compose.items.event.ComposableSingletons$TwoEventLoadingItemKt.lambda$-875560262.<anonymous> (TwoEventLoadingItem.kt:37)");
            }
            // The getter is read each time this lambda runs, not when the class initializes, so
            // the order of the static fields does not matter and a reassigned loadingItemContent
            // is picked up.
            LoadingItem.Container(false, false, ComposableSingletons.Instance.getLoadingItemContent(), composer, 384, 3);
            if (B_2.j()) {
                B_2.m();
            }
        }
    });

    /**
     * Copy of the first pair under different keys; its outer lambda, secondLoadingItem, wraps it
     * the same way.
     */
    public static Function2 secondLoadingItemContent = n_2.c(-1671803630, false, new Function2() {
        @Override
        public Object invoke(Object composer, Object changed) {
            render((q_2) composer, ((Number) changed).intValue());
            return Unit.a;
        }

        public final void render(q_2 composer, int changed) {
            if ((changed & 3) == 2 && composer.j()) {
                composer.N();
                return;
            }
            if (B_2.j()) {
                B_2.n(-1671803630, changed, -1, "ru.ralvara.core.ui.compose.items.event.ComposableSingletons$TwoEventLoadingItemKt.lambda$-1671803630.<anonymous> (TwoEventLoadingItem.kt:81)");
            }
            TwoEventLoadingItemKt.TwoEventLoadingItemView(null, composer, 0, 1);
            if (B_2.j()) {
                B_2.m();
            }
        }
    });

    public static Function2 secondLoadingItem = n_2.c(413364335, false, new Function2() {
        @Override
        public Object invoke(Object composer, Object changed) {
            render((q_2) composer, ((Number) changed).intValue());
            return Unit.a;
        }

        public final void render(q_2 composer, int changed) {
            if ((changed & 3) == 2 && composer.j()) {
                composer.N();
                return;
            }
            if (B_2.j()) {
                B_2.n(413364335, changed, -1, "ru.ralvara.core.ui.compose.items.event.ComposableSingletons$TwoEventLoadingItemKt.lambda$413364335.<anonymous> (TwoEventLoadingItem.kt:80)");
            }
            LoadingItem.Container(false, false, ComposableSingletons.Instance.getSecondLoadingItemContent(), composer, 384, 3);
            if (B_2.j()) {
                B_2.m();
            }
        }
    });

    /**
     * The getters return the public static fields as they stand at the moment of the call.
     */
    public final Function2 getLoadingItemContent() {
        return loadingItemContent;
    }

    public final Function2 getSecondLoadingItemContent() {
        return secondLoadingItemContent;
    }

    public final Function2 getSecondLoadingItem() {
        return secondLoadingItem;
    }

    public final Function2 getLoadingItem() {
        return loadingItem;
    }
}
