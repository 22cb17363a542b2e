package com.aldenix.musclecarsclocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/** Starts About as the launcher does and checks the page it loads ships in the assets. */
	private static void assertLoads(String language) throws Exception {
		About about = Robolectric.buildActivity(About.class).setup().get();
		String url = shadowOf((WebView) about.findViewById(R.id.webBrowser)).getLastLoadedUrl();
		assertEquals("file:///android_asset/html/about_" + language + ".html", url);

		String page = new String(about.getAssets().open(url.substring("file:///android_asset/".length()))
				.readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("<html lang=\"" + language + "\">"));
	}

	@Test
	public void loadsTheEnglishPageByDefault() throws Exception {
		assertLoads("en");
	}

	@Test
	@Config(qualifiers = "pt")
	public void loadsThePortuguesePageUnderPt() throws Exception {
		assertLoads("pt");
	}
}
