/*
 * Empty abstract base class declaring no fields, methods or constructors.
 */
package app.di6;

public abstract class ComponentBase {
}
