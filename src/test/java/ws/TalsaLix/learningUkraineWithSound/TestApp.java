package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import translation.TranslationServer;

/** What the tests share: starting screens as the app does, and watching the speech player. */
public final class TestApp {

    /** Starts the app with the launcher's intent. */
    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Starts the screen that `from` last asked for, which must be `type`. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the translation stand-in on 127.0.0.1 and points the app's setting at it. */
    public static HttpServer translationService() throws IOException {
        HttpServer service = TranslationServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("translator_address", "http://127.0.0.1:" + service.getAddress().getPort() + "/get").commit();
        return service;
    }

    /** Runs each AsyncTask at once and lists every media player made from then on. */
    public static List<ShadowMediaPlayer> players() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    public static void assertPlays(ShadowMediaPlayer player, String lang, String text) throws Exception {
        assertEquals(DataSource.toDataSource("https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl="
                + lang + "&q=" + URLEncoder.encode(text, "UTF-8")), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
