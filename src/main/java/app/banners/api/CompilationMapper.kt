/*
 * Builds a CompilationIxbeRiaDTO from a compilation response, using the compilation id, the SEO h1
 * as title and the converted search result.
 */
package app.banners.api

import ru.ralvara.kmp.domain.ixberia.CompilationIxbeRiaDTO
import search.toSearchDto

internal fun GetCompilationResponseBody.toIxbeRia(): CompilationIxbeRiaDTO = CompilationIxbeRiaDTO(
    compilation = toSearchDto(searchResult),
    compilationId = compilation.id,
    title = seoMeta.h1,
)
