/*
 * Configures one digital clock widget: a background image and a text color. onCreate reads the
 * widget id, fills the color spinner from GetImageArray.getColors and preselects both spinners
 * from saved preferences via setaDefault. On OK, onClick stores the choices under "Logo-<id>" and
 * "TextColor-<id>", returns RESULT_OK and draws the widget with RemoteViews whose tap reopens this
 * activity. It then replaces any repeating alarm for this widget with one that starts
 * DigitalClockService_Big every second. Cancel only finishes.
 */
package com.aldenix.musclecarsclocks;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Spinner;

import com.aldenix.musclecarsclocks.services.DigitalClockService_Big;
import com.aldenix.musclecarsclocks.util.ColorSpinnerAdapter;
import com.aldenix.musclecarsclocks.util.GetImageArray;

import java.util.ArrayList;

public class DigitalSettings_Big extends Activity implements View.OnClickListener {
	private SharedPreferences config = null;
	private int[] backgrounds;
	private String[] backgrounds_names;
	/**
	 * Color strings for the spinner. Each must be accepted by Color.parseColor, which throws on
	 * input it does not recognize.
	 */
	private ArrayList<String> colors;

	private int logo;

	private int widgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings_digital);		

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
		// Stays canceled unless OK saves, so leaving early reports the configuration as not done.
		setResult(RESULT_CANCELED, resultValue);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			widgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

			if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
				finish();
			}

			logo = R.drawable.r_chevrolet_camaro_1968;

			config = this.getSharedPreferences("WidgetProviderSolarSystemDigital_Big", Context.MODE_PRIVATE);

			backgrounds_names = getResources().getStringArray(R.array.background_itens_names);
			backgrounds = GetImageArray.getRectangleImageArray();

			colors = GetImageArray.getColors(this);
			Spinner spnColors = findViewById(R.id.spnColors);
			ColorSpinnerAdapter adapter = new ColorSpinnerAdapter(this,-1, colors);
			spnColors.setAdapter(adapter);

			// Runs after config, backgrounds and colors are set, because it reads all of them.
			setaDefault();

			Button ok = findViewById(R.id.btnOk);
			Button cancel = findViewById(R.id.btnCancel);

			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);

		} else {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(findViewById(R.id.btnOk))) {
			Spinner spnBody = findViewById(R.id.spnCelestialBodies);
			Spinner spnColors = findViewById(R.id.spnColors);
			String strBody =  spnBody.getSelectedItem().toString();

			// Takes the drawable at the index whose name matches without regard to case. With no
			// match, logo keeps the default set in onCreate.
			for (int i = 0; i < backgrounds_names.length; i++) {
				if (strBody.equalsIgnoreCase(backgrounds_names[i])) {
					logo = backgrounds[i];
					break;
				}
			}
			// Stored as a packed ARGB int, which setaDefault compares against each parsed spinner
			// entry.
			int color = Color.parseColor(spnColors.getSelectedItem().toString()); 

			if (config != null && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				SharedPreferences.Editor configEditor = config.edit();

				configEditor.putInt(String.format("Logo-%d", widgetId), logo);
				configEditor.putInt(String.format("TextColor-%d", widgetId), color);				

				configEditor.commit();

				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				setResult(RESULT_OK, resultValue);

				Context context = getApplicationContext();
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_digital_layout);

				views.setImageViewResource(R.id.imgBackground, logo);
				// Text size and color are applied to txtTime through reflective RemoteViews
				// setters.
				views.setFloat(R.id.txtTime, "setTextSize", 50f);
				views.setInt(R.id.txtTime, "setTextColor", color);

				AppWidgetManager manager = AppWidgetManager.getInstance(context);

				Intent intent = new Intent(context, DigitalSettings_Big.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The per-widget data URI and the widgetId request code keep PendingIntents of
				// different widgets from being treated as the same one.
				intent.setData(Uri.withAppendedPath(Uri.parse("widget_provider_digital_big://widget/id/"), String.valueOf(widgetId)));				
				PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				views.setOnClickPendingIntent(R.id.layDigital, pendingIntent);
				manager.updateAppWidget(widgetId, views);

				AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

				Intent intentToFire = new Intent(getApplicationContext(), DigitalClockService_Big.class);
				intentToFire.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);	
				intentToFire.setData(Uri.withAppendedPath(Uri.parse("widget_provider_digital_big://widget/id/"), String.valueOf(widgetId)));				
				pendingIntent = PendingIntent.getService(getApplicationContext(), widgetId, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);

				// Cancels an alarm set earlier for this widget, matched by the same service and
				// data URI, so configuring again leaves one alarm rather than several.
				alarms.cancel(pendingIntent);

				intentToFire = new Intent(getApplicationContext(), DigitalClockService_Big.class);
				intentToFire.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);				
				intentToFire.setData(Uri.withAppendedPath(Uri.parse("widget_provider_digital_big://widget/id/"), String.valueOf(widgetId)));				
				pendingIntent = PendingIntent.getService(getApplicationContext(), widgetId, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);

				// Fires now and then every 1000 ms of elapsed time; this alarm type does not wake
				// a sleeping device.
				alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000, pendingIntent);
			}
		}

		finish();
	}	

	private void setaDefault() {
		int oldLogo = config.getInt(String.format("Logo-%d", widgetId), R.drawable.r_chevrolet_camaro_1968);

		Spinner spnBody = findViewById(R.id.spnCelestialBodies);
		for (int i = 0; i < backgrounds.length; i++) {
			if (oldLogo == backgrounds[i]) {		
				spnBody.setSelection(i);
				break;
			}
		}

		// Defaults to white when the widget has never saved a color.
		int oldColor = config.getInt(String.format("TextColor-%d", widgetId), Color.WHITE);

		Spinner spnColors = findViewById(R.id.spnColors);

		for (int i = 0; i < colors.size(); i++) {
			// Compares parsed ints, so a stored Color.WHITE would match an entry written as
			// "#FFFFFF".
			if (oldColor == Color.parseColor(colors.get(i))) {
				spnColors.setSelection(i);
				break;
			}
		}
	}
}
