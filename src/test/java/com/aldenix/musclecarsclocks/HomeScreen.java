/*
 * Plays the launcher's part using only what the manifest and each provider's appwidget-provider
 * XML declare, so a wrong receiver, layout or configure entry fails here as it would on a device.
 * providerInfo finds that XML, and bind and configure read initialLayout and configure from it.
 * widget, drawableName and page then read back what Robolectric's widget manager and the assets
 * hold.
 */
package com.aldenix.musclecarsclocks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/**
 * Does a home screen's part, and no more, with the app's manifest and provider info: starts the app,
 * binds widgets, opens their configure screens, deletes them, and reads what they show.
 */
public final class HomeScreen {
	/**
	 * This namespace is needed to look up the android: attributes in the provider XML.
	 */
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private HomeScreen() {
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The provider's info from its APPWIDGET_UPDATE receiver, as the widget service reads it. */
	private static XmlResourceParser providerInfo(Class<? extends AppWidgetProvider> provider) throws Exception {
		PackageManager pm = app().getPackageManager();
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app().getPackageName());
		// GET_META_DATA is needed, because without it the receiver's meta-data is absent and the
		// XML cannot be loaded.
		for (ResolveInfo receiver : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
			ActivityInfo info = receiver.activityInfo;
			if (info.name.equals(provider.getName())) {
				XmlResourceParser parser = info.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
				// Skips the prolog to the root start tag, so the attribute reads that follow
				// address the appwidget-provider element.
				while (parser.next() != XmlResourceParser.START_TAG) {
				}
				return parser;
			}
		}
		// A provider that is not declared as an APPWIDGET_UPDATE receiver fails loudly here
		// instead of binding a layout of 0.
		throw new AssertionError(provider.getSimpleName() + " is no APPWIDGET_UPDATE receiver");
	}

	/** Starts the app as the launcher does, with About, and returns the URL of the page it loaded. */
	public static String openApp() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		return shadowOf((WebView) about.findViewById(R.id.webBrowser)).getLastLoadedUrl();
	}

	/** The bundled page that a file:///android_asset/ URL names. */
	public static String page(String url) throws Exception {
		return new String(app().getAssets().open(url.substring("file:///android_asset/".length())).readAllBytes(),
				StandardCharsets.UTF_8);
	}

	/** Binds a new widget id to the provider with its initial layout, which sends the provider its update. */
	public static int bind(Class<? extends AppWidgetProvider> provider) throws Exception {
		int layout = providerInfo(provider).getAttributeResourceValue(ANDROID, "initialLayout", 0);
		// The returned id is the one later passed to configure, widget and delete for this widget.
		return shadowOf(AppWidgetManager.getInstance(app())).createWidget(provider, layout);
	}

	/** Opens the provider's configure screen for the widget id, as APPWIDGET_CONFIGURE. */
	public static ActivityController<? extends Activity> configure(Class<? extends AppWidgetProvider> provider, int widgetId)
			throws Exception {
		String configure = providerInfo(provider).getAttributeValue(ANDROID, "configure");
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app().getPackageName());
		// The activity must also answer APPWIDGET_CONFIGURE in the manifest, because naming it in
		// the provider XML alone is not enough.
		for (ResolveInfo activity : app().getPackageManager().queryIntentActivities(intent, 0)) {
			if (activity.activityInfo.name.equals(configure)) {
				intent.setComponent(new ComponentName(app(), configure)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				// setup runs create, start and resume, so the screen is ready for clicks when it
				// is returned.
				return Robolectric.buildActivity(Class.forName(configure).asSubclass(Activity.class), intent).setup();
			}
		}
		throw new AssertionError(configure + " is no APPWIDGET_CONFIGURE activity");
	}

	/** Tells the provider that the widget was removed from the home screen. */
	public static void delete(Class<? extends AppWidgetProvider> provider, int widgetId) throws Exception {
		// AppWidgetProvider.onReceive turns this single-id broadcast into onDeleted for that id,
		// so a fresh provider instance is enough.
		provider.getDeclaredConstructor().newInstance().onReceive(app(),
				new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
	}

	/** The view that the widget shows now. */
	public static View widget(int widgetId) {
		// Returns the views last pushed for this id, so the result reflects any update since bind.
		return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widgetId);
	}

	/** The resource name of the drawable an image view shows. */
	public static String drawableName(View image) {
		// Robolectric records which resource a drawable was loaded from, and the tests compare
		// that resource's entry name, such as chevrolet_camaro_1968.
		int id = shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
		return app().getResources().getResourceEntryName(id);
	}
}
