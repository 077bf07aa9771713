/*
 * Registrar whose register ignores the callback and only logs a fixed failure message.
 */
package app.breadcrumbs;

import diagnostics.PlainItemStateTwo;

public class BreadcrumbHandlerRegistrar implements BreadcrumbRegistrar {

    @Override
    public void register(BreadcrumbCallback callback) {
        PlainItemStateTwo.getInstance().log(
                "Could not register handler for breadcrumbs events."
        );
    }

}
