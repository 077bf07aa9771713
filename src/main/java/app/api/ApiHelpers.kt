package app.api

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Returns the current time formatted as `yyyy-MM-dd'T'HH:mm:ssXXX`.
 */
fun currentTimestamp(): String =
  ZonedDateTime.now().format(
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
  )

/** Default request headers for API calls authenticated with [apiKey]. */
fun authHeaders(apiKey: String): Map<String, String> = mapOf(
  "x-Api-Key" to apiKey,
  "Content-Type" to "application/json",
  "accept" to "application/json"
)

/**
 * Maps a project identifier to its project ID. Returns the default project's ID for any
 * unrecognized or null identifier.
 */
fun resolveProjectId(projectIdentifier: String?) = when (projectIdentifier) {
  "5c04f01e97a5252b48ef35da" -> "688c82c8560afeb6625898de"
  "5bdb173a97a528242011b613" -> "688c82e5de5e4261bdd67142"
  else -> "688c82d5560afeb6625898e0"
}

/**
 * Maps a project identifier to its project code. Returns the default project's code for any
 * unrecognized or null identifier.
 */
fun resolveProjectCode(projectIdentifier: String?) = when (projectIdentifier) {
  "5c04f01e97a5252b48ef35da" -> "01KC3X19ZNZR8GJYABTA7Z23RH"
  "5bdb173a97a528242011b613" -> "01KC1K0JGPGSE8K6SXBA8NMS9S"
  else -> "01K58X5JS77Z9HJ5DZE97MKGVR"
}
