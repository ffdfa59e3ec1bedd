/*
 * The listen screen: the learner types Ukrainian and hears it spoken through Speech.
 */
package ws.TalsaLix.learningUkraineWithSound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ws.TalsaLix.learningUkraineWithSound.ulti.Speech;

/**
 * Each press of the play button starts a new Speech task for the field's current text, spoken as
 * Ukrainian; an empty field only shows a toast.
 */
public class MainActivitySpeak extends AppCompatActivity {

    private EditText etSpeak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_speak);
        etSpeak = findViewById(R.id.etSpeak);
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the raw length, so a field holding only spaces still counts as
                // text and is sent to Speech.
                if (etSpeak.getText().length() != 0) {
                    new Speech(etSpeak.getText().toString(), "uk").execute();
                } else {
                    Toast.makeText(MainActivitySpeak.this, "Can not perform an operation\nwith an empty field", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
