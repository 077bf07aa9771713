package app.bratatec.remote

import apiresult.Result2
import ru.ralvara.kmp.domain.schema.SectorSchemaDTO

/** The seat scheme of a sale; OrderSchemeRemoteSource loads it. */
interface OrderSchemeSource {
    suspend fun loadScheme(bratatec: Int): Result2<SectorSchemaDTO>
}
