package app.viewmodel

import androidx.lifecycle.ViewModel

/** The app-wide view model that UiComponent.injectAppViewModel fills after its construction. */
class AppViewModel : ViewModel()
