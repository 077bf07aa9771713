/*
 * Declares a login call that takes credentials and an sd.b_2 and returns Object.
 */
package app.auth2;

public interface LoginDataSource {
    Object login(String username, String password, sd.b_2 continuation);
}
