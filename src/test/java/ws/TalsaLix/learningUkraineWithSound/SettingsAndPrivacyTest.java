package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import translation.TranslationServer;
import ws.TalsaLix.learningUkraineWithSound.ui.MainActivityTranslator;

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

        HttpServer service = TranslationServer.start(0);
        try {
            address.setText("http://127.0.0.1:" + service.getAddress().getPort() + "/get");
            TestApp.players();
            main.findViewById(R.id.translator).performClick();
            MainActivityTranslator translator = TestApp.next(main, MainActivityTranslator.class);
            ((EditText) translator.findViewById(R.id.edtText)).setText("مدرسة");
            translator.findViewById(R.id.btnTranslate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("школа", ((TextView) translator.findViewById(R.id.tvResult)).getText().toString());
        } finally {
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
