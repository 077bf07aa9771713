/*
 * Declares the contract for building a Component from a ComponentContext.
 */
package app.di.component;

public interface ComponentFactory {
   Component create(ComponentContext componentContext);
}
