/*
 * PageSink implementation with an empty body and no members of its own.
 */
package app.order.status;

public final class NullSink implements PageSink {

}
