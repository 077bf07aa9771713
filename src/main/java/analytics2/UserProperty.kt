/*
 * Holds a property name together with its string value.
 */
package analytics2

class UserProperty(val eventName: String, val eventValue: String)
