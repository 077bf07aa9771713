/*
 * Abstract BroadcastReceiver subclass that adds no members; subclasses supply onReceive.
 */
package app.receiver;

import android.content.BroadcastReceiver;

public abstract class AbstractReceiver extends BroadcastReceiver {
}
