package apiresult

sealed class Result2 {

    class Success(val value: Any?) : Result2()

    class Failure(val error: AppError) : Result2()

    /**
     * Throws ClassCastException on a Failure, so check isSuccess first.
     */
    fun requireValue(): Any? {
        return (this as Success).value
    }

    fun requireError(): AppError {
        return (this as Failure).error
    }

    val isFailure: Boolean
        get() = this is Failure

    val isSuccess: Boolean
        get() = this !is Failure

    companion object {}
}
