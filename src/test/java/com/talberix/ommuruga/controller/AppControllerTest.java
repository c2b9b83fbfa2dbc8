/*
 * Checks AppController's app-wide helpers: the running Application is the instance getInstance
 * returns. Both text setters convert text and apply one bundled typeface. Integer preferences go
 * to the default shared preferences under a string resource's text.
 */
package com.talberix.ommuruga.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.text.Spanned;
import android.widget.TextView;

import com.talberix.ommuruga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void customTextGetsTheBundledTypefaceAndRenderedText() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        TextView plain = new TextView(app), html = new TextView(app);

        // Both setters must give the same converted text for the same input; the HTML one also
        // yields a Spanned, with the bold markup parsed away.
        AppController.setCustomText(plain, "\u0d9a\u0dd2");
        AppController.setCustomHTMLText(html, "<b>\u0d9a\u0dd2</b>");

        assertEquals("\ue014", plain.getText().toString());
        assertTrue(html.getText() instanceof Spanned);
        assertEquals("\ue014", html.getText().toString());
        // The Robolectric typeface shadow keeps the font description, so the asset file name can
        // be checked; assertSame shows that both setters use one Typeface object.
        ShadowLegacyTypeface font = Shadow.extract(plain.getTypeface());
        assertEquals("DroidBhashita.ttf", font.getFontDescription().getFamilyName());
        assertSame(plain.getTypeface(), html.getTypeface());
    }

    @Test
    public void prefValIsKeptUnderTheStringsText() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // The default 7 comes back while nothing is stored.
        assertEquals(7, AppController.getPrefVal(R.string.app_name, app, 7));

        AppController.putPrefVal(R.string.app_name, 3, app);

        assertEquals(3, AppController.getPrefVal(R.string.app_name, app, 7));
        // The key is the resource's text, "Om Muruga", in the default shared preferences.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("Om Muruga", 0));
    }
}
