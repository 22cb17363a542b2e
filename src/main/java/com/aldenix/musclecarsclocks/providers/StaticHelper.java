/*
 * Holds public static string constants naming intent actions for widget refresh, click and
 * settings.
 */
package com.aldenix.musclecarsclocks.providers;

public class StaticHelper {
	public static String ACTION_WIDGET_REFRESH = "ActionReceiverRefresh";
	public static String ACTION_CLICK = "ActionClickWidget";
	public static String ACTION_SETTINGS = "ActionSettingsWidget";
}
