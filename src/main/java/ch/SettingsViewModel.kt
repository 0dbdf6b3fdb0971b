/*
 * Holds the weather settings screen's state and publishes it through Signals that a view
 * subscribes to. start pushes the three provider rows, the three switches and the report button.
 * Later calls push updated rows after a change is stored on the shared AppHost. selectProperty
 * emits the request code for opening a sub-screen. selectIndex is called with that code on return:
 * it refreshes the rows and may raise a confirm or retry dialog through the listener callbacks,
 * which release clears.
 */
package ch

import android.app.Application
import android.location.LocationManager
import androidx.lifecycle.AndroidViewModel
import rs.lib.mp.event.Signal
import te.ActivityTransitionState
import te.DialogState
import te.ViewState
import t6.Localizer
import y8.AppHost

class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val currentProviderProperty = Signal<PropertyViewState>()
    val forecastProviderProperty = Signal<PropertyViewState>()
    val locationProviderProperty = Signal<PropertyViewState>()
    val waterTemperatureSwitch = Signal<ViewState>()
    val uvIndexSwitch = Signal<ViewState>()
    val rainChanceSwitch = Signal<ViewState>()
    val reportButton = Signal<ViewState>()
    val transitionState = Signal<ActivityTransitionState>()

    var retryDialogListener: ((DialogState) -> Unit)? = null
    var confirmDialogListener: ((DialogState) -> Unit)? = null

    private val host = AppHost.instance

    val locationInfo get() = host.locationInfo

    fun start() {
        dispatchProperties()
        // Switch ids 2 to 4 match the keys of the host's switch map and the array indexes id - 2.
        for (id in 2..4) dispatchSwitch(id)
        reportButton.dispatch(ViewState(6, Localizer.get("Report weather"), true, true, false))
    }

    fun release() {
        retryDialogListener = null
        confirmDialogListener = null
    }

    private fun dispatchProperties() {
        currentProviderProperty.dispatch(PropertyViewState(0, Localizer.get("Current weather"), host.currentProvider, true))
        forecastProviderProperty.dispatch(PropertyViewState(1, Localizer.get("Weather forecast"), host.forecastProvider, true))
        locationProviderProperty.dispatch(PropertyViewState(5, Localizer.get("Location"), "", true))
    }

    private fun dispatchSwitch(id: Int) {
        // An id outside 2..4 throws on the array index. For example, id 3 picks index 1, which is
        // the UV index title and signal.
        val title = Localizer.get(arrayOf("Show water temperature", "Show UV index", "Show chance of rain")[id - 2])
        val signal = arrayOf(waterTemperatureSwitch, uvIndexSwitch, rainChanceSwitch)[id - 2]
        signal.dispatch(ViewState(id, title, true, true, host.switches.getValue(id)))
    }

    fun setSwitchState(checked: Boolean, state: ViewState) {
        host.switches[state.id] = checked
        dispatchSwitch(state.id)
    }

    fun selectProperty(id: Int) {
        // Row 0 maps to request code 1 and row 1 maps to 3. Any other id, such as 5 for location,
        // maps to 2.
        transitionState.dispatch(ActivityTransitionState(if (id == 0) 1 else if (id == 1) 3 else 2))
    }

    fun selectIndex(requestCode: Int) {
        dispatchProperties()
        // After the current provider is picked, the user is offered to copy it to the forecast,
        // but only when the two differ.
        if (requestCode == 1 && host.forecastProvider != host.currentProvider) {
            confirmDialogListener?.invoke(DialogState(Localizer.get("Use %s for the forecast too?").format(host.currentProvider)))
        }
        if (requestCode == 2 && !getApplication<Application>().getSystemService(LocationManager::class.java).isLocationEnabled) {
            retryDialogListener?.invoke(DialogState(Localizer.get("Location is off. Open the settings again?")))
        }
    }

    fun confirmYes() {
        host.forecastProvider = host.currentProvider
        dispatchProperties()
    }

    fun confirmNo() {}

    fun retryYes() = selectProperty(5)

    fun retryNo() {}
}
