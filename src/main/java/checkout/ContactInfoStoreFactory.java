/*
 * Builds a new ContactInfoStore on each get(), taking its GetContactInfoUseCase from the single
 * fc.h_2 held in provider1.
 */
package checkout;

import contacts.GetContactInfoUseCase;

public final class ContactInfoStoreFactory implements fc.d_2 {
    public final fc.h_2 provider1;

    public ContactInfoStoreFactory(fc.h_2 provider1) {
        this.provider1 = provider1;
    }

    public static ContactInfoStoreFactory create(fc.h_2 provider1) {
        return new ContactInfoStoreFactory(provider1);
    }

    public static ContactInfoStore newInstance(GetContactInfoUseCase getContactInfoUseCase) {
        return new ContactInfoStore(getContactInfoUseCase);
    }

    @Override
    public ContactInfoStore get() {
        // The cast fails with ClassCastException if provider1 yields another type. A null result
        // passes through to the constructor.
        return newInstance((GetContactInfoUseCase) this.provider1.get());
    }
}
