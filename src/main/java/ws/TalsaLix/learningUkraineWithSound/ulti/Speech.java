/*
 * Plays a text in a given language ("uk", "ar", ...) through MediaPlayer, streamed from a
 * text-to-speech web address built from both. The player is prepared off the main thread.
 */
package ws.TalsaLix.learningUkraineWithSound.ulti;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;

public class Speech extends AsyncTask<Void, Void, Void> {

    private static final String TTS_ADDRESS = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=%s&q=%s";

    private String text, lang;

    public Speech(String text, String lang) {
        this.text = text;
        this.lang = lang;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(String.format(TTS_ADDRESS, lang, URLEncoder.encode(text, "UTF-8")));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("TAG_Speech", "cannot play " + lang + " " + text, e);
            mediaPlayer.release();
        }
        return null;
    }
}
