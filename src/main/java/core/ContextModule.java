package core;

import android.content.Context;

/** The part a graph takes the application context from. */
public interface ContextModule {
    Context getContext();
}
