package cities

/** Provided to the screens through AppComponent (ServiceLocator resolves it from Koin); no member of it is called. */
interface CitiesRepository
