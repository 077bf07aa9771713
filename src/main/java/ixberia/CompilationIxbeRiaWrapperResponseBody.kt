/*
 * Wraps a GetCompilationResponseBody as kit, typed as IxbeRiaWrapperResponse; its serial name must
 * stay stable for decoding.
 */
package ixberia

import app.banners.api.GetCompilationResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.CompilationIxbeRiaWrapperResponseBody")
class CompilationIxbeRiaWrapperResponseBody(
    val kit: GetCompilationResponseBody
) : IxbeRiaWrapperResponse
