/*
 * Drives the lesson screen the way a user reaches it. The test launches the app, clicks a topic
 * row and starts the LessonWords intent that click produced. It then checks the words listed and
 * that both play buttons stream the right language and text. Topics 0 and 32 are checked.
 */
package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonWordsTest {

    /**
     * LessonWords sets a bare ListView as its content, so the list is the first child of
     * android.R.id.content.
     */
    private static ListView lesson(int topic) {
        MainActivity main = TestApp.launch().get();
        ListView topics = main.findViewById(R.id.gridView);
        topics.getAdapter().getView(topic, null, topics).performClick();
        LessonWords lesson = TestApp.next(main, LessonWords.class);
        return (ListView) ((ViewGroup) lesson.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstAndLastLessonsShowTheirOwnWordsAndPlayBothSides() throws Exception {
        // players() must run before any click so that Speech tasks run at once and each new
        // MediaPlayer is recorded in order.
        List<ShadowMediaPlayer> players = TestApp.players();
        ListView family = lesson(0);
        assertEquals(3, family.getAdapter().getCount());
        View father = family.getAdapter().getView(0, null, family);
        assertEquals("أب|ar|батько|uk", text(father, R.id.txtFromHis) + "|" + text(father, R.id.txtLangFromHis)
                + "|" + text(father, R.id.txtToHis) + "|" + text(father, R.id.txtLangToHis));
        father.findViewById(R.id.ivSpeakFromHistory).performClick();
        father.findViewById(R.id.ivSpeakToHistory).performClick();
        // The click order sets the player order: index 0 is the Arabic side and 1 is the Ukrainian
        // side.
        TestApp.assertPlays(players.get(0), "ar", "أب");
        TestApp.assertPlays(players.get(1), "uk", "батько");

        ListView adjectives = lesson(32);
        assertEquals(3, adjectives.getAdapter().getCount());
        View big = adjectives.getAdapter().getView(0, null, adjectives);
        assertEquals("كبير|великий", text(big, R.id.txtFromHis) + "|" + text(big, R.id.txtToHis));
    }
}
