/*
 * Declares loadAuthSocials, which takes only an sd.b_2 and returns Object.
 */
package app.auth2;

public interface SessionDataSource {
    Object loadAuthSocials(sd.b_2 continuation);
}
