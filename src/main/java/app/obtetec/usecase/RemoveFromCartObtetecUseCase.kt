package app.obtetec.usecase

import app.obtetec.domain.RemoveFromCartEnqueuer

/** productId is the event id as text (Obtetec.sendPrice); no page URL reaches this call, so none is sent. */
class RemoveFromCartObtetecUseCase(private val enqueuer: RemoveFromCartEnqueuer) {
    suspend operator fun invoke(price: Double, count: Int, productId: String) =
        enqueuer.enqueue(price, productId.toInt(), "")
}
