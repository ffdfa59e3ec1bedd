/*
 * Translates between Arabic and Ukrainian through a translation web service whose address is a
 * setting (SettingSectioned edits it), and keeps every translation in DatabaseHelper's history,
 * shown below through HistoryAdapter. A long press on a history row deletes it.
 */
package ws.TalsaLix.learningUkraineWithSound.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import ws.TalsaLix.learningUkraineWithSound.R;
import ws.TalsaLix.learningUkraineWithSound.adapter.HistoryAdapter;
import ws.TalsaLix.learningUkraineWithSound.database.DatabaseHelper;
import ws.TalsaLix.learningUkraineWithSound.ulti.History;

/**
 * The direction lives in langFrom and langTo, starting Arabic to Ukrainian. The translate button
 * reads the address setting on each press, so an edited setting takes effect without reopening the
 * screen. A successful result is saved to the database and the list is then rebuilt from it.
 */
public class MainActivityTranslator extends AppCompatActivity {

    private EditText edtText;
    private TextView tvDirection, tvResult;
    /**
     * The pair is read when a Translate task is built, so swapping during a request does not
     * change what that request saves.
     */
    private String langFrom = "ar", langTo = "uk";
    private DatabaseHelper databaseHelper;
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_translator);
        edtText = findViewById(R.id.edtText);
        tvDirection = findViewById(R.id.tvDirection);
        tvResult = findViewById(R.id.tvResult);
        tvDirection.setText(langFrom + " → " + langTo);

        databaseHelper = new DatabaseHelper(this);
        // The adapter gets its own ArrayList copy of the stored rows, so showHistory can clear and
        // refill it without touching the list getAllHis returned.
        historyAdapter = new HistoryAdapter(this, R.layout.layout_item_listview, new ArrayList<>(databaseHelper.getAllHis()));
        ListView lvHistory = findViewById(R.id.lvHistory);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes by the row's stored id, not its list position, then reloads so the list
                // and the database agree; returning true consumes the long press.
                databaseHelper.deleteHis(historyAdapter.getItem(position).getId());
                showHistory();
                return true;
            }
        });

        findViewById(R.id.btnSwap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lang = langFrom;
                langFrom = langTo;
                langTo = lang;
                tvDirection.setText(langFrom + " → " + langTo);
            }
        });
        findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input made only of spaces counts as empty.
                String text = edtText.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(MainActivityTranslator.this, "Can not perform an operation\nwith an empty field", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key and the default both come from string resources; until the setting is
                // edited, the default address is used.
                String address = PreferenceManager.getDefaultSharedPreferences(MainActivityTranslator.this)
                        .getString(getString(R.string.pref_translator_address), getString(R.string.translator_address_default));
                new Translate(text, langFrom, langTo).execute(address);
            }
        });
    }

    /**
     * Rebuilds the list from the database rather than editing it in place, so its order follows
     * what getAllHis returns.
     */
    private void showHistory() {
        historyAdapter.clear();
        historyAdapter.addAll(databaseHelper.getAllHis());
    }

    /**
     * Asks the service for one translation; a null result means it could not be had.
     */
    private class Translate extends AsyncTask<String, Void, String> {
        private String text, from, to;

        Translate(String text, String from, String to) {
            this.text = text;
            this.from = from;
            this.to = to;
        }

        @Override
        protected String doInBackground(String... address) {
            try {
                // Both parameters are URL-encoded; for example, Arabic to Ukrainian gives
                // langpair=ar%7Cuk.
                URL url = new URL(address[0] + "?q=" + URLEncoder.encode(text, "UTF-8")
                        + "&langpair=" + URLEncoder.encode(from + "|" + to, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, and until then each chunk of up to
                    // 4096 bytes is appended.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // Expects a JSON body with responseData.translatedText; a missing key throws
                    // JSONException, which the catch below handles.
                    return new JSONObject(body.toString("UTF-8")).getJSONObject("responseData").getString("translatedText");
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, such as a bad address, a network error, an HTTP error status or
                // malformed JSON, becomes null, which onPostExecute reports.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(MainActivityTranslator.this, "The translation service cannot be reached", Toast.LENGTH_LONG).show();
                return;
            }
            tvResult.setText(result);
            // The new id is one more than the current highest, so a highest id of 7 gives 8.
            databaseHelper.addHis(new History(databaseHelper.getIdMax() + 1, text, from, to, result));
            showHistory();
        }
    }
}
