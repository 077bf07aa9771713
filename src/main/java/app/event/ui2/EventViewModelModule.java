/*
 * Supplies a ViewModelProvider.Factory from EventModule.INSTANCE on every call, throwing
 * NullPointerException if that returns null.
 */
package app.event.ui2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EventViewModelModule implements Factory {
    @NonNull
    public static ViewModelProvider.Factory provideViewModelFactory(){
        return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.createViewModelFactory());
    }
}
