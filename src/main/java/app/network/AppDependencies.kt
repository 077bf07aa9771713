package app.network

import app.session.ApiDependencies
import app.session.ConnectivityDependencies
import app.session.InterceptorsDependencies
import app.session.NetworkDependencies
import app.session.RetrofitDependencies
import app.session.SessionDependencies

/** What ApiComponent takes from app.di9.AppComponent: the API-side getters it serves on. */
interface AppDependencies : ApiDependencies, NetworkDependencies, SessionDependencies,
  InterceptorsDependencies, ConnectivityDependencies, RetrofitDependencies
