/*
 * Callback contract: report is handed one breadcrumb string at a time.
 */
package app.breadcrumbs;

public interface BreadcrumbCallback {
    void report(String crumb);
}
