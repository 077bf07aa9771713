package app.obtetec.usecase

import app.obtetec.domain.SelectCategoryEnqueuer

class SelectCategoryObtetecUseCase(private val enqueuer: SelectCategoryEnqueuer) {
    suspend operator fun invoke(category: String) = enqueuer.enqueue(category)
}
