/*
 * Updates one clock widget whenever it is started with a widget id. It loads that widget's saved
 * logo and text color from a private preferences file, writes the current time at 18 sp, and sets
 * a tap to open the matching settings activity before handing the views to the widget manager.
 */
package com.aldenix.musclecarsclocks.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.aldenix.musclecarsclocks.DigitalSettings_Small;
import com.aldenix.musclecarsclocks.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DigitalClockService_Small extends Service {
	
	/**
	 * Produces times like "3:07:45 PM" in US English; the locale is taken once, when this service
	 * instance is made.
	 */
	private DateFormat format = SimpleDateFormat.getTimeInstance(
			DateFormat.MEDIUM, Locale.getDefault());
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Context context = getApplicationContext();
		SharedPreferences config = context.getSharedPreferences("WidgetProviderSolarSystemDigital_Small", Context.MODE_PRIVATE);
		
        // Both a null restart intent and an intent without the extra end up as the invalid id, and
        // no update is sent.
        int widgetId = intent == null ? AppWidgetManager.INVALID_APPWIDGET_ID : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Widget 5 reads "Update-5"; only when that is true are "Logo-5" and "TextColor-5"
			// applied, with defaults for missing values.
			boolean update = config.getBoolean(String.format("Update-%d", widgetId), false);
			
			AppWidgetManager awm = AppWidgetManager.getInstance(context);
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.widget_digital_layout);
			
			if (update) {
				int logo = config.getInt(String.format("Logo-%d", widgetId),
						R.drawable.r_chevrolet_camaro_1968);
				int color = config.getInt(String.format("TextColor-%d", widgetId),
						Color.WHITE);
				
				rv.setImageViewResource(R.id.imgBackground, logo);
				rv.setFloat(R.id.txtTime, "setTextSize", 18f);
				rv.setInt(R.id.txtTime, "setTextColor", color);
			}
			           
	        rv.setTextViewText(R.id.txtTime, format.format(new Date()));
        
			Intent i = new Intent(context, DigitalSettings_Small.class);
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	
	    	// The widget id in this URI makes each widget's intent differ, so taps open settings
	    	// for the right widget.
	    	Uri data = Uri.withAppendedPath(Uri.parse("widget_provider_digital_small://widget/id/"), 
	                                    String.valueOf(widgetId));
	        i.setData(data);

			PendingIntent pi = PendingIntent.getActivity(context, widgetId, i, PendingIntent.FLAG_UPDATE_CURRENT);
			rv.setOnClickPendingIntent(R.id.layDigital, pi);
	        
			// updateAppWidget swaps in these views completely, which is why the time and click
			// target are set on every call.
			awm.updateAppWidget(widgetId, rv);
        }
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
