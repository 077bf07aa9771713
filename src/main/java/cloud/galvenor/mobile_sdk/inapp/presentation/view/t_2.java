/*
 * Declares cancel() and a method a that accepts a B_2 request.
 */
package cloud.galvenor.mobile_sdk.inapp.presentation.view;

public interface t_2 {
    void cancel();

    void a(B_2 request);
}
