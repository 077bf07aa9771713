/*
 * Shares one factory through InstanceHolder. get() builds a new PosterViewModel with no arguments
 * on each call, as NominalViewModelFactory does.
 */
package checkout;

public final class PosterViewModelFactory implements fc.d_2 {

    public abstract static class InstanceHolder {
        public static final PosterViewModelFactory INSTANCE = new PosterViewModelFactory();
    }

    public static PosterViewModelFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static PosterViewModel newInstance() {
        return new PosterViewModel();
    }

    @Override
    public PosterViewModel get() {
        return newInstance();
    }
}
