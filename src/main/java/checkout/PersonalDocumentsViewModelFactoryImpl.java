/*
 * Adapts PersonalDocumentsViewModelCreator to the PersonalDocumentsViewModel.Factory interface.
 * create forwards items and id unchanged, and bind wraps a new adapter with fc.e_2.a, in the same
 * way as OrderStatusStoreFactoryImpl.
 */
package checkout;

import java.util.List;

public final class PersonalDocumentsViewModelFactoryImpl implements PersonalDocumentsViewModel.Factory {
    public final PersonalDocumentsViewModelCreator creator;

    public PersonalDocumentsViewModelFactoryImpl(PersonalDocumentsViewModelCreator creator) {
        this.creator = creator;
    }

    public static fc.h_2 bind(PersonalDocumentsViewModelCreator creator) {
        return fc.e_2.a(new PersonalDocumentsViewModelFactoryImpl(creator));
    }

    @Override
    public PersonalDocumentsViewModel create(List items, Integer id) {
        return this.creator.create(items, id);
    }
}
