/*
 * Creator that builds a ScopedComponent from a parent context.
 */
package app.di.component;

public interface ScopedComponentFactory extends ScopedFactoryMarker {
   ScopedComponent create(ComponentContext parent);
}
