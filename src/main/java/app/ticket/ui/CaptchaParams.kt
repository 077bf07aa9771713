/*
 * Holds a site key and a user agent string as one value.
 */
package app.ticket.ui

class CaptchaParams(
    val siteKey: String,
    val userAgent: String
)
