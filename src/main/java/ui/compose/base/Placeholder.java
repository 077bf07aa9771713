/*
 * A marker interface with no methods and one shared PlaceholderImpl instance.
 */
package ui.compose.base;

public interface Placeholder {

    final class PlaceholderImpl implements Placeholder {
        public static final PlaceholderImpl INSTANCE = new PlaceholderImpl();
    }
}
