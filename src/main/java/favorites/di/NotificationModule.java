package favorites.di;

import app.images.FavoritesManager;

/** The part EventDependenciesComponent takes the favourites manager from. */
public interface NotificationModule {
    FavoritesManager getFavoritesManager();
}
