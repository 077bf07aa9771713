/*
 * Builds the processing component that injects push workers, an alarm receiver and Prefs, drawing
 * shared objects from a parent PushGraph. The Builder defaults its two modules and takes the
 * parent as dependencies. PushServiceComponentImpl keeps only those three references and no
 * providers, so each factory and injection calls the module factories again and fetches parent
 * values anew through the PushGraph getters. getPushSender sits at the centre: it combines parent
 * objects with the results of getReceiverSender and getTokenSender.
 */
package app.di4;

import alarm.AlarmInjector;
import alarm.AlarmReceiver;

import app.analytics3.AnalyticsEventManager;

import core.PushSenderInjector;
import core.WorkerInjector;

import pushserver.config.PushConfig;
import pushserver.config.ServerRegistry;

import app.belderio.NotificationDispatcher;

import mapping.BundleMapper;
import mapping.PushMessagesMapper;

import messages.MessageIdStorage;

import push.modules.PushServicesModule;
import modules.WorkManagerScheduler;
import modules.PushProcessorModule;
import modules.VoicePushModule;
import modules.NotificationFactoryModule;
import modules.MessagesModule;
import push.modules.PushSettingsModule;
import modules.NotificationSettingsModule;

import push.notification.NotificationFactory;

import notifier.PushNotifier;

import prefs.NotificationSettings;
import prefs.Prefs;
import prefs.PrefsInjector;

import processing.ReceivedWorkerInjector;
import processing.TechInjector;

import repository.PushRepository;

import scheduling.WorkScheduler;

import android.content.Context;

import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.processing.PushReceivedWorker;
import com.elvevan.android.push_lite.processing.TechPushWorker;

public abstract class PushServiceComponent {


    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        public PushServicesModule pushModule;
        public PushSettingsModule sharedModule;
        public PushGraph dependencies;

        public Builder() {}


        /**
         * Unlike PushComponent's Builder, this one fills in defaults first and passes dependencies
         * with PushGraph.class to fc.g_2.a last. Defaults are stored back into the fields, so
         * repeated builds share the same module instances.
         */
        public ProcessingGraph build() {
            if (pushModule == null) {
                this.pushModule = new PushServicesModule();
            }
            if (sharedModule == null) {
                this.sharedModule = new PushSettingsModule();
            }
            fc.g_2.a(dependencies, PushGraph.class);
            return new PushServiceComponentImpl(pushModule, sharedModule, dependencies);
        }

        public Builder pushModule(PushServicesModule pushModule) {
            this.pushModule = fc.g_2.b(pushModule);
            return this;
        }

        public Builder sharedModule(PushSettingsModule sharedModule) {
            this.sharedModule = fc.g_2.b(sharedModule);
            return this;
        }

        public Builder dependencies(PushGraph dependencies) {
            this.dependencies = fc.g_2.b(dependencies);
            return this;
        }
    }

    /**
     * Caches nothing: every method below calls the module factories again on each invocation.
     */
    public static final class PushServiceComponentImpl implements ProcessingGraph {

        public final PushServiceComponentImpl selfRef = this;

        public final PushServicesModule pushModule;

        public final PushGraph dependencies;

        public final PushSettingsModule sharedModule;

        public PushServiceComponentImpl(PushServicesModule pushModule, PushSettingsModule sharedModule, PushGraph dependencies) {


            this.pushModule = pushModule;
            this.dependencies = dependencies;

            this.sharedModule = sharedModule;
        }



        /**
         * Delegates to injectStartupHandler and drops the returned instance.
         */
        @Override
        public void handleStartup(Prefs target) {
            injectStartupHandler(target);
        }

        @Override
        public BundleMapper createReceiverSender() {
            return getReceiverSender();
        }

        @Override
        public NotificationFactory createSender() {
            return getSender();
        }

        /**
         * Each parent value passes through fc.g_2.d and then a cast. After the base
         * WorkerInjector.a step, four parent objects go to TechInjector.
         */
        public final TechPushWorker injectTechWorkerAlias(TechPushWorker instance) {
            WorkerInjector.a(instance, (AnalyticsEventManager) fc.g_2.d(dependencies.getPushConfig()));
            TechInjector.a(instance, (PushConfig) fc.g_2.d(dependencies.getPushClient()));
            TechInjector.b(instance, (ServerRegistry) fc.g_2.d(dependencies.getWorkerFactory()));
            TechInjector.c(instance, (PushRepository) fc.g_2.d(dependencies.getSessionStore()));
            TechInjector.d(instance, (MessageIdStorage) fc.g_2.d(dependencies.getTokenStore()));
            return instance;
        }

        /**
         * Follows the same path as the tech worker, without the MessageIdStorage step.
         */
        public final PushReceivedWorker injectReceivedWorkerAlias(PushReceivedWorker instance) {
            WorkerInjector.a(instance, (AnalyticsEventManager) fc.g_2.d(dependencies.getPushConfig()));
            ReceivedWorkerInjector.a(instance, (PushConfig) fc.g_2.d(dependencies.getPushClient()));
            ReceivedWorkerInjector.b(instance, (ServerRegistry) fc.g_2.d(dependencies.getWorkerFactory()));
            ReceivedWorkerInjector.c(instance, (PushRepository) fc.g_2.d(dependencies.getSessionStore()));
            return instance;
        }

        /**
         * getPushSender is evaluated again on each injection, which also calls
         * WorkManagerScheduler.a and MessagesModule.a again for its mapper arguments.
         */
        public final PushSenderWorker injectSender(PushSenderWorker instance) {
            WorkerInjector.a(instance, (AnalyticsEventManager) fc.g_2.d(dependencies.getPushConfig()));
            PushSenderInjector.c(instance, getPushSender());
            PushSenderInjector.a(instance, (PushConfig) fc.g_2.d(dependencies.getPushClient()));
            PushSenderInjector.b(instance, (ServerRegistry) fc.g_2.d(dependencies.getWorkerFactory()));
            PushSenderInjector.d(instance, (PushRepository) fc.g_2.d(dependencies.getSessionStore()));
            PushSenderInjector.e(instance, (MessageIdStorage) fc.g_2.d(dependencies.getTokenStore()));
            return instance;
        }

        @Override
        public void injectTechWorker(TechPushWorker worker) {
            injectTechWorkerAlias(worker);
        }

        @Override
        public void injectReceivedWorker(PushReceivedWorker worker) {
            injectReceivedWorkerAlias(worker);
        }

        @Override
        public void injectAlarm(AlarmReceiver receiver) {
            injectAlarmReceiver(receiver);
        }

        /**
         * The only use of sharedModule; it is combined with the parent's Context.
         */
        public final NotificationSettings createStartupHandler() {
            return NotificationSettingsModule.a(sharedModule, (Context) fc.g_2.d(dependencies.getContext()));
        }

        public final Prefs injectStartupHandler(Prefs instance) {
            PrefsInjector.a(instance, createStartupHandler());
            return instance;
        }

        /**
         * Gets its dispatcher from the same getPushSender path as PushSenderWorker, plus the
         * parent's AnalyticsEventManager.
         */
        public final AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
            AlarmInjector.b(instance, getPushSender());
            AlarmInjector.a(instance, (AnalyticsEventManager) fc.g_2.d(dependencies.getPushConfig()));
            return instance;
        }

        @Override
        public void injectSenderWorker(PushSenderWorker worker) {
            injectSender(worker);
        }

        /**
         * Called both by createReceiverSender and inside getPushSender, each time through
         * WorkManagerScheduler.a.
         */
        private BundleMapper getReceiverSender() {
            return WorkManagerScheduler.a(pushModule, (AnalyticsEventManager) fc.g_2.d(dependencies.getPushConfig()));
        }

        private NotificationFactory getSender() {
            return NotificationFactoryModule.a(pushModule, (Context) fc.g_2.d(dependencies.getContext()));
        }

        public final PushMessagesMapper getTokenSender() {
            return MessagesModule.a(pushModule, (AnalyticsEventManager) fc.g_2.d(dependencies.getPushConfig()));
        }

        /**
         * Passes seven arguments to VoicePushModule.a: the push module, four parent values and the
         * two mappers from getReceiverSender and getTokenSender.
         */
        public NotificationDispatcher getPushSender() {
            return VoicePushModule.a(pushModule, (Context) fc.g_2.d(dependencies.getContext()), (Prefs) fc.g_2.d(dependencies.getPrefs()), getReceiverSender(), getTokenSender(), (PushConfig) fc.g_2.d(dependencies.getPushClient()), (ServerRegistry) fc.g_2.d(dependencies.getWorkerFactory()));
        }

        @Override
        public PushNotifier createNotifier() {
            return getNotifier();
        }

        /**
         * Built from the NotificationFactory returned by getSender and the parent's WorkScheduler,
         * which PushComponentImpl serves from cacheProvider.
         */
        private PushNotifier getNotifier() {
            return PushProcessorModule.a(pushModule, (Context) fc.g_2.d(dependencies.getContext()), getSender(), (WorkScheduler) fc.g_2.d(dependencies.getScheduler()));
        }
    }
}
