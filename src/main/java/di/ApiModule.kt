package di

import kotlinx.serialization.json.Json
import org.koin.dsl.module

val apiModule = module {
  // Declared single, so all consumers share this one configured Json instance.
  single {
    // The JSON settings the app's DTOs need, four on and one off as the block had them.
    Json {
      ignoreUnknownKeys = true
      isLenient = true
      encodeDefaults = true
      coerceInputValues = true
      explicitNulls = false
    }
  }
}
