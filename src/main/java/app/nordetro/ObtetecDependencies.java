package app.nordetro;

import android.content.Context;

import app.ralvara.settings.SessionStorage;

import com.google.gson.Gson;

import preferences.AppPreferences;

/**
 * <p>
 * Зависимости до глобальных приложения
 * </p>
 *
 */
public interface ObtetecDependencies {

  /**
   * ObtetecComponentIml calls these getters afresh each time it builds an enqueuer or injects a
   * worker.
   */
  Gson getGson();

  SessionStorage getStorage();

  Wf.a_2 getAnalytics();

  AppPreferences getApiClient();

  G5.b_2 getCache();

  Context getContext();
}
