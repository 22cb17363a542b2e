/*
 * Lets the user pick a background image and a time-text color for one digital clock widget, drawn
 * with text size 37. onCreate reads the widget id, loads the parallel name and image arrays plus
 * the color list, and calls setaDefault to preselect both spinners from values saved under that
 * id. On OK, onClick stores the choices in a preferences file for this size, redraws the widget,
 * makes a tap on it reopen this screen, and restarts a one-second repeating alarm for the clock
 * service. Any click then finishes the activity.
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

import com.aldenix.musclecarsclocks.services.DigitalClockService_Medium;
import com.aldenix.musclecarsclocks.util.ColorSpinnerAdapter;
import com.aldenix.musclecarsclocks.util.GetImageArray;

import java.util.ArrayList;

public class DigitalSettings_Medium extends Activity implements View.OnClickListener {
	
	/**
	 * Widget being configured; it is the suffix of both preference keys, the request code of both
	 * PendingIntents and the last segment of their data Uri.
	 */
	private int widgetId;
	/**
	 * Drawable resource id of the chosen background; starts as r_chevrolet_camaro_1968 and keeps
	 * its value on OK when the selected spinner text matches no entry in backgrounds_names.
	 */
	private int logo;
	/**
	 * Stays null when the intent has no extras, which onClick checks before writing.
	 */
	private SharedPreferences config = null;
	/**
	 * Color strings in a form Color.parseColor accepts; entry i backs position i of spnColors
	 * through the adapter.
	 */
	private ArrayList<String> colors;
	/**
	 * The code treats backgrounds_names[i], backgrounds[i] and spinner position i as one choice,
	 * so both arrays must keep the same length and order.
	 */
	private String[] backgrounds_names;
	private int[] backgrounds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_digital);
		
		Intent result = new Intent();
		result.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
		// Set first so that leaving by Cancel or back reports a cancelled configuration to the
		// widget host; onClick replaces it with RESULT_OK only after saving.
		setResult(RESULT_CANCELED, result);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if ( extras != null ) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if ( widgetId == AppWidgetManager.INVALID_APPWIDGET_ID ) {
				finish();
			}
			logo = R.drawable.r_chevrolet_camaro_1968;
			// The file is per widget size, and the keys inside carry the widget id, so widgets of
			// this size do not overwrite each other.
			config = this.getSharedPreferences(
					"WidgetProviderSolarSystemDigital_Medium", Context.MODE_PRIVATE);
			
			backgrounds_names = getResources().getStringArray(R.array.background_itens_names);
			backgrounds = GetImageArray.getRectangleImageArray();
			
			colors = GetImageArray.getColors(this);
			
			Spinner spnColors = findViewById(R.id.spnColors);		
			// The adapter must be in place before setaDefault, since setSelection picks an index
			// among the adapter's items.
			ColorSpinnerAdapter adapter = new ColorSpinnerAdapter(this, -1, colors);
			spnColors.setAdapter(adapter);
			
			setaDefault();
			
			Button btnOk = findViewById(R.id.btnOk);
			Button btnCancel = findViewById(R.id.btnCancel);
			
			// Both buttons share onClick, which tells them apart by comparing the clicked view
			// with btnOk.
			btnOk.setOnClickListener(this);
			btnCancel.setOnClickListener(this);
			
			
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu is empty.
		return true;
	}

	public void onClick(View v) {
		if ( v.equals(findViewById(R.id.btnOk))) {
			
			Spinner spnCelestialBodies = findViewById(R.id.spnCelestialBodies);
			Spinner spnColors = findViewById(R.id.spnColors);
			
			//
			// Celestial Bodies, update value of logo
			
			String str = spnCelestialBodies.getSelectedItem().toString();
			
			// Case-insensitive name match: if the selected text equals backgrounds_names[3], logo
			// becomes backgrounds[3].
			for ( int i = 0; i < backgrounds_names.length; i++ ){
				if (str.equalsIgnoreCase(backgrounds_names[i])){
					logo = backgrounds[i];
					break;
				}
			}
			
			//
			// Text color, update value of color
			
			int color = Color.parseColor(spnColors.getSelectedItem().toString());
			
			
			if ( config != null && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID ) {
				SharedPreferences.Editor configEditor = config.edit();
				
				// For widget 42 this stores Logo-42 and TextColor-42, the keys setaDefault reads
				// back; commit writes synchronously before the widget is redrawn.
				configEditor.putInt(String.format("Logo-%d", widgetId), logo);
				configEditor.putInt(String.format("TextColor-%d", widgetId), color);
				configEditor.commit();
				
				Intent result = new Intent();
				result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				setResult(RESULT_OK, result);
				
				// 
				// Build the widget's views and configure them
				Context context = getApplicationContext();
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_digital_layout);
				views.setImageViewResource(R.id.imgBackground, logo);
				// The float form of TextView.setTextSize uses scaled pixels, so this is 37sp.
				views.setFloat(R.id.txtTime, "setTextSize", 37f);
				views.setInt(R.id.txtTime, "setTextColor", color);
				
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				Intent intent_settings = new Intent(context, DigitalSettings_Medium.class);
				intent_settings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				// The PendingIntent starts the activity from the widget host rather than from an
				// activity of this app, so it needs a new task.
				intent_settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// Uri carrying the widget id
				Uri data = Uri.withAppendedPath(Uri.parse("widget_provider_digital_medium://widget/id/"), String.valueOf(widgetId));
				intent_settings.setData(data);
				
				PendingIntent pending_intent = PendingIntent.getActivity(context, widgetId, intent_settings, PendingIntent.FLAG_UPDATE_CURRENT);
				views.setOnClickPendingIntent(R.id.layDigital, pending_intent);
				appWidgetManager.updateAppWidget(widgetId, views);
				
				AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);	
				
				Intent intent_clock = new Intent(context, DigitalClockService_Medium.class);
				intent_clock.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				intent_clock.setData(data);
				pending_intent = PendingIntent.getService(context, widgetId, intent_clock, PendingIntent.FLAG_UPDATE_CURRENT);
				// Built the same as the intent scheduled below, so it matches and removes any
				// earlier alarm for this widget, for example when the widget is reconfigured.
				am.cancel(pending_intent);
								
				intent_clock = new Intent(context, DigitalClockService_Medium.class);
				intent_clock.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				intent_clock.setData(data);
				pending_intent = PendingIntent.getService(context, widgetId, intent_clock, PendingIntent.FLAG_UPDATE_CURRENT);
				// ELAPSED_REALTIME starting now fires at once and then every 1000 ms, and it does
				// not wake a sleeping device.
				am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000, pending_intent);
			}
		}
		// Runs for both buttons; after Cancel the result stays RESULT_CANCELED from onCreate.
		finish();
	}
	
	/**
	 * Reads config, backgrounds and colors, so onCreate must set all three first; when a saved
	 * value matches no entry, that spinner keeps its current selection.
	 */
	private void setaDefault() {
		
		int old = config.getInt(String.format("Logo-%d", widgetId), R.drawable.r_chevrolet_camaro_1968); 
		
		Spinner spnCelestialBodies = findViewById(R.id.spnCelestialBodies);
		
		for ( int i = 0; i < backgrounds.length; i++ ) {
			// The saved logo is a resource id, so it is located by its position in backgrounds.
			if (old == backgrounds[i]) {
				spnCelestialBodies.setSelection(i);
				break;
			}
		}
		
		// White is the fallback when nothing is saved for this widget.
		old = config.getInt(String.format("TextColor-%d", widgetId), Color.WHITE);
		
		Spinner spnColors = findViewById(R.id.spnColors);
		
		for ( int i = 0; i < colors.size(); i++ ){
			// Each string is parsed again so it can be compared with the stored int; the first
			// entry with an equal value is selected.
			if(old==Color.parseColor(colors.get(i))){
				spnColors.setSelection(i);
				break;
			}
		}
	}

}
