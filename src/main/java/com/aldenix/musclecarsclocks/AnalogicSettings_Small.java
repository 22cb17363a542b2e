/*
 * Configures the logo of one analog clock widget of this size, using a preferences file separate
 * from the other sizes. onCreate reads the widget id, loads the names and images, and calls
 * setaDefault to show the saved choice in the spinner. onClick on OK looks up the drawable whose
 * index matches the chosen name and writes it as "Logo-<id>". It then returns RESULT_OK and
 * refreshes the widget with a tap intent back to this activity. The activity finishes after either
 * button.
 */
package com.aldenix.musclecarsclocks;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Spinner;

import com.aldenix.musclecarsclocks.util.GetImageArray;

public class AnalogicSettings_Small extends Activity implements View.OnClickListener {
	private SharedPreferences config = null;
	private int[] backgrounds;
	/**
	 * Kept parallel to backgrounds, so a name and its drawable share an index.
	 */
	private String[] backgrounds_names;

	private int oldLogo;
	private int logo;

	private int widgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);		

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
		// Stays canceled unless OK saves a choice, so backing out reports the configuration as not
		// done.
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

			logo = R.drawable.chevrolet_camaro_1968;

			config = this.getSharedPreferences("WidgetProviderSolarSystemAnalogic_Small", Context.MODE_PRIVATE);

			backgrounds_names = getResources().getStringArray(R.array.background_itens_names);
			backgrounds = GetImageArray.getCircleImageArray();

			// Reads config, backgrounds and widgetId, so it has to come after they are set.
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
			String strBody =  spnBody.getSelectedItem().toString();

			// Matches ignoring case; a selection equal to backgrounds_names[4] makes logo
			// backgrounds[4]. If no name matches, logo keeps the default from onCreate.
			for (int i = 0; i < backgrounds_names.length; i++) {
				if (strBody.equalsIgnoreCase(backgrounds_names[i])) {
					logo = backgrounds[i];
					break;
				}
			}

			if (config != null && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				SharedPreferences.Editor configEditor = config.edit();

				configEditor.putInt(String.format("Logo-%d", widgetId), logo);

				// Written synchronously, so the value is stored before the widget is redrawn.
				configEditor.commit();

				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				setResult(RESULT_OK, resultValue);

				Context context = getApplicationContext();
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_analogic_layout);

				views.setImageViewResource(R.id.imgLogo, logo);

				AppWidgetManager manager = AppWidgetManager.getInstance(context);

				Intent intent = new Intent(context, AnalogicSettings_Small.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// A distinct data URI and request code per widgetId stop widgets from sharing one
				// PendingIntent, because intents that differ only in extras are equal to the
				// system. FLAG_UPDATE_CURRENT refreshes the extras.
				intent.setData(Uri.withAppendedPath(Uri.parse("widget_provider_analogic_small://widget/id/"), String.valueOf(widgetId)));
				PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				views.setOnClickPendingIntent(R.id.layAnalogic, pendingIntent);
				manager.updateAppWidget(widgetId, views);
			}
		}

		finish();
	}	

	private void setaDefault() {
		// Falls back to the onCreate default when nothing is stored. A stored value that is not in
		// backgrounds leaves the spinner unchanged.
		oldLogo = config.getInt(String.format("Logo-%d", widgetId), R.drawable.chevrolet_camaro_1968);

		Spinner spnBody = findViewById(R.id.spnCelestialBodies);
		for (int i = 0; i < backgrounds.length; i++) {
			if (oldLogo == backgrounds[i]) {		
				spnBody.setSelection(i);
				break;
			}
		}
	}
}
