/*
 * The app's settings, in sections, from res/xml/settings.xml: the translation service's address
 * that MainActivityTranslator reads.
 */
package ws.TalsaLix.learningUkraineWithSound;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingSectioned extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
