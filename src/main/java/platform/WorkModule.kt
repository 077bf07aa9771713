package platform

import android.app.Application

/** The module AppComponent's builder keeps for background work: it holds the application. */
class WorkModule(val application: Application)
