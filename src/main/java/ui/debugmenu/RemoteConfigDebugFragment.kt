/*
 * Debug screen holding one remote-config override selector for the global schema flag, closed by
 * back press. onBeforeAttach registers the fragment with DebugMenuProvider. The selector loads the
 * flag from configPrefs into local Compose state and writes each change back, clearing the
 * override when null is chosen. configPrefs is lateinit, so it must be assigned before
 * ScreenContent composes, or the first read throws.
 */
package ui.debugmenu

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.commit
import app.debugmenu.DebugMenuProvider
import app.flags.PlaybackControl as ConfigPrefs
import debugmenu.ui.compose.RemoteConfigDebugSelector
import ui.compose.base.BaseComposeFragment

class RemoteConfigDebugFragment : BaseComposeFragment() {
    lateinit var configPrefs: ConfigPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is the lifecycle owner, so the callback is dropped automatically once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressedCallback = object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    // allowStateLoss lets the removal commit even after the activity has saved its
                    // state; the removal may then be lost on restore.
                    requireActivity().supportFragmentManager.commit(allowStateLoss = true) {
                        remove(this@RemoteConfigDebugFragment)
                    }
                }
            }
        )
    }

    @Composable
    override fun ScreenContent() {
        Surface(
            modifier = Modifier.fillMaxHeight()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                // The Column scrolls vertically, so further selectors added here stay reachable on
                // short screens.
                IsGlobalSchemeDisabledSelector()
            }
        }
    }

    override fun onBeforeAttach() {
        DebugMenuProvider.getInstance().addFeatureScreen(this)
    }

    @Composable
    fun IsGlobalSchemeDisabledSelector() {
        // remember keeps the first read across recompositions, so changes made to configPrefs
        // elsewhere are not shown until the composable leaves and re-enters composition.
        var globalSchemeDisabled by remember {
            mutableStateOf<Boolean?>(configPrefs.isGlobalSchemaDisabled())
        }

        // The title and key are fixed labels for this single flag; the selector itself reports a
        // Boolean or null through onValueChanged.
        RemoteConfigDebugSelector(
            title = "Отключение глобальной схемы (глобальное)",
            key = "is_global_schema_disabled",
            value = globalSchemeDisabled,
            onValueChanged = {
                globalSchemeDisabled = it
                // A null value drops the local override
                if (it != null) {
                    configPrefs.setGlobalSchemaDisabled(it)
                } else {
                    configPrefs.resetGlobalSchemaDisabled()
                }
            }
        )
    }
}
