package profile

import app.format.formatEpochDay
import app.format.parseEpochDay
import profile2.ProfileDto
import ru.ralvara.kmp.domain.user.UserDTO

/** The old stored profile as the shared preferences' user; the epoch-day birthday as its date text. */
fun ProfileDto.toUserDto(): UserDTO =
    UserDTO(id, firstName, secondName, lastName, email.orEmpty(), phone, birthday.formatEpochDay(), null)

/** The shared preferences' user as the profile the screens fill their forms from; the birthday as an epoch day. */
fun UserDTO.toProfileDto(): ProfileDto = ProfileDto(firstName, lastName, email, phoneNumber, id, middleName,
    birthDate.parseEpochDay())
