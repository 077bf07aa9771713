/*
 * Declares accessors for a PhoneAssigner and an EdnaUseCase, and nothing else.
 */
package edna;

import app.devicepush.EdnaUseCase;
import app.devicepush.PhoneAssigner;

public interface EdnaWorkerProvider {
    PhoneAssigner phoneAssigner();

    EdnaUseCase ednaUseCase();
}
