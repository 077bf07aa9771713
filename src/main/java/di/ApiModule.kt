package di

import Cf.Json
import app.dsl.ModuleConfigurator

val apiModule = ModuleConfigurator.module {
  // Declared single, so all consumers share this one configured Json instance.
  single {
    Json {
      h(true)
      i(true)
      e(true)
      g(true)
      f(false)
    }
  }
}
