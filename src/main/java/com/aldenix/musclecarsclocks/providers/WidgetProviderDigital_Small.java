/*
 * Keeps per-widget state for digital clock widgets of this size in one preferences file and clears
 * it when widgets go away. onUpdate builds no views; it only flags each id with "Update-<id>".
 * onDeleted cancels each id's pending alarm aimed at DigitalClockService_Small and removes that
 * widget's Logo, TextColor and Update keys. onDisabled, run when the last widget of this provider
 * is gone, stops the service.
 */
package com.aldenix.musclecarsclocks.providers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.aldenix.musclecarsclocks.services.DigitalClockService_Small;

public class WidgetProviderDigital_Small extends AppWidgetProvider {

    // Класс-провайдер. Методы обрабатывают события: 'создание/обновление виджета' и 'удаление виджета'.

    public static final String URI_SCHEME = "widget_provider_digital_small";

    /**
     * For widget 7 this stores "Update-7" = true; an empty id array writes nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int widgetId : appWidgetIds) {
            SharedPreferences properties = context.getSharedPreferences("WidgetProviderSolarSystemDigital_Small", Context.MODE_PRIVATE);
            SharedPreferences.Editor configEditor = properties.edit();

            // Маркировка обновления виджета
            configEditor.putBoolean(String.format("Update-%d", widgetId), true);
            // commit writes synchronously, so the flag is persisted before the next id is
            // processed.
            configEditor.commit();
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // A null array skips all cleanup; an empty one skips the loop but still reaches the base
        // call after it.
        if (appWidgetIds != null) {
            for (int widgetId : appWidgetIds) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, DigitalClockService_Small.class);

                // Установка интента с Extra значением 'id виджета'
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                Uri data = Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"), String.valueOf(widgetId));
                intent.setData(data);

                // Получение интента, который покрывает 'виджет'
                // Определить его можно по установкам - setData и FilterEquals (соответственно)
                PendingIntent pendingIntent = PendingIntent.getService(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Отмена ожидания из AlarmManager-а
                alarmManager.cancel(pendingIntent);

                // Пока находимся внутри класса 'WidgetProviderDigital_Small',
                // Удаляем файл конфигурации для текущего виджета
                SharedPreferences config = context.getSharedPreferences("WidgetProviderSolarSystemDigital_Small", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = config.edit();

                // 1. Удаление информации с логотипом: "Настройки виджета".
                // 2. Удаление информации о цвете: "Настройки виджета".
                // 3. Удаление информации об обновлении содержимого внутри виджета.
                edit.remove(String.format("Logo-%d", widgetId));
                // Only this widget's three keys are removed; keys of other ids in the same file
                // stay.
                edit.remove(String.format("TextColor-%d", widgetId));
                edit.remove(String.format("Update-%d", widgetId));
                // Synchronous commit, so the removal is on disk before the next id is handled.
                edit.commit();
            }
            // This runs the base-class onDisabled directly, not the override below, so the service
            // is not stopped by this call.
            super.onDisabled(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Останавливаем сервис цифровых часов
        Intent service = new Intent(context, DigitalClockService_Small.class);

        // Stops the service started for this size only; the other sizes use their own service
        // classes.
        context.stopService(service);
        super.onDisabled(context);
    }
}
