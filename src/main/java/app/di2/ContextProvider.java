/*
 * Declares a single method that supplies an Android Context.
 */
package app.di2;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
