package contacts

/** The support contact text shown on the contacts screen (ContactInfoStore). */
interface GetContactInfoUseCase {
    suspend fun execute(): Result<String>
}
