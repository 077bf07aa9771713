/*
 * Supplies ToggleViewModel for dependency injection: create() returns one shared provider held in
 * InstanceHolder, while get() builds a new view model on every call.
 */
package checkout;

import checkout.Factory;

public final class ToggleViewModelProvider implements Factory<ToggleViewModel> {
    @Override
    public ToggleViewModel get() {
        return newInstance();
    }

    public static ToggleViewModelProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static ToggleViewModel newInstance() {
        return new ToggleViewModel();
    }

    /**
     * The nested holder creates INSTANCE when it is first used, and JVM class initialization makes
     * that creation happen only once.
     */
    public abstract static class InstanceHolder {
        public static final ToggleViewModelProvider INSTANCE = new ToggleViewModelProvider();
    }
}
