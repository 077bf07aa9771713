package app.ui2

import ru.ralvara.R

/** Основные категории событий: id категории на сервере, порядок показа и картинки. */
enum class CategoryType(val id: Int, val order: Int) {
    CONCERT(1, 0),
    THEATER(2, 1),
    SPORT(5, 2),
    FESTIVALS(6, 3),
    MUSEUMS(7, 4),
    FOR_KIDS(3, 5),
    SHOWS(4, 6),
    FOR_TOURISTS(8, 7),
    EDUCATION(9, 8),
    HOLIDAYS(10, 9),
    ONLINE(11, 10);

    val iconRes: Int get() = R.drawable.ic_placeholder

    fun id() = id

    fun imageResId() = R.drawable.image_placeholder

    companion object {
        fun getById(id: Int) = entries.first { it.id == id }

        fun fromId(id: Int) = getById(id)

        fun categoryFromId(id: Int) = getById(id)
    }
}
