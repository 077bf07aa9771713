package ru.ralvara.ui.fragments.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R

class FeedbackFragmentDirections private constructor() {
    companion object {
        fun actionClose(): NavDirections = ActionOnlyNavDirections(R.id.actionClose)
    }
}
