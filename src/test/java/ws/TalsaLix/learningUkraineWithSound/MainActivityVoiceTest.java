/*
 * Exercises the voice screen, reached from the main screen's speak picture, by pressing its
 * buttons by their visible words. It covers speech recognition with and without a recognizer
 * installed, and replacing or appending its result. It also covers saving numbered text files to
 * external storage, handing the text to copy, share and the reminder with their empty-field guard,
 * and the keyboard and clear buttons.
 */
package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityVoiceTest {

    /**
     * The toast the copy, share and reminder guards are expected to show for an empty field.
     */
    private static final String EMPTY = "Can not perform an operation\nwith an empty field";
    private MainActivity_Voice voice;
    private EditText field;

    @Before
    public void open() {
        voice = openVoice();
        field = voice.findViewById(R.id.et_Result);
    }

    /**
     * Opened through the main screen as a user would, so the screen receives the intent the app
     * builds.
     */
    private static MainActivity_Voice openVoice() {
        MainActivity main = TestApp.launch().get();
        main.findViewById(R.id.speak).performClick();
        return TestApp.next(main, MainActivity_Voice.class);
    }

    /**
     * Finds views by their text, so a button's label is its handle; the assert demands exactly one
     * match, so a word shared by two views fails clearly.
     */
    private static void press(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void recognizerResultReplacesOrIsAddedAndItsAbsenceIsSaid() {
        // No activity handles the recognize intent yet, so the screen reports that speech input is
        // unsupported.
        press(voice, "Speak");
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "recognizer.Listen";
        // Registering a recognizer for the action makes the next Speak start a request instead of
        // showing the toast.
        shadowOf(voice.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        field.setText("old");
        press(voice, "Speak");
        // Only the first of several results is used, and Speak replaces the old text.
        answer("hello", "hallo");
        assertEquals("hello", field.getText().toString());
        press(voice, "Add");
        answer("world");
        // Add appends the result on a new line after the existing text.
        assertEquals("hello\nworld", field.getText().toString());
    }

    private void answer(String... results) {
        // Checks the request's action and language extra, then delivers a RESULT_OK reply holding
        // the given results as if the recognizer had returned them.
        Intent request = shadowOf(voice).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("zh", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
        shadowOf(voice).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void saveWritesNumberedFilesCountingOnAcrossLaunches() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Voice Text");
        press(voice, "Save");
        assertEquals("Can not save empty field", ShadowToast.getTextOfLatestToast());
        // An empty field writes nothing, not even the folder.
        assertFalse(folder.exists());

        // A plain file with the folder's name blocks creating the folder, so the save fails with a
        // java.io exception shown as a toast; the file is removed before the real saves.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        field.setText("not written");
        press(voice, "Save");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: java.io."));
        assertTrue(folder.delete());

        field.setText("first");
        press(voice, "Save");
        field.setText("second");
        press(voice, "Save");
        // A fresh launch of the screen must continue the numbering at 3.
        MainActivity_Voice again = openVoice();
        ((EditText) again.findViewById(R.id.et_Result)).setText("third");
        press(again, "Save");
        String[] texts = {"first", "second", "third"};
        for (int i = 0; i < texts.length; i++) {
            File file = new File(folder, "TextFile" + (i + 1) + ".txt");
            assertEquals(texts[i], new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // Exactly three files exist, so the failed save left none behind.
        assertEquals(3, folder.list().length);
    }

    @Test
    public void copyShareAndReminderNeedTextThenHandItOn() {
        for (String word : new String[]{"Copy", "Share", "Remind"}) {
            press(voice, word);
            assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        }
        // None of the empty presses started an activity.
        assertEquals(null, shadowOf(voice).getNextStartedActivity());

        field.setText("привіт");
        press(voice, "Copy");
        ClipboardManager clipboard = (ClipboardManager) voice.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("привіт", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        press(voice, "Share");
        Intent share = shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("привіт", share.getStringExtra(Intent.EXTRA_TEXT));
        press(voice, "Remind");
        NotificationManager notifications = (NotificationManager) voice.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted under id 101 with the field's text as its body.
        Notification reminder = shadowOf(notifications).getNotification(101);
        assertEquals("привіт", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void keyboardOpensForTheFieldAndClearEmptiesIt() {
        press(voice, "Keyboard");
        InputMethodManager keyboard = (InputMethodManager) voice.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Besides showing the soft keyboard, the button leaves the field enabled and focused.
        assertTrue(field.isEnabled() && field.hasFocus());
        field.setText("text");
        press(voice, "Clear");
        assertEquals("", field.getText().toString());
    }
}
