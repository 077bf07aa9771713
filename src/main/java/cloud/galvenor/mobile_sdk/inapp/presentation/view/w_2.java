/*
 * Public abstract class with no fields or methods of its own.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

public abstract class w_2 {
}
