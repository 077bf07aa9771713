/*
 * Sets a WriteReviewFragment's vmFactory field to the given Provider, replacing any earlier value.
 */
package app.reviews;

import javax.inject.Provider;

import ru.ralvara.ui.fragments.reviews.WriteReviewFragment;

public abstract class WriteReviewFragmentInjector {

    public static void injectPresenter(WriteReviewFragment instance, Provider holder) {
        instance.vmFactory = holder;
    }
}
