/*
 * Declares a single no-argument method a that returns nothing.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

public interface m_2 {
    void a();
}
