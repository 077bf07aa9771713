package items

/** Пункты экрана профиля, по нажатию на которые ProfileFragment выбирает переход. */
enum class ProfileItemType {
    UNAUTHORIZED_HEADER,
    EDIT_PROFILE,
    CHANGE_PASSWORD,
    LOYALTY_PROGRAM,
    CITY,
    REFERRAL_PROGRAM,
    CERTIFICATES,
    FAVORITE_EVENTS,
    FAVORITE_VENUES,
    RETURN_TICKET,
    RETURN,
    TOPICS,
    SETUP_RECOMMENDATIONS,
    SAVED_SEARCHES,
    NEWS,
    CONTACTS,
    FEEDBACK,
    ABOUT_APP,
    ORDERS_HISTORY,
    DEBUG,
    LOGOUT,
    DORRERIX
}
