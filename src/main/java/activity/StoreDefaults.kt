package activity

/** Bound as StoreDefaultsSource in CoreModule's factoryModule. */
class StoreDefaults : StoreDefaultsSource
