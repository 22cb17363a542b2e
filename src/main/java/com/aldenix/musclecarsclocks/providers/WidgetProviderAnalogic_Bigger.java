/*
 * Redraws every analog clock widget of this size that the system asks to update. For each id it
 * reads the chosen logo from this size's preferences file and puts it into a fresh RemoteViews. It
 * then makes a tap anywhere on the layout open the settings screen for that same id, and pushes
 * the views to the host.
 */
package com.aldenix.musclecarsclocks.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import com.aldenix.musclecarsclocks.AnalogicSettings_Bigger;
import com.aldenix.musclecarsclocks.R;

public class WidgetProviderAnalogic_Bigger extends AppWidgetProvider {

    // Класс-провайдер. Метод обрабатывает событие: 'создание/обновление виджета'.
    public static final String URI_SCHEME = "widget_provider_analogic_bigger";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int widgetId : appWidgetIds) {

            // The preferences file is separate per size, so logo choices of different sizes never
            // mix; widget 42 uses key "Logo-42", with the default drawable when the key is absent.
            SharedPreferences properties = context.getSharedPreferences("WidgetProviderSolarSystemAnalogic_Bigger", Context.MODE_PRIVATE);

            // Имя файла для виджета соответствует объекту: Bigger
            // Если значения нет, тогда используем стандартное оформление...
            int logoId = properties.getInt(String.format("Logo-%d", widgetId), R.drawable.chevrolet_camaro_1968);

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_analogic_layout);
            rv.setImageViewResource(R.id.imgLogo, logoId);

            // При нажатии на виджет (любую его часть) производим старт: "Настройки виджета"
            Intent intent = new Intent(context, AnalogicSettings_Bigger.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"), String.valueOf(widgetId));
            intent.setData(data);
            // The widget id is the request code, and FLAG_UPDATE_CURRENT replaces extras of an
            // existing matching pending intent instead of keeping stale ones.
            PendingIntent pIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.layAnalogic, pIntent);

            // Without this push the host keeps its old views and the logo and tap handler are not
            // shown.
            appWidgetManager.updateAppWidget(widgetId, rv);
        }
    }
}
