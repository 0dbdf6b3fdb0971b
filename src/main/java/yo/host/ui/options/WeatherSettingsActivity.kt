/*
 * Shows a weather settings screen whose rows, switches and report button are redrawn from state
 * objects published by a SettingsViewModel. doCreate subscribes listeners to the view model's
 * observable states and starts it, and doDestroy unsubscribes them and releases it. User taps go
 * back to the view model, which answers with new view states, dialog requests, or transition
 * states that open other screens for a result. Each result's request code is handed back to the
 * view model through selectIndex. Views are found by mapping a numeric state id to a layout id.
 */
package yo.host.ui.options

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import b6.Logger
import bb.BaseActivity
import ch.PropertyViewState
import ch.SettingsViewModel
import re.StationNames
import rs.lib.mp.event.EventListener
import se.SettingsIntents
import te.ActivityTransitionState
import te.ViewState
import t6.Localizer
import y8.AppHost
import yg.LocationSummary
import yo.app.R
import yo.lib.view.PropertyView
import yo.lib.view.YoSwitch
import yo.weather.ui.mp.CurrentWeatherSettingsActivity
import j5.ViewStates

class WeatherSettingsActivity : BaseActivity<Fragment>(AppHost.instance.contentLayout) {
    /**
     * One listener serves the current, forecast and location provider properties; updateProperty
     * tells them apart by state.id.
     */
    private val propertyStateListener = EventListener<PropertyViewState> { e -> updateProperty(e) }

    /**
     * Shared by the water temperature, UV index and rain chance switches, which are told apart by
     * state.id.
     */
    private val switchStateListener = EventListener<ViewState> { e -> updateSwitch(e) }

    private lateinit var viewModel: SettingsViewModel

    private val transitionListener = EventListener<ActivityTransitionState> { e -> launchTransition(e) }

    private val reportButtonListener = EventListener<ViewState> { e -> updateReportButton(e) }

    /**
     * Set at the start of doCreate; onActivityResult reads it to hold back results that arrive
     * before the view model is assigned.
     */
    private var created = false

    /**
     * -1 means no held-back result; any other value is a request code waiting to be applied in
     * doCreate.
     */
    private var pendingRequestCode = -1

    override fun doCreate(savedInstanceState: Bundle?) {
        created = true
        setContentView(R.layout.weather_settings_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        checkNotNull(supportActionBar).setDisplayHomeAsUpEnabled(true)

        title = Localizer.get("Weather")

        // The view model is scoped to this activity, so it outlives configuration changes while
        // this activity's views do not.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        viewModel.currentProviderProperty.add(propertyStateListener)
        viewModel.forecastProviderProperty.add(propertyStateListener)
        viewModel.transitionState.add(transitionListener)
        viewModel.reportButton.add(reportButtonListener)
        viewModel.waterTemperatureSwitch.add(switchStateListener)
        viewModel.uvIndexSwitch.add(switchStateListener)
        viewModel.rainChanceSwitch.add(switchStateListener)
        viewModel.locationProviderProperty.add(propertyStateListener)

        viewModel.retryDialogListener = { state -> showRetryDialog(state.message) }
        viewModel.confirmDialogListener = { state -> showConfirmDialog(state.message) }

        // Called only after every listener and dialog callback is attached, so any state it
        // publishes right away reaches the views.
        viewModel.start()

        // Applies a result that onActivityResult recorded before creation finished.
        if (pendingRequestCode != -1) {
            applySelectedIndex(pendingRequestCode)
        }
    }

    override fun doDestroy() {
        viewModel.currentProviderProperty.remove(propertyStateListener)
        viewModel.forecastProviderProperty.remove(propertyStateListener)
        viewModel.locationProviderProperty.remove(propertyStateListener)
        viewModel.waterTemperatureSwitch.remove(switchStateListener)
        viewModel.uvIndexSwitch.remove(switchStateListener)
        viewModel.rainChanceSwitch.remove(switchStateListener)
        viewModel.transitionState.remove(transitionListener)
        viewModel.reportButton.remove(reportButtonListener)

        // Released only after all listeners are removed, so nothing it emits during release
        // reaches this activity's views.
        viewModel.release()

        super.doDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive while isViewReady is false are dropped, not deferred.
        if (!isViewReady) return

        // A result arriving before creation is applied once the view model exists
        if (!created) {
            pendingRequestCode = requestCode
        } else {
            applySelectedIndex(requestCode)
        }
    }

    /**
     * The request code is passed through unchanged as the index; for example, a result from the
     * location screen (code 3) calls selectIndex(3).
     */
    private fun applySelectedIndex(requestCode: Int) {
        viewModel.selectIndex(requestCode)
    }

    /**
     * Ids 0, 1 and 5 are property rows and ids 2 to 4 are switches; any other id throws.
     */
    private fun getPropertyViewId(id: Int): Int {
        return when (id) {
            0 -> R.id.current_provider_property
            1 -> R.id.forecast_provider_property
            2 -> R.id.show_water_temperature
            3 -> R.id.show_uv_index
            4 -> R.id.show_rain_chance
            5 -> R.id.location_provider_property
            else -> throw IllegalArgumentException("Unknown id $id")
        }
    }

    /**
     * The request code picks the target screen and is reused as the key that onActivityResult
     * later passes to selectIndex.
     */
    private fun launchTransition(state: ActivityTransitionState) {
        val intent = when (state.requestCode) {
            1 -> Intent(this, CurrentWeatherSettingsActivity::class.java)
            2 -> SettingsIntents.create(null)
            3 -> Intent(this, LocationWeatherSettingsActivity::class.java)
            else -> null
        }
        startActivityForResult(intent, state.requestCode)
    }

    private fun finishWithResult() {
        setResult(RESULT_FIRST_USER)
        finish()
    }

    /**
     * Dismissing the dialog without pressing a button counts as No.
     */
    private fun showConfirmDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButton(Localizer.get("Yes")) { _, _ -> viewModel.confirmYes() }
        builder.setNegativeButton(Localizer.get("No")) { _, _ -> viewModel.confirmNo() }
        builder.setOnCancelListener { viewModel.confirmNo() }
        builder.create().show()
    }

    /**
     * The cancel listener is set on the built dialog rather than on the builder, but a back press
     * still maps to retryNo.
     */
    private fun showRetryDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButton(Localizer.get("Yes")) { _, _ -> viewModel.retryYes() }
        builder.setNegativeButton(Localizer.get("No")) { _, _ -> viewModel.retryNo() }
        val dialog = builder.create()
        dialog.setOnCancelListener { viewModel.retryNo() }
        dialog.show()
    }

    /**
     * Row 5 gets a formatted location summary, and row 0 shows the station name when stationInfo
     * is present; all other rows use the fallback text.
     */
    private fun getPropertySummary(state: PropertyViewState): CharSequence {
        val locationInfo = viewModel.locationInfo

        if (state.id == 5) return LocationSummary(locationInfo).format()
        if (state.id == 0) {
            return if (locationInfo.stationInfo == null) {
                state.fallbackSummary
            } else StationNames.format(locationInfo.stationInfo)
        }

        return state.fallbackSummary
    }

    private fun updateSwitch(state: ViewState) {
        val switch = findViewById<YoSwitch>(getPropertyViewId(state.id))
        // The old listener is removed before the checked state is set, so this redraw does not
        // call back into the view model.
        switch.setOnCheckedChangeListener(null)
        switch.text = state.text
        switch.isEnabled = state.enabled
        switch.isChecked = state.checked
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            viewModel.setSwitchState(isChecked, state)
        }
    }

    private fun updateProperty(state: PropertyViewState) {
        Logger.log(TAG, "updateProperty: " + state.id)
        val view = findViewById<PropertyView>(getPropertyViewId(state.id))
        view.setTitle(state.title)
        view.setSummary(getPropertySummary(state))
        // Caps long summaries, such as the location summary, at three lines.
        view.summary.maxLines = 3
        ViewStates.setVisible(view, state.visible)
        // The row's state id is passed to selectProperty, which may respond with a transition
        // state that opens another screen.
        view.setOnClickListener { viewModel.selectProperty(state.id) }
    }

    private fun updateReportButton(state: ViewState) {
        val button = findViewById<Button>(R.id.report_weather_button)
        button.text = state.text
        button.isEnabled = state.enabled
        ViewStates.setVisible(button, state.visible)
        // Reporting ends the screen with result code RESULT_FIRST_USER (1) for the caller.
        button.setOnClickListener { finishWithResult() }
    }

    companion object {
        private const val TAG = "WeatherSettingsActivity"
    }
}
