package app.order.status

/** An order's info by its id and code. */
interface PageLoader {
    suspend fun loadPage(first: Int?, second: Int?): Any?
}
