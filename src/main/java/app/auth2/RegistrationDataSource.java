/*
 * Declares a register call that takes credentials and an sd.b_2 and returns Object.
 */
package app.auth2;

public interface RegistrationDataSource {
    Object register(String username, String password, sd.b_2 continuation);
}
