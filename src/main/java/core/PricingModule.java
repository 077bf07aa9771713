package core;

import analytics.Analytics;

/** The part EventDependenciesComponent takes the analytics from. */
public interface PricingModule {
    Analytics getAnalytics();
}
