package app.devicepush

/** Links the user's phone to the edna subscriber (PhoneAssignerImpl). */
interface PhoneAssigner {
    fun schedulePhoneAssignment()

    fun update() = schedulePhoneAssignment()
}
