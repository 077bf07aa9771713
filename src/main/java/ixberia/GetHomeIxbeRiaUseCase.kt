package ixberia

import activity.GetIxbeRiaUseCase
import apiresult.Result2
import apiresult.map
import ru.ralvara.kmp.domain.ixberia.HomeIxbeRiaDTO

/** The current city's home page kit: the page kit of slug "/" (GET /api/page-kit?slug=/&domain=<city domain>). */
class GetHomeIxbeRiaUseCase(private val getIxbeRiaUseCase: GetIxbeRiaUseCase) {
    suspend operator fun invoke(): Result2<HomeIxbeRiaDTO> =
        getIxbeRiaUseCase.fetchIxbeRia("/", null).map { it.kit as HomeIxbeRiaDTO }
}
