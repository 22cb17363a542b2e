/*
 * Drives the Small analog widget through a home screen's steps. Binding draws a car under the
 * clock, and tapping opens its settings. The settings read and write the car under the key Logo-
 * plus the widget id. OK saves, returns RESULT_OK with the id, finishes and redraws. Cancel
 * returns RESULT_CANCELED and writes nothing, and a settings screen with no id finishes at once.
 */
package com.aldenix.musclecarsclocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.Spinner;

import com.aldenix.musclecarsclocks.providers.WidgetProviderAnalogic_Small;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Small analog widget; the other sizes take the same path. */
@RunWith(RobolectricTestRunner.class)
public class AnalogicWidgetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The file name must match the one the settings screen and provider use, or the seeded and
	 * checked keys would miss their values.
	 */
	private final SharedPreferences prefs =
			context.getSharedPreferences("WidgetProviderSolarSystemAnalogic_Small", Context.MODE_PRIVATE);

	@Test
	public void boundWidgetDrawsTheDefaultCarUnderTheClockAndOpensItsSettings() throws Exception {
		int id = HomeScreen.bind(WidgetProviderAnalogic_Small.class);
		View widget = HomeScreen.widget(id);

		assertEquals("chevrolet_camaro_1968", HomeScreen.drawableName(widget.findViewById(R.id.imgLogo)));
		assertTrue(widget.findViewById(R.id.analogClock1) instanceof AnalogClock);

		widget.findViewById(R.id.layAnalogic).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnalogicSettings_Small.class.getName(), started.getComponent().getClassName());
		assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void settingsPreselectTheSavedCarAndOkSavesAndDrawsTheChosenOne() throws Exception {
		int id = HomeScreen.bind(WidgetProviderAnalogic_Small.class);
		// Seeding the key before opening settings shows that the spinner is preselected from
		// storage and not from the widget's default car.
		prefs.edit().putInt("Logo-" + id, R.drawable.ford_mustang_1969).commit();

		Activity settings = HomeScreen.configure(WidgetProviderAnalogic_Small.class, id).get();
		Spinner cars = settings.findViewById(R.id.spnCelestialBodies);
		assertEquals("Ford Mustang 1969", cars.getSelectedItem());

		// Index 16 is the list position the assertions below expect to hold the Pontiac GTO 1970.
		cars.setSelection(16);
		settings.findViewById(R.id.btnOk).performClick();

		assertEquals(R.drawable.pontiac_gto_1970, prefs.getInt("Logo-" + id, 0));
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals(id, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(settings.isFinishing());
		// The widget shows the new car right after OK, with no further update from the test.
		assertEquals("pontiac_gto_1970", HomeScreen.drawableName(HomeScreen.widget(id).findViewById(R.id.imgLogo)));
	}

	@Test
	public void cancelReturnsCanceledAndSavesNothing() throws Exception {
		int id = HomeScreen.bind(WidgetProviderAnalogic_Small.class);
		Activity settings = HomeScreen.configure(WidgetProviderAnalogic_Small.class, id).get();
		((Spinner) settings.findViewById(R.id.spnCelestialBodies)).setSelection(3);
		settings.findViewById(R.id.btnCancel).performClick();

		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
		assertFalse(prefs.contains("Logo-" + id));
	}

	@Test
	public void settingsWithoutAWidgetIdFinishAtOnce() {
		// Started with no EXTRA_APPWIDGET_ID, the screen has no widget to configure and must
		// finish instead of waiting for input.
		Activity settings = Robolectric.buildActivity(AnalogicSettings_Small.class).setup().get();
		assertTrue(settings.isFinishing());
	}
}
