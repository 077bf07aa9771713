/*
 * Declares a single method that maps a String to an untyped Object.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

public interface f0_2 {
    Object a(String value);
}
