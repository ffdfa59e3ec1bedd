/*
 * Robolectric tests drive the translator screen from the main screen through to its history list.
 * Each test opens the screen with open(), then uses translate() to type text, click translate,
 * drain the main looper and read tvResult. entry() and entries() read the history list's adapter.
 * A local HttpServer from TestApp serves the translations, and TestApp's ShadowMediaPlayer list
 * records playback. The tests cover persistence across reopening, long-press deletion, playing
 * both sides aloud, and the toasts for blank input and an unreachable address.
 */
package ws.TalsaLix.learningUkraineWithSound.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import ws.TalsaLix.learningUkraineWithSound.MainActivity;
import ws.TalsaLix.learningUkraineWithSound.R;
import ws.TalsaLix.learningUkraineWithSound.TestApp;
import ws.TalsaLix.learningUkraineWithSound.ulti.History;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTranslatorTest {

    /**
     * Created before every test and stopped with zero delay after it, so each test starts with a
     * fresh server.
     */
    private HttpServer service;
    /**
     * One player is expected per speak click, in click order, which is what the assertions on
     * indexes 0 and 1 rely on.
     */
    private List<ShadowMediaPlayer> players;

    @Before
    public void startService() throws Exception {
        service = TestApp.translationService();
        players = TestApp.players();
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    /**
     * Every call launches a new MainActivity, so reopening after finish() yields a new translator
     * instance whose history can only come from what was stored.
     */
    public static MainActivityTranslator open() {
        MainActivity main = TestApp.launch().get();
        main.findViewById(R.id.translator).performClick();
        return TestApp.next(main, MainActivityTranslator.class);
    }

    public static String translate(MainActivityTranslator translator, String text) {
        ((EditText) translator.findViewById(R.id.edtText)).setText(text);
        translator.findViewById(R.id.btnTranslate).performClick();
        // Draining the main looper runs the queued main-thread work, so tvResult already holds the
        // answer when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) translator.findViewById(R.id.tvResult)).getText().toString();
    }

    private static History entry(MainActivityTranslator translator, int position) {
        return (History) ((ListView) translator.findViewById(R.id.lvHistory)).getAdapter().getItem(position);
    }

    private static int entries(MainActivityTranslator translator) {
        return ((ListView) translator.findViewById(R.id.lvHistory)).getAdapter().getCount();
    }

    @Test
    public void twoTranslationsBothWaysComeFromTheServiceAndFillTheHistory() {
        MainActivityTranslator translator = open();
        // The first translation runs Arabic to Ukrainian, as the stored entry's ar|uk confirms;
        // the swap click then reverses the pair for the second one.
        assertEquals("привіт друг", translate(translator, "مرحبا صديق"));
        translator.findViewById(R.id.btnSwap).performClick();
        assertEquals("شكرا", translate(translator, "дякую"));
        assertEquals(2, entries(translator));
        History first = entry(translator, 0), second = entry(translator, 1);
        assertEquals("مرحبا صديق|ar|uk|привіт друг", first.getTextfrom() + "|" + first.getLangfrom() + "|" + first.getLangto() + "|" + first.getTextto());
        assertEquals("дякую|uk|ar|شكرا", second.getTextfrom() + "|" + second.getLangfrom() + "|" + second.getLangto() + "|" + second.getTextto());
        // The second entry's id is exactly one above the first, so saved entries get consecutive
        // ids.
        assertEquals(first.getId() + 1, second.getId());
    }

    @Test
    public void historyStaysAfterReopeningAndLongPressRemovesThatEntryOnly() {
        MainActivityTranslator translator = open();
        translate(translator, "ماء");
        translate(translator, "خبز");
        translate(translator, "كتاب");
        translator.finish();

        MainActivityTranslator reopened = open();
        assertEquals(3, entries(reopened));
        ListView history = reopened.findViewById(R.id.lvHistory);
        // The long press at position 1 hits the middle entry, "خبز", and leaves the first and
        // third in positions 0 and 1.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 1, 1);
        assertEquals(2, entries(reopened));
        assertEquals("ماء", entry(reopened, 0).getTextfrom());
        assertEquals("كتاب", entry(reopened, 1).getTextfrom());
        // A freshly opened screen also shows two entries, so the deletion was saved and not only
        // hidden from the list.
        assertEquals(2, entries(open()));
    }

    @Test
    public void historyRowPlaysBothSidesInTheirLanguages() throws Exception {
        MainActivityTranslator translator = open();
        translate(translator, "بيت");
        ListView history = translator.findViewById(R.id.lvHistory);
        View row = history.getAdapter().getView(0, null, history);
        row.findViewById(R.id.ivSpeakFromHistory).performClick();
        row.findViewById(R.id.ivSpeakToHistory).performClick();
        assertEquals(2, players.size());
        TestApp.assertPlays(players.get(0), "ar", "بيت");
        TestApp.assertPlays(players.get(1), "uk", "дім");
    }

    @Test
    public void emptyFieldSendsNothingAndAnUnreachableServiceKeepsTheHistory() throws Exception {
        MainActivityTranslator translator = open();
        translate(translator, "نعم");
        // Blank input leaves the previous result "так" in place, which means no request replaced
        // it.
        assertEquals("так", translate(translator, "   "));
        assertEquals("Can not perform an operation\nwith an empty field", ShadowToast.getTextOfLatestToast());
        // Port 0 takes a free loopback port, and the socket closes when the try block ends, so the
        // stored address points at a port with no listener.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PreferenceManager.getDefaultSharedPreferences(translator).edit()
                    .putString("translator_address", "http://127.0.0.1:" + closed.getLocalPort() + "/get").commit();
        }
        translate(translator, "لا");
        assertEquals("The translation service cannot be reached", ShadowToast.getTextOfLatestToast());
        // The single entry is the one from "نعم"; neither the blank input nor the failed request
        // added a row.
        assertEquals(1, entries(translator));
    }
}
