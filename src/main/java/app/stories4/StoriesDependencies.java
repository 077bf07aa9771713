/*
 * Lists the nine app objects the stories graph needs, and StoriesCoreComponentImpl has a getter of
 * the same name and type for each, backed by one module apiece.
 */
package app.stories4;

import analytics.Analytics;

import android.content.Context;

import app.deeplink.DeepLinkHandler;

import app.images.FavoritesManager;

import app.ralvara.settings.SessionStorage;

import preferences.AppPreferences;

/**
 * <p>
 * Зависимости до глобальных приложения
 * </p>
 *
 */
public interface StoriesDependencies {

  Context getContext();

  AppPreferences getApiClient();

  Analytics getAnalytics();

  SessionStorage getStorage();

  Ye.L_2 getConfig();

  DeepLinkHandler getDeepLinkHandler();

  Hg.x_2 getGateway();

  FavoritesManager getEvents();

  w4.h_2 getImageLoader();
}
