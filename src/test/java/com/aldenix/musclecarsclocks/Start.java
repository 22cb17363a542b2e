/*
 * Runs the app once from the command line under Robolectric and prints what a user would see. main
 * stores the three arguments as system properties and hands control to JUnit, whose run reads them
 * back. run opens About in the chosen language and prints its text. It then binds each widget
 * size, picks the car and, for digital widgets, the colour, presses OK, fires that widget's own
 * alarm tick and prints its image, time and colour.
 */
package com.aldenix.musclecarsclocks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldenix.musclecarsclocks.providers.*;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The start: runs the app under Robolectric, Android's stand-in here, doing a home screen's part.
 * mvn -q process-test-classes exec:exec -Dstart="LANGUAGE CAR COLOUR", e.g. -Dstart="pt 'Ford Mustang 1969' red"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The analog sizes come first, then the digital ones, and this order is the order of the
	 * output lines.
	 */
	private static final Class<?>[] PROVIDERS = {
			WidgetProviderAnalogic_Small.class, WidgetProviderAnalogic_Medium.class,
			WidgetProviderAnalogic_Big.class, WidgetProviderAnalogic_Bigger.class,
			WidgetProviderDigital_Small.class, WidgetProviderDigital_Medium.class,
			WidgetProviderDigital_Big.class, WidgetProviderDigital_Bigger.class };

	public static void main(String[] args) {
		if (args.length != 3) {
			System.err.println("usage: LANGUAGE(en|pt) CAR COLOUR");
			// Exit code 2 marks a usage error, kept apart from 1, which marks a failed run.
			System.exit(2);
		}
		// Properties carry the arguments because JUnit builds its own Start instance and calls run
		// with no parameters.
		System.setProperty("start.language", args[0]);
		System.setProperty("start.car", args[1]);
		System.setProperty("start.colour", args[2]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit code is 0 only if run passed, so a script can tell a failed run apart.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String language = System.getProperty("start.language");
		// The language becomes a resource qualifier, so pt selects the Portuguese About page.
		RuntimeEnvironment.setQualifiers(language);
		String url = HomeScreen.openApp();
		System.out.println("About (" + language + "): " + url);
		// Strips the tags, then collapses each line break and the whitespace around it into one
		// newline, leaving the page text.
		System.out.println(HomeScreen.page(url).replaceAll("<[^>]*>", "").replaceAll("\\s*\\n\\s*", "\n").trim());
		System.out.println();

		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		for (Class<?> provider : PROVIDERS) {
			Class<? extends AppWidgetProvider> widgetProvider = provider.asSubclass(AppWidgetProvider.class);
			int id = HomeScreen.bind(widgetProvider);
			Activity settings = HomeScreen.configure(widgetProvider, id).get();
			// Only the digital settings have a colour spinner, so its presence tells the two kinds
			// of widget apart.
			boolean digital = settings.findViewById(R.id.spnColors) != null;
			pick(settings.findViewById(R.id.spnCelestialBodies), System.getProperty("start.car"), "car");
			if (digital) {
				pick(settings.findViewById(R.id.spnColors), System.getProperty("start.colour"), "colour");
			}
			settings.findViewById(R.id.btnOk).performClick();

			// Alarms from widgets bound earlier are still scheduled, so only the tick whose extra
			// id matches this widget is run.
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				Intent tick = shadowOf(alarm.operation).getSavedIntent();
				if (tick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) == id) {
					Class<?> service = Class.forName(tick.getComponent().getClassName());
					// Starting the tick's service draws the widget once, as the alarm would.
					Robolectric.buildService(service.asSubclass(Service.class), tick).create().startCommand(0, 1);
				}
			}

			View widget = HomeScreen.widget(id);
			String shown = provider.getSimpleName() + " #" + id + ": image "
					+ HomeScreen.drawableName(widget.findViewById(digital ? R.id.imgBackground : R.id.imgLogo));
			if (digital) {
				TextView time = widget.findViewById(R.id.txtTime);
				// %08X prints the ARGB colour as eight hex digits, so opaque red prints as
				// FFFF0000.
				shown += ", time " + time.getText() + String.format(", colour #%08X", time.getCurrentTextColor());
			}
			System.out.println(shown);
		}
	}

	/** Selects the item named as a user would; a name not in the list leaves the screen's default. */
	private static void pick(Spinner spinner, String name, String what) {
		for (int i = 0; i < spinner.getCount(); i++) {
			// Matching ignores case, so "ford mustang 1969" selects Ford Mustang 1969.
			if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(name)) {
				spinner.setSelection(i);
				return;
			}
		}
		// A name that is not found is reported but not fatal, and the run goes on with the
		// screen's default.
		System.out.println("The " + what + " \"" + name + "\" is not in the list; the screen keeps "
				+ spinner.getSelectedItem() + ".");
	}
}
