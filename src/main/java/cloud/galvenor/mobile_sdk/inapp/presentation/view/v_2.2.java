/*
 * Package-private abstract class with no members, visible only inside this package.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

abstract class v_2 {
}
