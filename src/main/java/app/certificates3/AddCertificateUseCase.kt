package app.certificates3

/** Provided to the certificate screens through AppComponent (ServiceLocator resolves it from Koin); no member of it is called. */
interface AddCertificateUseCase
