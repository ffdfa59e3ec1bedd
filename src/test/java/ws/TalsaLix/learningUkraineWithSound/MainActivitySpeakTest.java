/*
 * Opens the listen screen from the main screen's picture and presses play for two texts and then
 * an empty field. It checks the toast, and that exactly two players were made, each streaming its
 * text as Ukrainian in order.
 */
package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySpeakTest {

    @Test
    public void typedTextsArePlayedInUkrainianAndAnEmptyFieldPlaysNothing() throws Exception {
        // Recording starts before the screen opens, so only players made by play presses are
        // counted.
        List<ShadowMediaPlayer> players = TestApp.players();
        MainActivity main = TestApp.launch().get();
        main.findViewById(R.id.listen).performClick();
        MainActivitySpeak speak = TestApp.next(main, MainActivitySpeak.class);
        EditText field = speak.findViewById(R.id.etSpeak);

        field.setText("Добрий день");
        speak.findViewById(R.id.btnPlay).performClick();
        field.setText("дякую");
        speak.findViewById(R.id.btnPlay).performClick();
        field.setText("");
        speak.findViewById(R.id.btnPlay).performClick();

        assertEquals("Can not perform an operation\nwith an empty field", ShadowToast.getTextOfLatestToast());
        // The empty press adds no player, so two texts give a count of 2.
        assertEquals(2, players.size());
        TestApp.assertPlays(players.get(0), "uk", "Добрий день");
        TestApp.assertPlays(players.get(1), "uk", "дякую");
    }
}
