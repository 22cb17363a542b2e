/*
 * Drives the Small digital widget from settings to a ticking clock. OK stores the car under Logo-
 * and the text colour under TextColor-, each followed by the widget id. It also schedules a
 * repeating one-second alarm that starts DigitalClockService_Small, which draws the time, the
 * colour and the car image. An Update- key decides whether the service applies the stored colour.
 * Deleting the widget cancels the alarm and drops all three keys, while Cancel stores and
 * schedules nothing.
 */
package com.aldenix.musclecarsclocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.aldenix.musclecarsclocks.providers.WidgetProviderDigital_Small;
import com.aldenix.musclecarsclocks.services.DigitalClockService_Big;
import com.aldenix.musclecarsclocks.services.DigitalClockService_Bigger;
import com.aldenix.musclecarsclocks.services.DigitalClockService_Medium;
import com.aldenix.musclecarsclocks.services.DigitalClockService_Small;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

/** The Small digital widget; the other sizes take the same path. */
@RunWith(RobolectricTestRunner.class)
public class DigitalWidgetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs =
			context.getSharedPreferences("WidgetProviderSolarSystemDigital_Small", Context.MODE_PRIVATE);
	/**
	 * Robolectric's alarm manager keeps scheduled alarms in a list the tests can read, so the
	 * schedule is checked without waiting for time to pass.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	/** Binds a widget and presses OK on its settings with the Dodge Charger 1973 in red. */
	private Activity configureRedCharger(int id) throws Exception {
		// Positions 8 and 2, selected next, are those the callers' assertions expect to hold the
		// Dodge Charger 1973 and red.
		Activity settings = HomeScreen.configure(WidgetProviderDigital_Small.class, id).get();
		((Spinner) settings.findViewById(R.id.spnCelestialBodies)).setSelection(8);
		((Spinner) settings.findViewById(R.id.spnColors)).setSelection(2);
		settings.findViewById(R.id.btnOk).performClick();
		return settings;
	}

	@Test
	public void okSavesSchedulesTheClockAndTheServiceDrawsTheWidget() throws Exception {
		int id = HomeScreen.bind(WidgetProviderDigital_Small.class);
		Activity settings = configureRedCharger(id);

		// The car is stored as a drawable resource id and the colour as a parsed ARGB int, not as
		// the spinner strings.
		assertEquals(R.drawable.r_dodge_charger_1973, prefs.getInt("Logo-" + id, 0));
		assertEquals(Color.RED, prefs.getInt("TextColor-" + id, 0));
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals(id, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// A 1000 ms interval makes the seconds advance, and the alarm fires a service intent, not
		// a broadcast.
		assertEquals(1000, alarm.getIntervalMs());
		Intent tick = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		assertEquals(DigitalClockService_Small.class.getName(), tick.getComponent().getClassName());

		// Starting the service with the alarm's own intent runs one tick as the alarm would, and
		// that tick is what draws the widget.
		Robolectric.buildService(DigitalClockService_Small.class, tick).create().startCommand(0, 1);
		View widget = HomeScreen.widget(id);
		TextView time = widget.findViewById(R.id.txtTime);
		// The pattern allows text around H:MM:SS, and the message shows the actual text when the
		// check fails.
		assertTrue(time.getText().toString(), time.getText().toString().matches(".*\\d{1,2}:\\d{2}:\\d{2}.*"));
		assertEquals(Color.RED, time.getCurrentTextColor());
		assertEquals("r_dodge_charger_1973", HomeScreen.drawableName(widget.findViewById(R.id.imgBackground)));

		widget.findViewById(R.id.layDigital).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DigitalSettings_Small.class.getName(), started.getComponent().getClassName());
		assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void serviceKeepsTheLayoutsLookUntilTheProviderMarkedTheWidget() throws Exception {
		int id = HomeScreen.bind(WidgetProviderDigital_Small.class);
		// With Update- removed while red is stored, the service still draws the time but leaves
		// the layout's white text colour.
		prefs.edit().remove("Update-" + id).putInt("TextColor-" + id, Color.RED).commit();
		Intent tick = new Intent(context, DigitalClockService_Small.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);

		Robolectric.buildService(DigitalClockService_Small.class, tick).create().startCommand(0, 1);

		TextView time = HomeScreen.widget(id).findViewById(R.id.txtTime);
		assertFalse(time.getText().toString().isEmpty());
		assertEquals(Color.WHITE, time.getCurrentTextColor());
	}

	@Test
	public void clockServicesRestartedByTheSystemWithNoIntentDoNotCrash() {
		for (Class<? extends Service> clock : Arrays.asList(DigitalClockService_Small.class,
				DigitalClockService_Medium.class, DigitalClockService_Big.class, DigitalClockService_Bigger.class)) {
			// The system passes a null intent when it restarts a service, so each size is called
			// directly with one and must not throw.
			Robolectric.buildService(clock).create().get().onStartCommand(null, 0, 1);
		}
	}

	@Test
	public void colourRowsShowTheirColoursAndReopeningPreselectsTheSavedChoice() throws Exception {
		int id = HomeScreen.bind(WidgetProviderDigital_Small.class);
		Activity first = HomeScreen.configure(WidgetProviderDigital_Small.class, id).get();
		Spinner colors = first.findViewById(R.id.spnColors);
		// A widget that has never been configured starts on white.
		assertEquals("white", colors.getSelectedItem());

		SpinnerAdapter adapter = colors.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row's painted background must equal the parsed item, both in the closed view
			// and in the drop-down list.
			int color = Color.parseColor((String) adapter.getItem(i));
			View shown = adapter.getView(i, null, colors).findViewById(R.id.viewColor);
			View dropped = adapter.getDropDownView(i, null, colors).findViewById(R.id.viewColor);
			assertEquals(color, ((ColorDrawable) shown.getBackground()).getColor());
			assertEquals(color, ((ColorDrawable) dropped.getBackground()).getColor());
		}

		configureRedCharger(id);
		// Reopening reads the stored resource id and colour back into spinner positions.
		Activity reopened = HomeScreen.configure(WidgetProviderDigital_Small.class, id).get();
		assertEquals("Dodge Charger 1973", ((Spinner) reopened.findViewById(R.id.spnCelestialBodies)).getSelectedItem());
		assertEquals("red", ((Spinner) reopened.findViewById(R.id.spnColors)).getSelectedItem());
	}

	@Test
	public void deletingTheWidgetCancelsItsAlarmAndRemovesItsKeys() throws Exception {
		int id = HomeScreen.bind(WidgetProviderDigital_Small.class);
		configureRedCharger(id);
		// Exactly one alarm exists after OK, so the empty list after deletion proves that this
		// alarm was cancelled.
		assertEquals(1, alarms.getScheduledAlarms().size());

		// The deletion reaches the provider as an APPWIDGET_DELETED broadcast, not through the
		// settings screen.
		HomeScreen.delete(WidgetProviderDigital_Small.class, id);

		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertFalse(prefs.contains("Logo-" + id));
		assertFalse(prefs.contains("TextColor-" + id));
		assertFalse(prefs.contains("Update-" + id));
	}

	@Test
	public void cancelReturnsCanceledAndSavesNothing() throws Exception {
		int id = HomeScreen.bind(WidgetProviderDigital_Small.class);
		Activity settings = HomeScreen.configure(WidgetProviderDigital_Small.class, id).get();
		((Spinner) settings.findViewById(R.id.spnColors)).setSelection(2);
		settings.findViewById(R.id.btnCancel).performClick();

		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
		assertFalse(prefs.contains("Logo-" + id));
		assertFalse(prefs.contains("TextColor-" + id));
		// No alarm is scheduled on Cancel, so no service ever ticks for this widget.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
