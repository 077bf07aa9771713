/*
 * Copies the name in both directions between AgeGroupDTO and AgeGroupBody.
 */
package api.middle.body

import ru.ralvara.kmp.domain.common.AgeGroupDTO

internal fun AgeGroupDTO.toBody(): AgeGroupBody = AgeGroupBody(name = name)
internal fun AgeGroupBody.toDto(): AgeGroupDTO = AgeGroupDTO(name = name)
