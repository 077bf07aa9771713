/*
 * Drives a certificate purchase screen: it loads the available certificates, keeps a quantity for
 * each certificate id in two maps, and turns those quantities into checkout entries. Each Wish
 * passes through reduce. Quantity wishes change the maps, rebuild the screen items with the
 * builder, and send an ItemsLoaded wish back through stateChannel. A free-denomination certificate
 * is kept apart from fixed-nominal ones: its range is stored, and its quantities live in
 * presaleAmounts. A later location change empties both maps.
 */
package checkout

import app.certificates2.PresaleCertificateRepository
import app.checkout4.CertificateItemsBuilder
import app.feed.items.RetryItem
import app.ralvara.settings.SessionStorage
import app.ui2.sumProducts
import apiresult.onFailure
import apiresult.onSuccess
import androidx.lifecycle.viewModelScope
import certificate.mapping.toCertificateContent
import certificate.mapping.toCertificateForBuy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import list.items.PosterItem
import ru.ralvara.core.domain.certificates.CertificateCheckoutDTO
import ru.ralvara.core.domain.certificates.CertificateContentDTO
import ru.ralvara.core.domain.certificates.CertificateForBuyDTO as CertificateForBuy
import ru.ralvara.kmp.domain.certificates.availableForPurchaseCertificatesDTO.NominalRangeDTO
import ui.base.BaseViewModel
import ui.base.sendState

class CertificatePurchaseViewModel(
  kmpPrefs: SessionStorage,
  private val builder: CertificateItemsBuilder,
  private val getCertificateIxbeRiaUseCase: PresaleCertificateRepository,
) : BaseViewModel<CertificatePurchaseViewModel.State, CertificatePurchaseViewModel.Wish, CertificatePurchaseViewModel.Effect>() {

  /**
   * Holds the fixed-nominal certificates and shared content from the last successful load; until
   * then, items are built from an empty list and default content.
   */
  private var selectedCertificates: Pair<List<CertificateForBuy>, CertificateContentDTO> =
    Pair(emptyList(), CertificateContentDTO())
  /**
   * Quantity per fixed-nominal certificate id; entries may hold 0, which Submit filters out.
   */
  private var amounts = mutableMapOf<Int, Int>()
  /**
   * Quantity per free-denomination certificate id; Submit sends every entry whatever its value.
   */
  private var presaleAmounts = mutableMapOf<Int, Int>()
  // Nominal range of the free-denomination certificate, null when there is none
  var selectedNominalRange: NominalRangeDTO? = null
    private set

  init {
    // drop(1) skips the first emitted location, so only later emissions reset the quantities.
    kmpPrefs.location
      .drop(1)
      .onEach { resetAmounts() }
      .launchIn(viewModelScope)
  }

  override val state = MutableStateFlow(
    State()
  )

  sealed class Effect {
    class ShowCertificates(val certificates: List<CertificateCheckoutDTO>) : Effect()
  }

  sealed class Wish {
    object LoadPage : Wish()
    object Submit : Wish()
    class UpdatePresaleAmount(val certificateId: Int, val amount: Int) : Wish()
    class UpdateAmount(val certificateId: Int, val amount: Int) : Wish()
    class AddPresaleCertificate(val certificateId: Int) : Wish()
    class ShowFailure(val throwable: Throwable?) : Wish()

    class Loaded(val items: List<Any>, val sliderItems: List<PosterItem>) : Wish()
    class ItemsLoaded(val items: List<Any>, val count: Int) : Wish()
  }

  data class State(
    val items: List<Any> = listOf(RetryItem()),
    val amountCertificates: Int = 0,
    val sliderItems: List<PosterItem> = emptyList(),
    val throwable: Throwable? = null,
  )

  override fun reduce(wish: Wish): State {
    val currentState = state.value

    return when (wish) {
      is Wish.LoadPage -> {
        loadIxbeRia()
        // While the load runs, the list goes back to a single RetryItem and any earlier error is
        // cleared.
        currentState.copy(items = listOf(RetryItem()), throwable = null)
      }

      is Wish.Loaded -> {
        currentState.copy(items = wish.items, sliderItems = wish.sliderItems, throwable = null)
      }

      is Wish.ItemsLoaded -> {
        currentState.copy(items = wish.items, amountCertificates = wish.count, throwable = null)
      }

      is Wish.ShowFailure -> {
        currentState.copy(throwable = wish.throwable)
      }

      is Wish.Submit -> {
        val list = arrayListOf<CertificateCheckoutDTO>()
        // create certificate for payment
        val nominalAmounts = amounts.filter { it.value > 0 }
        nominalAmounts.forEach {
          list.add(CertificateCheckoutDTO(it.key, it.value))
        }
        presaleAmounts.forEach {
          list.add(CertificateCheckoutDTO(it.key, it.value, true))
        }
        // For amounts {5 to 2, 7 to 0} and presaleAmounts {9 to 3}, the effect carries (5, 2) and
        // (9, 3, true), and the state is returned unchanged.
        eventChannel.trySend(Effect.ShowCertificates(list))
        currentState
      }

      is Wish.UpdateAmount -> {
        setAmount(wish.certificateId, wish.amount)
        // The state is unchanged here because the rebuilt items arrive afterwards as the
        // ItemsLoaded wish that setAmount sends.
        currentState
      }

      is Wish.UpdatePresaleAmount -> {
        setPresaleAmount(wish.certificateId, wish.amount)
        currentState
      }

      is Wish.AddPresaleCertificate -> {
        addPresaleCertificate(wish.certificateId)
        currentState
      }
    }
  }

  private fun setAmount(certificateId: Int, amount: Int) {
    amounts.let {
      // Both branches store the amount, so any id and any value, including 0 or negatives, is
      // accepted.
      if (it.containsKey(certificateId)) {
        it.replace(certificateId, amount)
      } else {
        it[certificateId] = amount
      }
      amounts = it
    }
    val items = builder.buildItems(
      selectedCertificates, amounts, presaleAmounts, selectedNominalRange != null
    )
    // The count adds both maps, so amountCertificates covers fixed and free-denomination
    // certificates together.
    val count = amounts.sumProducts() + presaleAmounts.sumProducts()
    stateChannel.trySend(Wish.ItemsLoaded(items, count))
  }

  private fun setPresaleAmount(certificateId: Int, amount: Int) {
    presaleAmounts.let {
      if (amount > 0) {
        // replace only changes an existing key, so this updates only an id already added by
        // addPresaleCertificate; other ids are ignored.
        it.replace(certificateId, amount)
      } else {
        // An amount of 0 or below empties the whole map, not just this id.
        it.clear()
      }
      presaleAmounts = it
    }
    val items = builder.buildItems(
      selectedCertificates, amounts, presaleAmounts, selectedNominalRange != null
    )
    val count = presaleAmounts.sumProducts() + amounts.sumProducts()
    stateChannel.trySend(Wish.ItemsLoaded(items, count))
  }

  private fun addPresaleCertificate(certificateId: Int) {
    presaleAmounts.let {
      // The quantity starts at 1 and overwrites any earlier value for that id.
      it[certificateId] = 1
      presaleAmounts = it
    }
    val items = builder.buildItems(
      selectedCertificates, amounts, presaleAmounts, selectedNominalRange != null
    )
    val count = presaleAmounts.sumProducts() + amounts.sumProducts()
    stateChannel.trySend(Wish.ItemsLoaded(items, count))
  }

  private fun resetAmounts() {
    // The maps are replaced, but selectedCertificates and selectedNominalRange stay, so the loaded
    // certificates are kept.
    amounts = mutableMapOf()
    presaleAmounts = mutableMapOf()
    val items = builder.buildItems(
      selectedCertificates, amounts, presaleAmounts, selectedNominalRange != null
    )
    val count = presaleAmounts.sumProducts() + amounts.sumProducts()
    stateChannel.trySend(Wish.ItemsLoaded(items, count))
  }

  private fun loadIxbeRia() {
    viewModelScope.launch {
      val result = getCertificateIxbeRiaUseCase.loadAvailableCertificates()
      result.onSuccess {
        // Only the first free-denomination certificate is used, and whether one exists decides the
        // flag passed to buildItems.
        val presaleCertificate = it.availableCertificates.firstOrNull { cert ->
          cert.isFreeDenomination
        }
        selectedNominalRange = presaleCertificate?.nominalRange
        val nominalCertificates = it.availableCertificates.filter { cert ->
          !cert.isFreeDenomination
        }
        val certificatesByNominal = nominalCertificates.map { cert ->
          cert.toCertificateForBuy()
        }
        val certificateContent = it.toCertificateContent()

        selectedCertificates = certificatesByNominal to certificateContent
        // Items are built with the current quantities, so amounts chosen before a reload are kept.
        val items = builder.buildItems(
          selectedCertificates, amounts, presaleAmounts, selectedNominalRange != null
        )
        val sliderItems = certificateContent.images.map { img ->
          PosterItem(img)
        }

        sendState(
          Wish.Loaded(items, sliderItems)
        )
      }
      result.onFailure {
        // Only the failure's cause is passed on, and it may be null.
        sendState(Wish.ShowFailure(it.cause))
      }
    }
  }
}
