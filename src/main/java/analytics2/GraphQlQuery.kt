/*
 * Holds an event name and its ready-made JSON body text.
 */
package analytics2

class GraphQlQuery(val eventName: String, val eventBody: String)
