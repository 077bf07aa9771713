/*
 * Switches the screen from its error view back to the refresh layout, then asks the home store to
 * refresh.
 */
package ru.ralvara.ui.fragments

import android.view.View
import checkout.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ui.binding.ListScreenBinding2

suspend fun CoroutineScope.LoadingDelay(binding: ListScreenBinding2, fragment: MainPageFragment) {
    binding.errorView.visibility = View.GONE
    binding.refreshLayout.visibility = View.VISIBLE
    // Suspends, not blocks, for 300 ms before sending the request.
    delay(300)
    fragment.viewModel.store.send(HomeViewModel.Wish.Refresh())
}
