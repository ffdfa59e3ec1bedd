/*
 * Shows the words of the lesson that MainActivity passes as "lessonId" (0 to 32, in the order of
 * its topic list): each an Arabic word or phrase beside its Ukrainian, read from assets/lessons.tsv
 * (lesson, Arabic, Ukrainian per line). HistoryAdapter shows the pairs, with a play button a side.
 */
package ws.TalsaLix.learningUkraineWithSound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import ws.TalsaLix.learningUkraineWithSound.adapter.HistoryAdapter;
import ws.TalsaLix.learningUkraineWithSound.ulti.History;

public class LessonWords extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lessonId = String.valueOf(getIntent().getIntExtra("lessonId", 0));
        ArrayList<History> words = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("lessons.tsv"), "UTF-8"))) {
            String line;
            for (int id = 0; (line = reader.readLine()) != null; id++) {
                String[] fields = line.split("\t");
                if (fields[0].equals(lessonId)) {
                    words.add(new History(id, fields[1], "ar", "uk", fields[2]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("lessons.tsv is missing from the assets", e);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new HistoryAdapter(this, R.layout.layout_item_listview, words));
        setContentView(listView);
    }
}
