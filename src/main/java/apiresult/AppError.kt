package apiresult

/**
 * AppError — агрегат ошибок всего приложения.
 */
sealed class AppError(override val cause: Throwable) : Throwable() {

    /**
     * Действие уже зарегистрировано ранее.
     */
    data object AlreadyRegisteredError : AppError(Throwable())

    /**
     * Ошибка приложения.
     * @param message Текст ошибки.
     */
    class MessageError(cause: Throwable, override val message: String? = null) : AppError(cause)

    /**
     * Ошибка авторизации.
     * @param reason Тип ошибки.
     */
    class AuthError(val reason: AuthReason, cause: Throwable) : AppError(cause)

    /**
     * Ошибка валидации.
     * @param reason Тип ошибки.
     */
    class ValidationError(val reason: ValidationReason, cause: Throwable) : AppError(cause)

    /**
     * Сертификат не найден.
     */
    data object CertificateNotFound : AppError(Throwable())

    /**
     * Email еще не подтвержден.
     */
    data object EmailUnconfirmedError : AppError(Throwable())

    /**
     * Нужно что вы сообщили вашу почту.
     */
    data object NeedEmailError : AppError(Throwable())

    /**
     * Ошибка соединения.
     * @param cause Исходная ошибка
     */
    class NetworkError(cause: Throwable) : AppError(cause)

    /**
     * Искомая сущность не найдена.
     */
    data object NotFoundError : AppError(Throwable())

    /**
     * Требуется повторный запрос.
     * Явно задает необходимость повторной попытки.
     */
    data object RepeatRequestError : AppError(Throwable())

    /**
     * Все прочие ошибки
     * @param cause Исходная ошибка
     */
    class UnknownError(cause: Throwable) : AppError(cause)

    /**
     * Пользователь был заблокирован.
     */
    data object UserBlockedError : AppError(Throwable())

    /**
     * Неверный город.
     */
    data object WrongCityError : AppError(Throwable())

    /**
     * Приложение использует VPN-подключение.
     */
    data object VpnError : AppError(Throwable())
}

/** Why sign-in or registration was refused. */
enum class AuthReason { FAILED_TO_AUTHENTICATE, EMAIL_ALREADY_EXISTS, EMAIL_IS_NOT_VALID, USER_NOT_FOUND, PASSWORD_IS_WEAK }

/** Which input the backend rejected. */
enum class ValidationReason { INVALID_PROMO_CODE, LOYALTY_BONUS, INVALID_PLACEMENTS, INVALID_FAN_CODES }
