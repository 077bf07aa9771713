/*
 * Builds a debug screen that reads and changes stored app settings, feature flags and the backend
 * environment through injected stores. The injected fields must be filled before onViewCreated,
 * which uses them to give each control its start state and then attaches listeners that write back
 * to the same stores. Several actions finish the activity or kill the process right after writing.
 * Switching environment runs in a coroutine whose completion kills the process. Two buttons stack
 * other debug fragments over this one in the activity's overlay container.
 */
package ru.dornevia.debugmenu.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.adapter.ItemAdapter
import app.flags.PlaybackControl
import app.debugmenu.DebugMenuProvider
import features.FeatureFlags
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.ListItem
import preferences.AppPreferences
import res.LayoutIds
import res.ViewIds
import ru.dornevia.debugmenu.databinding.FragmentDebugBinding
import ui.debugmenu.KameleoonDebugFragment
import ui.debugmenu.RemoteConfigDebugFragment
import app.ralvara.settings.SessionStorage
import config.ConfigService
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import javax.inject.Named
import kotlin.system.exitProcess

class DebugFragment : Fragment(LayoutIds.debugFragment) {

    /**
     * All injected fields are lateinit, so reading any of them before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var configPrefs: PlaybackControl

    @Inject
    lateinit var clipboardManager: ClipboardManager

    @Inject
    lateinit var varioqubManager: ConfigService

    /**
     * Qualified strings: one app version for the caption and a base URL and widget key for each of
     * the two environments in buildEnvironmentList.
     */
    @field:Named("app_version")
    @Inject
    lateinit var appVersion: String

    @field:Named("base_url_debug")
    @Inject
    lateinit var debugBaseUrl: String

    @field:Named("base_url_release")
    @Inject
    lateinit var releaseBaseUrl: String

    @field:Named("widget_key_debug")
    @Inject
    lateinit var debugHeaderWidgetKey: String

    @field:Named("widget_key_release")
    @Inject
    lateinit var releaseHeaderWidgetKey: String

    /**
     * Bound from the view inflated from the layout passed to the Fragment constructor, so it is
     * only usable while that view exists.
     */
    private val binding by viewBinding(FragmentDebugBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, where the injected fields are first read.
        DebugMenuProvider.getInstance().attachFragment(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The start state is set before the listener is attached, so loading the stored value
            // does not write it straight back.
            checkTwo.isChecked = appPrefs.isVerboseLogging()
            checkTwo.setOnCheckedChangeListener { _, isChecked ->
                appPrefs.setVerboseLogging(isChecked)
            }

            checkOne.isChecked = kmpPrefs.isCaptchaDisabled()
            checkOne.setOnCheckedChangeListener { _, isChecked ->
                kmpPrefs.setCaptchaDisabled(isChecked)
            }

            // copy keeps every other flag of the current value and changes only verboseLogging
            // before the whole object is stored again.
            checkThree.isChecked = FeatureFlags.get().verboseLogging
            checkThree.setOnCheckedChangeListener { _, isChecked ->
                FeatureFlags.update(
                    FeatureFlags.get().copy(verboseLogging = isChecked)
                )
            }

            optionButtonOne.setOnClickListener {
                // add, not replace, keeps this fragment under the overlay, and no back-stack entry
                // is recorded for it.
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(ViewIds.overlayContainer, RemoteConfigDebugFragment())
                    .commit()
            }
            actionButton.setOnClickListener {
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(ViewIds.overlayContainer, KameleoonDebugFragment())
                    .commit()
            }
            optionButtonThree.setOnClickListener {
                // The stores are cleared in this order, then only the activity is finished; the
                // process keeps running.
                appPrefs.reset()
                appPrefs.setSubscriptions(emptySet())
                requireActivity().finish()
            }
            optionButtonTwo.setOnClickListener {
                // The write happens first because nothing after exitProcess runs.
                appPrefs.setEnabled(false)
                exitProcess(0)
            }
            optionButtonFour.setOnClickListener {
                // Sets the stored counter to 0 and confirms with a short toast.
                appPrefs.setEventCounter(0)
                Toast.makeText(
                    requireContext(),
                    "Счётчик заходов на экран события сброшен",
                    Toast.LENGTH_SHORT
                ).show()
            }

            optionButtonFive.setOnClickListener {
                appPrefs.setFilterOnboardingShown(false)
                Toast.makeText(
                    requireContext(),
                    "Онбординг фильтров сброшен",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Switching the environment saves it and restarts the process once the job ends
            val adapter = ItemAdapter { url, header, isDebug ->
                lifecycleScope.launch {
                    // The debug flag goes to the session store and the URL and widget key to the
                    // app preferences, then commit is called on the same object.
                    kmpPrefs.setDebug(isDebug)
                    appPrefs.apply {
                        setBaseUrl(url)
                        setWidgetKey(header)
                        commit()
                    }
                    // Holds the coroutine for 500 ms after the writes before it completes.
                    delay(500)
                }.invokeOnCompletion {
                    // invokeOnCompletion also fires if the job is cancelled, for example when
                    // lifecycleScope ends with the view, so the process is killed in that case
                    // too.
                    exitProcess(0)
                }
            }

            listView.adapter = adapter
            // The list always has two entries, rebuilt from the current stored URL each time the
            // view is created.
            adapter.replaceItems(buildEnvironmentList())

            // The injected version followed by a fixed suffix.
            captionSeven.text = "$appVersion gmsGooglePlay"

            cancelButton.setOnClickListener {
                Toast.makeText(requireContext(), "это не реализовано", Toast.LENGTH_SHORT).show()
            }

            primaryButton.setOnClickListener {
                appPrefs.setCart(emptyList())
                Toast.makeText(requireContext(), "Корзина очищена", Toast.LENGTH_SHORT).show()
            }

            tertiaryButton.setOnClickListener {
                kmpPrefs.savePromocode(null)
                Toast.makeText(requireContext(), "Промокод очищен", Toast.LENGTH_SHORT).show()
            }

            labelTwo.text = appPrefs.getDeviceToken()
            // Copies whatever the label shows at click time, so a null token gives an empty clip.
            iconTwo.setOnClickListener {
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "fcm token",
                        labelTwo.text
                    )
                )
            }

            labelThree.text = appPrefs.getVarioqubId()
            iconOne.setOnClickListener {
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "obtetec id",
                        labelThree.text
                    )
                )
            }

            secondaryButton.setOnClickListener {
                appPrefs.setSubscriptions(emptySet())
            }
            // Each entry gives its tour ids, or the category itself when it has none; for {a: [],
            // b: [1, 2]} the text ends with "a, 1, 2", using the default ", " separator.
            footerThree.text = "Туры предпочтений (ids):\n" + appPrefs.getFavoriteIdsByCategory()
                .flatMap { (category, tourIds) ->
                    if (tourIds.isEmpty()) listOf(category) else tourIds
                }
                .joinToString { it.toString() }


            footerOne.text = appPrefs.getPromoCode()

            quaternaryButton.setOnClickListener {
                appPrefs.setRrPartnerId(null)
                Toast.makeText(requireContext(), "RR PartnerId cleared", Toast.LENGTH_SHORT).show()
            }

            captionSix.text = varioqubManager.id
            iconThree.setOnClickListener {
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "varioqub id",
                        captionSix.text
                    )
                )
            }

            // Each of the three groups maps its radio ids to reset, enable or disable one setting;
            // any other id, including the one sent when a group is cleared, does nothing. The
            // controls are not given a start state from the stored setting.
            binding.groupThree.setOnCheckedChangeListener { _, checkedId: Int ->
                configPrefs.apply {
                    when (checkedId) {
                        binding.radioNine.id -> resetNewEventView()
                        binding.radioSix.id -> setNewEventViewEnabled(true)
                        binding.radioThree.id -> setNewEventViewEnabled(false)
                    }
                }
            }

            binding.groupOne.setOnCheckedChangeListener { _, checkedId: Int ->
                configPrefs.apply {
                    when (checkedId) {
                        binding.radioEight.id -> resetNewCartAuthView()
                        binding.radioFive.id -> setNewCartAuthViewEnabled(true)
                        binding.radioTwo.id -> setNewCartAuthViewEnabled(false)
                    }
                }
            }

            binding.groupTwo.setOnCheckedChangeListener { _, checkedId: Int ->
                configPrefs.apply {
                    when (checkedId) {
                        binding.radioSeven.id -> resetCartAuthPopup()
                        binding.radioFour.id -> setCartAuthPopupEnabled(true)
                        binding.radioOne.id -> setCartAuthPopupEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * Marks an environment as selected when its base URL equals the stored one exactly.
     */
    private fun buildEnvironmentList(): List<ListItem> {
        val currentBaseUrl = appPrefs.getCurrentBaseUrl()
        // If neither URL matches, no item is selected; if both injected URLs are equal, both are.
        return listOf(
            ListItem(
                caption = "Debug",
                baseUrl = debugBaseUrl,
                widgetKey = debugHeaderWidgetKey,
                isSelected = debugBaseUrl == currentBaseUrl
            ),
            ListItem(
                caption = "Release",
                baseUrl = releaseBaseUrl,
                widgetKey = releaseHeaderWidgetKey,
                isSelected = releaseBaseUrl == currentBaseUrl
            ),
        )
    }
}
