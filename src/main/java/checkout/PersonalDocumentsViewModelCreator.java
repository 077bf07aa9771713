/*
 * Shares one creator through InstanceHolder. It builds a new PersonalDocumentsViewModel from each
 * items list and id passed to create, with no injected dependencies.
 */
package checkout;

import java.util.List;

public final class PersonalDocumentsViewModelCreator {

    public abstract static class InstanceHolder {
        public static final PersonalDocumentsViewModelCreator INSTANCE = new PersonalDocumentsViewModelCreator();
    }

    public static PersonalDocumentsViewModelCreator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * items and id are passed on without any check, including when they are null.
     */
    public static PersonalDocumentsViewModel newInstance(List items, Integer id) {
        return new PersonalDocumentsViewModel(items, id);
    }

    public PersonalDocumentsViewModel create(List items, Integer id) {
        return newInstance(items, id);
    }
}
