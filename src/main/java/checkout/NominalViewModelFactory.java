/*
 * Shares one factory instance through InstanceHolder, yet get() still builds a new
 * NominalViewModel with no arguments on every call.
 */
package checkout;

public final class NominalViewModelFactory implements fc.d_2 {
    public static NominalViewModelFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static NominalViewModel newInstance() {
        return new NominalViewModel();
    }

    @Override
    public NominalViewModel get() {
        return newInstance();
    }

    /**
     * Java initializes this holder, and INSTANCE with it, on first access, which getInstance()
     * triggers.
     */
    public abstract static class InstanceHolder {
        public static final NominalViewModelFactory INSTANCE = new NominalViewModelFactory();
    }
}
