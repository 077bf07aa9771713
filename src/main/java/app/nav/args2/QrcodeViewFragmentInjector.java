/*
 * Two static setters hand a QrcodeViewFragment its Analytics and ImageLoader; the method named
 * injectNetwork stores the ImageLoader in imageLoader.
 */
package app.nav.args2;

import analytics.Analytics;

import ru.ralvara.ui.fragments.profile.QrcodeViewFragment;

import imageloading.ImageLoader;

public abstract class QrcodeViewFragmentInjector {
    public static void injectSession(QrcodeViewFragment instance, Analytics session) {
        instance.analytics = session;
    }
    public static void injectNetwork(QrcodeViewFragment instance, ImageLoader imageLoader) {

        instance.imageLoader = imageLoader;
    }

}
