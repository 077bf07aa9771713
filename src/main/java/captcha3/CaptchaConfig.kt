/*
 * Holds the site key for the captcha URL and the user agent for its WebView.
 */
package captcha3

class CaptchaConfig(val siteKey: String, val userAgent: String)
