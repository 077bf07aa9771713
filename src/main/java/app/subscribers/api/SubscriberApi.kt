package app.subscribers.api

import Hg.w_2
import Kg.a_2
import Kg.f_2
import Kg.n_2
import Kg.o_2
import app.edna.request.AddressRequest
import app.edna.request.EdnaSubscriberAddresses
import app.edna.request.TagCityEdnaRequestBody
import app.edna.request.TypedAddressDto
import profile.UserAddresses

/**
 * Every call here sends its request object as the body.
 */
interface SubscriberApi {
    @f_2("/api/subscribers/get-by-address")
    suspend fun getByAddress(@a_2 request: AddressRequest): w_2<UserAddresses>

    @n_2("/api/subscribers/update")
    suspend fun updateSubscriber(@a_2 request: EdnaSubscriberAddresses): w_2<UserAddresses>

    @o_2("/api/subscribers/delete-by-address")
    fun deleteByAddress(@a_2 request: TypedAddressDto): w_2<Unit>

    /**
     * setTags and removeTags take the same body type, so one built request can serve either call.
     */
    @o_2("/api/subscribers/tags/set")
    suspend fun setTags(@a_2 request: TagCityEdnaRequestBody): w_2<Unit>

    @o_2("/api/subscribers/tags/remove")
    suspend fun removeTags(@a_2 request: TagCityEdnaRequestBody): w_2<Unit>
}
