/*
 * Opens the settings and privacy screens from the main menu. The settings must start with a
 * category and hold the default translation address. That setting is then pointed at a local
 * TranslationServer, and a translation must come back from it. The privacy screen must load the
 * page from the assets, and that file must contain the expected text.
 */
package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import translation.TranslationServer;
import ws.TalsaLix.learningUkraineWithSound.ui.MainActivityTranslatorTest;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPrivacyTest {

    @Test
    public void settingsShowTheServiceAddressAndTheTranslatorUsesANewOne() throws Exception {
        MainActivity main = TestApp.launch().get();
        shadowOf(main).clickMenuItem(R.id.settings);
        SettingSectioned settings = TestApp.next(main, SettingSectioned.class);
        EditTextPreference address = (EditTextPreference) settings.findPreference("translator_address");
        assertTrue(settings.getPreferenceScreen().getPreference(0) instanceof PreferenceCategory);
        assertEquals("https://api.mymemory.translated.net/get", address.getText());

        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer service = TranslationServer.start(0);
        try {
            address.setText("http://127.0.0.1:" + service.getAddress().getPort() + "/get");
            // Called for its setup: AsyncTasks then run at once, so translate returns after the
            // request completes.
            TestApp.players();
            assertEquals("школа", MainActivityTranslatorTest.translate(MainActivityTranslatorTest.open(), "مدرسة"));
        } finally {
            // Stopped in finally so that a failed assert does not leave the server running.
            service.stop(0);
        }
    }

    @Test
    public void privacyShowsThePageFromTheAssets() throws Exception {
        MainActivity main = TestApp.launch().get();
        shadowOf(main).clickMenuItem(R.id.privacy);
        PrivacyWebview privacy = TestApp.next(main, PrivacyWebview.class);
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = privacy.getAssets().open("privacy.html")) {
            assertTrue(new Scanner(html, "UTF-8").useDelimiter("\\A").next().contains("سياسة الخصوصية"));
        }
    }
}
