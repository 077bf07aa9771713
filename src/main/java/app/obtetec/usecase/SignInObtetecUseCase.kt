package app.obtetec.usecase

import app.obtetec.domain.SignInEnqueuer

class SignInObtetecUseCase(private val enqueuer: SignInEnqueuer) {
    suspend operator fun invoke() = enqueuer.enqueue()
}
