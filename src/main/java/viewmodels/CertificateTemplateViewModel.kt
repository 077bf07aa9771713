package viewmodels

import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.certificates3.CertificateApi3
import app.feed.items.toCertificateTemplateItem
import certificates.CertificateTemplatesSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.kmp.domain.user.CertificateTemplateItemDTO
import ui.base.BaseViewModel

/** The designs a certificate can take: loads them, keeps the picked one and applies it. */
class CertificateTemplateViewModel(
    private val templatesSource: CertificateTemplatesSource,
    private val applyApi: CertificateApi3,
) : BaseViewModel<CertificateTemplateViewModel.State, CertificateTemplateViewModel.Event, CertificateTemplateViewModel.SideEffect>() {

    override val state = MutableStateFlow(State())

    val event get() = eventFlow

    private var templates: List<CertificateTemplateItemDTO> = emptyList()
    private var selectedId = -1

    override fun reduce(wish: Event): State = with(state.value) {
        when (wish) {
            is Event.Load -> {
                selectedId = wish.selectedTemplateId
                load(wish.certificateId)
                copy(mode = Mode.FULLSCREEN, error = null)
            }
            is Event.Loaded -> {
                templates = wish.templates
                copy(items = items(), selectedCount = selectedCount(), mode = if (templates.isEmpty()) Mode.ZERO_DATA else Mode.NONE)
            }
            is Event.LoadFailed -> copy(mode = Mode.NONE, error = wish.error)
            is Event.Select -> {
                selectedId = wish.templateId
                copy(items = items(), selectedCount = selectedCount())
            }
            is Event.ChangeTemplate -> {
                apply(wish.certificateId)
                copy(mode = Mode.DIALOG)
            }
            is Event.Applied -> copy(mode = Mode.NONE).also { sendEffect(SideEffect.Close) }
            is Event.ApplyFailed -> copy(mode = Mode.NONE).also { sendEffect(SideEffect.ShowErrors(wish.errors)) }
        }
    }

    private fun items() = templates.map { it.toCertificateTemplateItem(it.id == selectedId) }

    private fun selectedCount() = templates.count { it.id == selectedId }

    private fun load(certificateId: Int) {
        viewModelScope.launch {
            when (val result = templatesSource.fetchTemplates(certificateId)) {
                is Result2.Success -> stateChannel.send(Event.Loaded(result.value))
                is Result2.Failure -> stateChannel.send(Event.LoadFailed(result.error.cause))
            }
        }
    }

    private fun apply(certificateId: Int) {
        val templateId = selectedId
        viewModelScope.launch {
            when (val result = applyApi.applyTemplate(templateId, certificateId)) {
                is Result2.Success -> stateChannel.send(Event.Applied)
                is Result2.Failure -> stateChannel.send(Event.ApplyFailed(listOfNotNull(result.error.cause.message)))
            }
        }
    }

    enum class Mode { NONE, FULLSCREEN, DIALOG, ZERO_DATA }

    data class State(
        val items: List<Any> = emptyList(),
        val mode: Mode = Mode.NONE,
        val selectedCount: Int = 0,
        val error: Throwable? = null,
    )

    sealed class Event {
        class Load(val certificateId: Int, val selectedTemplateId: Int) : Event()
        class Select(val templateId: Int) : Event()
        class ChangeTemplate(val certificateId: Int) : Event()
        class Loaded(val templates: List<CertificateTemplateItemDTO>) : Event()
        class LoadFailed(val error: Throwable) : Event()
        object Applied : Event()
        class ApplyFailed(val errors: List<String>) : Event()
    }

    sealed class SideEffect {
        object Close : SideEffect()
        class ShowErrors(val errors: List<String>) : SideEffect()
    }
}
