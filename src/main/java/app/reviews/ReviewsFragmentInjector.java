/*
 * Sets a ReviewsFragment's vmFactory field to the given Provider, replacing any earlier value.
 */
package app.reviews;

import javax.inject.Provider;

import ru.ralvara.ui.fragments.reviews.ReviewsFragment;

public abstract class ReviewsFragmentInjector {

    public static void injectPresenter(ReviewsFragment instance, Provider holder) {
        instance.vmFactory = holder;
    }
}
