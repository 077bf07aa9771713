package core;

import activity.ActivityInfoSource;
import activity.GetEventInfoByIdUseCase;
import activity.GetIxbeRiaUseCase;
import app.category.GetSearchCategoriesUseCase;
import app.ralvara.settings.SessionStorage;
import app.reviews2.ReviewsRepository;

/** The part CoreDependenciesComponent takes the user's storage from (EventDependenciesComponent the event's use cases too). */
public interface SessionModule {
    SessionStorage getDeviceInfo();
    GetIxbeRiaUseCase getIxbeRiaUseCase();
    GetSearchCategoriesUseCase getSearchCategoriesUseCase();
    GetEventInfoByIdUseCase getEventInfoByIdUseCase();
    ActivityInfoSource getActivityInfoSource();
    ReviewsRepository getReviewsRepository();
}
