package app.obtetec.domain

interface SelectCategoryEnqueuer {
    suspend fun enqueue(category: String)
}
