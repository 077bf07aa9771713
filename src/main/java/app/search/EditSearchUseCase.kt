package app.search

import apiresult.Result2

/** Renames a saved search. */
interface EditSearchUseCase {
    suspend operator fun invoke(searchId: Int, searchName: String): Result2<Unit>
}
