/*
 * Builds components from one ComponentDependencies object that is handed over at construction.
 */
package app.di.component;

public final class DefaultComponentFactory implements ComponentFactory {
   public final ComponentDependencies dependencies;

   public DefaultComponentFactory(ComponentDependencies dependencies) {
      this.dependencies = dependencies;
   }

   @Override
   public Component create(ComponentContext componentContext) {
      // The context argument is ignored; each call returns a new ComponentImpl built on the same
      // stored dependencies.
      return new ComponentImpl(dependencies);
   }
}
