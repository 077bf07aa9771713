package ixberia

import ru.ralvara.kmp.domain.ixberia.CategoryIxbeRiaDTO

/**
 * Flattens the nested category; positional arguments must follow the CategoryIxbeRiaDTO
 * constructor order.
 */
fun CategoryIxbeRiaResponseBody.toCategoryIxbeRiaDTO() = CategoryIxbeRiaDTO(
    category.id,
    category.name
)
