/*
 * Adds no members to ComponentCreator; ScopedComponentFactory extends it.
 */
package app.di.component;

public interface ScopedFactoryMarker extends ComponentCreator {
}
