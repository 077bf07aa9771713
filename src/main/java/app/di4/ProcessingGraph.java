/*
 * Declares the processing component's operations: injecting fields into workers, an alarm receiver
 * and a Prefs object, and creating a notifier, a bundle mapper and a notification factory.
 * PushServiceComponentImpl implements it.
 */
package app.di4;

import alarm.AlarmReceiver;

import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.processing.PushReceivedWorker;
import com.elvevan.android.push_lite.processing.TechPushWorker;

import mapping.BundleMapper;

import push.notification.NotificationFactory;

import notifier.PushNotifier;

import prefs.Prefs;

public interface ProcessingGraph {

    void handleStartup(Prefs handler);

    void injectReceivedWorker(PushReceivedWorker receivedWorker);

    PushNotifier createNotifier();

    BundleMapper createReceiverSender();

    NotificationFactory createSender();

    void injectAlarm(AlarmReceiver pushTestService);

    void injectSenderWorker(PushSenderWorker senderWorker);

    void injectTechWorker(TechPushWorker techPushWorker);
}
