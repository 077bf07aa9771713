package activity

import apiresult.Result2
import ru.ralvara.kmp.domain.ixberia.IxbeRiaWrapperDTO

interface GetIxbeRiaUseCase {
    suspend fun fetchIxbeRia(path: String, accessKey: String?): Result2<IxbeRiaWrapperDTO>

    suspend operator fun invoke(path: String, accessKey: String?) = fetchIxbeRia(path, accessKey)
}
