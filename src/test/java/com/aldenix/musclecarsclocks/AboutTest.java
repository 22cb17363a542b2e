/*
 * Checks that the About page the launcher opens follows the device language, loading the English
 * page by default and the Portuguese one under pt.
 */
package com.aldenix.musclecarsclocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/** Starts the app as the launcher does and checks the page it loads ships in the assets. */
	private static void assertLoads(String language) throws Exception {
		String url = HomeScreen.openApp();
		assertEquals("file:///android_asset/html/about_" + language + ".html", url);
		// Reading the asset proves the page ships, and its lang attribute catches a file that
		// holds the wrong language.
		assertTrue(HomeScreen.page(url).contains("<html lang=\"" + language + "\">"));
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
