/*
 * Exposes objects from the push graph to other components and lets targets created outside the
 * graph receive their fields. PushComponentImpl implements it, and PushServiceComponentImpl calls
 * only its getters, through the dependencies field.
 */
package app.di4;

import app.analytics3.AnalyticsEventManager;

import android.content.Context;

import com.elvevan.android.push_lite.MessageReceiverWorker;
import com.elvevan.android.push_lite.NotificationHandlingActivity;
import com.elvevan.android.push_lite.RegistrationWorker;

import pushserver.config.PushConfig;
import pushserver.config.ServerRegistry;

import core.ApiResult;

import events.EventTarget;

import messages.MessageIdStorage;

import prefs.Prefs;

import repository.PushRepository;

import scheduling.WorkScheduler;

import app.lornefen.PreferenceStore;

public interface PushGraph {

    void injectActivity(NotificationHandlingActivity activity);

    void injectEventSink(EventTarget sink);

    void injectHandler(ApiResult handler);

    void injectReceiver(MessageReceiverWorker receiver);

    void injectRegistrationWorker(RegistrationWorker worker);

    /**
     * PushComponentImpl answers this from httpClientProvider, while getHttpClient uses
     * serviceProvider.
     */
    Hf.z_2 getClock();

    AnalyticsEventManager getPushConfig();

    PushConfig getPushClient();

    Prefs getPrefs();

    WorkScheduler getScheduler();

    PushRepository getSessionStore();

    Yb.r_2 getRegistrationStore();

    ServerRegistry getWorkerFactory();

    MessageIdStorage getTokenStore();

    Hg.x_2 getHttpClient();

    Context getContext();

    PreferenceStore getNotificationStore();
}
