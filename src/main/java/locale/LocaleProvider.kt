package locale

/** Bound as LocaleSource in CoreModule's factoryModule. */
class LocaleProvider : LocaleSource
