/*
 * Lets the user dictate text through the platform speech recognizer, edit it in one field, and
 * then save it to a numbered file on external storage, copy it, share it, or post it as a
 * notification. Button handlers that take a View start each action. Both recognizer requests
 * return through onActivityResult, which uses the request code to choose between replacing and
 * appending the text. A private preference keeps the file counter across launches. Every output
 * handler ends with a call to show the interstitial ad, whether or not the field was empty.
 */
package ws.TalsaLix.learningUkraineWithSound;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity_Voice extends AppCompatActivity {
    /**
     * Every reminder uses this fixed id, so posting a new reminder replaces the one still shown
     * instead of adding a second.
     */
    private final static int NOTIFY_ID = 101;
    private EditText etResult;
    private SharedPreferences mSettings;
    /**
     * Preference key under which saveFile keeps the number of the last saved file.
     */
    public static String counter ="counter";
    /**
     * Name of the private preferences file opened in onCreate.
     */
    public static String settings ="settings";
    /**
     * Copy of the stored counter, read back from preferences at the start of each save so
     * numbering continues across restarts.
     */
    private int fileCount = 0;
    ClipboardManager clipboardManager;
    ClipData clipData;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_voice);
        // Keeps the keyboard hidden when the screen opens; getKeyboard shows it on request.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        etResult = findViewById(R.id.et_Result);
        mSettings = getSharedPreferences(settings, Context.MODE_PRIVATE);
        clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
// Ads

        mAdView = findViewById(R.id.ads);
        mAdView.loadAd(ConsentSDK.getAdRequest(this));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_inter));
        // The interstitial is loaded once here, and the handlers below call show on this single
        // instance.
        mInterstitialAd.loadAd(ConsentSDK.getAdRequest(this));
//end Ads
    }

    public void getSpeechInput (View view){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Both recognizer requests ask for free-form dictation and pass Chinese ("zh") as the
        // language extra.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.CHINESE.getLanguage());

        // resolveActivity returns null when no installed app handles the recognizer intent, and a
        // toast is shown instead of a launch.
        if(intent.resolveActivity(getPackageManager())!=null)
        {
            // Request code 10 tells onActivityResult to replace the field text with the result.
            startActivityForResult(intent,10);
        }
        else
        {
            Toast.makeText(this,"Your Device Don't Support Speech Input",Toast.LENGTH_SHORT).show();
        }
    }
    public void getSpeechInput2 (View view){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.CHINESE.getLanguage());

        if(intent.resolveActivity(getPackageManager())!=null)
        {
            // Request code 20 makes onActivityResult append the result on a new line instead of
            // replacing it.
            startActivityForResult(intent,20);
        }
        else
        {
            Toast.makeText(this,"Your Device Don't Support Speech Input",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a result without data, or any other request code leaves the field
        // unchanged.
        switch (requestCode){
            case 10:
                if(resultCode==RESULT_OK && data != null)
                {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of the result list is used; e.g. results
                    // ["hello","hallo"] set the field to "hello".
                    etResult.setText(result.get(0));
                }
                break;
            case 20:
                if(resultCode==RESULT_OK && data != null)
                {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // e.g. a field holding "one" and a result "two" become "one\ntwo".
                    etResult.append("\n"+result.get(0));
                }

        }
    }
    public void getDownloadText(View view) {

        if(etResult.getText().length()!=0){
            saveFile();
        }else {
            Toast.makeText(this, "Can not save empty field", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the ad is shown even when nothing was saved.
        mInterstitialAd.show();
    }

    private void saveFile() {
        try {
            // Without a stored counter, fileCount keeps its in-memory value, which starts at 0.
            if (mSettings.contains(counter)) {
                fileCount = mSettings.getInt(counter, 0);
            }


            // When external storage is not mounted the method returns without writing, updating
            // the counter or showing any toast.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            File sdPath = Environment.getExternalStorageDirectory();
            sdPath = new File(sdPath.getAbsolutePath() + "/" + "Voice Text");
            // Creates the "Voice Text" folder under the storage root if it is missing; the boolean
            // result is not checked.
            sdPath.mkdirs();
            // Names the file one past the stored count: a stored 3 gives TextFile4.txt, and the
            // counter then becomes 4.
            File sdFile = new File(sdPath, "TextFile" + (fileCount+1) + ".txt");
            try {


                // FileWriter overwrites any existing file with the same name.
                BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile));


                bw.write(etResult.getText().toString());

                bw.close();

            } catch (IOException e) {
                e.printStackTrace();
                // The outer catch shows the failure; the counter stays as it was.
                throw e;
            }

            // Runs only after the write succeeded.
            fileCount++;
            SharedPreferences.Editor editor = mSettings.edit();

            editor.putInt(counter, fileCount);
            // apply stores the new counter asynchronously; the next save reads it back through
            // mSettings.
            editor.apply();
            Toast.makeText(getApplicationContext(),"Save OK\n"+"Local storage->Voice Text", Toast.LENGTH_LONG).show();
        }catch (Throwable t)
        {
            Toast.makeText(getApplicationContext(),"Exception: "+t.toString(),Toast.LENGTH_LONG).show();
        }

    }

    public void getCopyText(View view) {
        if(etResult.getText().length()!=0)
        {
            // The clip gets an empty label and the field's current text.
            clipData=ClipData.newPlainText("",etResult.getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(),"Text Copied ", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this, "Can not perform an operation\nwith an empty field", Toast.LENGTH_SHORT).show();
        }
        mInterstitialAd.show();
    }

    public void getSendText(View view) {
        if(etResult.getText().length()!=0){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,etResult.getText().toString());
            intent.setType("text/plain");
            // Hands the plain text to whichever app the system picks for ACTION_SEND.
            startActivity(intent);
        }else {
            Toast.makeText(this, "Can not perform an operation\nwith an empty field", Toast.LENGTH_SHORT).show();
        }
        mInterstitialAd.show();

    }

    public void getReminder(View view) {
        if(etResult.getText().length()!=0){
            // The content intent wraps an empty Intent, and FLAG_CANCEL_CURRENT cancels any
            // earlier PendingIntent with request code 0 before creating this one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_reminder)
                    .setContentTitle("Voice Text")
                    .setContentText(etResult.getText())
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(etResult.getText()));
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            notificationManagerCompat.notify(NOTIFY_ID, builder.build());
            Toast.makeText(getApplicationContext(),"Reminder added to\nthe notification line", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this, "Can not perform an operation\nwith an empty field", Toast.LENGTH_SHORT).show();
        }
        mInterstitialAd.show();
    }

    public void getKeyboard(View view) {
        // Requests the keyboard first and then enables the field for typing.
        showSoftKeyboard(etResult);
        etResult.setEnabled(true);
    }

    public void getClear(View view) {
        // Clears the field only; the file counter and any posted reminder stay as they are.
        etResult.setText("");
    }
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even though the user did not tap the field.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
