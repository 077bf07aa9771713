package app.devicepush

import ru.ralvara.kmp.domain.CityDTO

/** The edna push subscriber: device address and city tag (PushDeviceServiceImpl). */
interface EdnaUseCase {
    fun registerAddress(deviceAddress: String?)
    fun syncDeviceAddress()
    suspend fun tagCityInBackground(city: CityDTO?)
    suspend fun uploadCityTag(city: CityDTO?)
    fun registerDevice(deviceAddress: String)

    // Names the callers use for the same work.
    suspend fun syncCity(city: CityDTO?) = tagCityInBackground(city)
    fun updateDeviceAddress(deviceAddress: String) = registerDevice(deviceAddress)
    fun onUserLoggedIn() = syncDeviceAddress()
    fun report() = syncDeviceAddress()
    suspend fun untagCity(city: CityDTO?) = uploadCityTag(city)
    fun track() = registerAddress(null)
}
