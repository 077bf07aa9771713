package app.di6;

import user.sync.LoadProfileUseCase;

///
/// Provides the user sync use case.
///
public interface UjProvider {
    /**
     * Whether repeated calls return a shared instance depends on the implementation.
     */
    LoadProfileUseCase getLoadProfileUseCase();
}
