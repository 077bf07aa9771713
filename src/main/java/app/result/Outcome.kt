package app.result

/**
 * Результат запроса.
 */
sealed class Outcome {

    /**
     *  Получили успешный результат.
     *  @param data - полученные данные
     */
    class Success(val data: Any?) : Outcome()

    /**
     *  Получили ошибку.
     *  @param ex - исключение
     */
    class Error(val ex: Throwable?) : Outcome()

    /**
     *  Результат с кодом.
     *  @param data - полученные данные
     *  @param code - код результата
     */
    class CodedValue(
        val data: Any?,
        val code: Int
    ) : Outcome()
}
