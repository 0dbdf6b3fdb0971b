/*
 * Robolectric tests that drive the weather settings screen end to end through the shared AppHost
 * singleton. Each test instance first resets the host and then builds the screen, so the order of
 * the fields matters. The helpers tap rows, run the picked sub-screen for real, feed its result
 * back, and click dialog buttons.
 */
package yo.host.ui.options

import android.app.Activity
import android.app.AlertDialog
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import re.StationInfo
import y8.AppHost
import yg.LocationInfo
import yo.app.R
import yo.lib.view.PropertyView
import yo.lib.view.YoSwitch

@RunWith(RobolectricTestRunner::class)
class WeatherSettingsActivityTest {
    /**
     * AppHost.instance is shared state, so every field is set here before the activity field below
     * reads it during setup.
     */
    private val host = AppHost.instance.apply {
        currentProvider = "yr.no"
        forecastProvider = "yr.no"
        locationInfo = LocationInfo("London", "United Kingdom", StationInfo("EGLL", "Heathrow"))
        switches.putAll(mapOf(2 to false, 3 to true, 4 to true))
    }

    private fun start() = buildActivity(WeatherSettingsActivity::class.java).setup().get()

    private val activity = start()

    private fun summaries() = listOf(R.id.current_provider_property, R.id.forecast_provider_property, R.id.location_provider_property)
        .map { activity.findViewById<PropertyView>(it).summary.text.toString() }

    private fun Activity.switches() = listOf(R.id.show_water_temperature, R.id.show_uv_index, R.id.show_rain_chance)
        .map { findViewById<YoSwitch>(it) }

    /**
     * Clicks the view and returns the next activity started for a result, or null if none was
     * started.
     */
    private fun tap(id: Int) = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivityForResult }

    /**
     * Clicks a button on the latest alert dialog, drains the main looper so the button's handler
     * runs, and returns the dialog's message.
     */
    private fun answer(button: Int): CharSequence {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(dialog).message
    }

    /**
     * Taps a row and checks its request code. Then it builds the started screen by class name,
     * clicks the provider's list position, and delivers that screen's result code back.
     */
    private fun pick(row: Int, requestCode: Int, provider: String) {
        val started = tap(row)
        assertEquals(requestCode, started.requestCode)
        val screen = buildActivity(Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java)).setup().get()
        (shadowOf(screen).contentView as ListView).performItemClick(null, host.providers.indexOf(provider), 0)
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, null)
    }

    @Test
    fun opensWithRowsSwitchesAndReportButton() {
        assertEquals("Weather", activity.title)
        // With a station set, the first row shows the station as name (id), and the location row
        // shows name, country.
        assertEquals(listOf("Heathrow (EGLL)", "yr.no", "London, United Kingdom"), summaries())
        assertEquals(listOf(false, true, true), activity.switches().map { it.isChecked })
        assertEquals("Report weather", activity.findViewById<Button>(R.id.report_weather_button).text)
    }

    @Test
    fun pickedProvidersComeBack() {
        host.locationInfo = LocationInfo("London", "United Kingdom", null)
        pick(R.id.current_provider_property, 1, "Foreca")
        // Once the providers differ, the confirm dialog appears. Answering No leaves the forecast
        // at yr.no, while answering Yes copies Foreca into it.
        assertEquals("Use Foreca for the forecast too?", answer(AlertDialog.BUTTON_NEGATIVE))
        assertEquals("yr.no", summaries()[1])
        pick(R.id.current_provider_property, 1, "Foreca")
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Foreca", summaries()[1])
        pick(R.id.forecast_provider_property, 3, "Open-Meteo")
        assertEquals(listOf("Foreca", "Open-Meteo"), summaries().take(2))
    }

    @Test
    fun locationStillOffAsksToOpenTheSettingsAgain() {
        // With location disabled, returning from request code 2 raises the retry dialog. Answering
        // Yes starts the location screen again with code 2.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val started = tap(R.id.location_provider_property)
        shadowOf(activity).receiveResult(started.intent, 0, null)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(2, 2), listOf(started.requestCode, shadowOf(activity).nextStartedActivityForResult.requestCode))
    }

    @Test
    fun switchPressesAreKept() {
        activity.switches().forEach { it.isPressed = true; it.performClick() }
        // The expected list covers the first screen and then a fresh one. The toggled values
        // persist in AppHost, so both screens read true, false, false.
        assertEquals(listOf(true, false, false, true, false, false), (activity.switches() + start().switches()).map { it.isChecked })
    }

    @Test
    fun reportWeatherEndsTheScreenWithResultOne() {
        tap(R.id.report_weather_button)
        assertEquals(1, shadowOf(activity).resultCode)
    }
}
