package app.checkout3

import editpassword.EditPasswordComponent

/** Where the change-password screen reads its graph from. */
internal object EditPasswordComponentHolder {
    fun get(): EditPasswordComponent = EditPasswordComponent.component
}
