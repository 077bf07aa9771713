package profile

import app.format.parseEpochDay
import profile2.ProfileDto
import ru.ralvara.kmp.domain.user.UserDTO

/** The old stored profile as the shared preferences' user. */
fun ProfileDto.toUserDto(): UserDTO =
    UserDTO(id, firstName, null, lastName, email.orEmpty(), phone, null, null)

/** The shared preferences' user as the profile the screens fill their forms from; the birthday as an epoch day. */
fun UserDTO.toProfileDto(): ProfileDto = ProfileDto(firstName, lastName, email, phoneNumber, id, middleName,
    birthDate.parseEpochDay())
