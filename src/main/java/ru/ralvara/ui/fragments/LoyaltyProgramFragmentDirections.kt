package ru.ralvara.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R

class LoyaltyProgramFragmentDirections private constructor() {
    companion object {
        fun actionLoyaltyProgramToMyDorrerix(): NavDirections =
            ActionOnlyNavDirections(R.id.actionLoyaltyProgramToMyDorrerix)
    }
}
