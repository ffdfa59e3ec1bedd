/*
 * Runs the app's home screen: a scrolling list of 34 lesson tiles, three shortcut icons, a side
 * navigation drawer, an options menu and a banner ad. onCreate sets up the ad view, the icon
 * listeners, the drawer toggle and the drawer's item handler. The inner gridAdapter builds each
 * tile from three parallel arrays that share one index. Tapping a tile starts LessonWords with
 * that index as the lesson id, except the last tile, which opens a store page. Ads() shows or
 * hides the banner by connectivity, and ShowPopup fills and shows the one Dialog made in onCreate.
 */
package ws.TalsaLix.learningUkraineWithSound;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ws.TalsaLix.learningUkraineWithSound.ui.MainActivityTranslator;

public class MainActivity extends AppCompatActivity {

    DrawerLayout mDrawer;
    /**
     * Links the drawer to the action bar's home button; onOptionsItemSelected hands menu items to
     * it so that button opens and closes the drawer.
     */
    ActionBarDrawerToggle mtogle;
    NavigationView navv;
    private ImageView translator, listen, speak, story;
    /**
     * Created once in onCreate and reused by every ShowPopup call, so ShowPopup must not run
     * before onCreate.
     */
    Dialog myDialog;
    TextView textView;
    /**
     * Assigned in onCreate before Ads() first reads it; Ads() would fail if called before that
     * assignment.
     */
    private AdView adView;

    /**
     * Thirty-four tile images; getCount uses this array's length, and a tile's position here is
     * also the lessonId sent to LessonWords.
     */
    int[] images = {R.drawable.family, R.drawable.gettingtoknowothers, R.drawable.school,
            R.drawable.countriesandlanguages, R.drawable.readingandwriting,
            R.drawable.numbers, R.drawable.dateandtime, R.drawable.activities,
            R.drawable.colors, R.drawable.fruitsandfood, R.drawable.seasonsandweather,
            R.drawable.inthehouse, R.drawable.appointment, R.drawable.inthecity,
            R.drawable.innature, R.drawable.inthehotel, R.drawable.attherestaurant,
            R.drawable.attheairport, R.drawable.transportation,
            R.drawable.askingfordirections, R.drawable.atthezoo,
            R.drawable.atthedoctor, R.drawable.atthpostoffice, R.drawable.atthebank,
            R.drawable.vacationactivities, R.drawable.sports, R.drawable.shopping,
            R.drawable.feelings, R.drawable.negation,
            R.drawable.possessivepronouns, R.drawable.runningerrands,
            R.drawable.givingreasons, R.drawable.adjectives, R.drawable.more};
    /**
     * Arabic tile titles, in the same order as images, so index i labels tile i; it must keep at
     * least as many entries as images or getView goes out of bounds.
     */
    String[] listValue = {"العائلة", "التعارف", "المدرسة",
            "اللغات و البلدان", "القراءة و الكتابة", "الارقام", "الوقت و التاريخ",
            "نشاطات", "الالوان", "مأكولات", "حالة الطقس", "في المنزل", "المواعيد",
            "في المدينة", "الطبيعة", "في الفندق", "المطعم", "المطار", "وسائل النقل",
            "سؤال عن لاتجاه", "الحديقة", "العيادة", "مكتب البريد", "البنك",
            "العطلة", "الرياضة", "التسوق", "الاحاسيس", "التفاوض و النقاش",
            "ضمائر الملكية", "اريد...", "اعطاء الاسباب", "وصف", "تطبيقات لغوية اخرى"};
    /**
     * Ukrainian subtitles, parallel to images and listValue by index; all three arrays hold 34
     * entries.
     */
    String[] listValueDesc = {"Сім'я", "Знайомство", "Школа",
            "Мови та країни", "Читання та письмо", "Цифри", "Час і дата", "Заходи",
            "Кольори", "Їжа", "Погода", "Вдома", "Призначення", "У місті", "Природа",
            "У готелі", "Ресторан", "Аеропорт", "Перевезення","Питання про напрямок",
            "Сад", "Клініка", "Поштове відділення", "Банк", "Відпустка", "Спорт",
            "Покупки", "Почуття", "Переговори та обговорення", "Королівські займенники",
            "Я хочу ...", "Дайте причини", "Опис", "Інші мовні програми"};

    private ConsentSDK consentSDK = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below searches it.
        setContentView(R.layout.activity_main);

        ListView simpleList = findViewById(R.id.gridView);
        simpleList.setAdapter(new gridAdapter());

        myDialog = new Dialog(this);
        adView = findViewById(R.id.adView);
        // The request comes from ConsentSDK.getAdRequest rather than a plain builder, so its
        // contents depend on the consent library.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
        // Runs after adView is assigned; the ad is requested even when Ads() then hides the view
        // for lack of a connection.
        Ads();

        translator = findViewById(R.id.translator);
        translator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivityTranslator.class));
            }
        });

        listen = findViewById(R.id.listen);
        listen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivitySpeak.class));

            }
        });
        speak = findViewById(R.id.speak);
        speak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity_Voice.class));

            }
        });
        //Start Navigation View
        navv = findViewById(R.id.nav);
//Keep the menu icons' own colors
        navv.setItemIconTintList(null);

        mDrawer = findViewById(R.id.mdrawer);
        // The two string resources are the open and close descriptions the toggle passes to
        // accessibility services.
        mtogle = new ActionBarDrawerToggle(this,mDrawer,R.string.open,R.string.close);
        mDrawer.addDrawerListener(mtogle);
        // Aligns the home indicator with the drawer's current open or closed state.
        mtogle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        navv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Ids not matched by any case do nothing, yet the method still returns true below.
                switch (menuItem.getItemId()){
                    case R.id.nav_dic:
                        startActivity(new Intent(MainActivity.this, MainActivityTranslator.class));
                        break;
                    case R.id.nav_listen:
                        startActivity(new Intent(MainActivity.this, MainActivitySpeak.class));
                        break;
                    case R.id.nav_speak:
                        startActivity(new Intent(MainActivity.this, MainActivity_Voice.class));
                        break;
                    case R.id.feedback1:
                        // ACTION_SEND with a chooser lets the user pick a mail app; recipient,
                        // subject and opening text are prefilled as extras.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/email");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        intent.putExtra(Intent.EXTRA_TEXT, "Dear ...," );
                        startActivity(Intent.createChooser(intent, "Send Feedback:"));

                        break;
                    case R.id.other1:
                        // The target address comes from a string resource rather than a literal,
                        // unlike the language entries below.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
                        break;
                    case R.id.about1:
                        ShowPopup();
                        break;
                    case R.id.eng:
                        // Each language entry opens the store listing of a sibling app, named by
                        // its package id in the query string.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningEnglishWithSound")));
                        break;
                    case R.id.far:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningFrenshWithSound")));
                        break;
                    case R.id.russ:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningRussiaWithSound")));
                        break;
                    case R.id.italy:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningItalyWithSound")));
                        break;
                    case R.id.germany:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningGermanyWithSound")));
                        break;
                    case R.id.spain:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningSpanishWithSound")));
                        break;
                    case R.id.turk:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningTurkeyWithSound")));
                        break;
                    case R.id.persian:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ws.exampledev.learningFarsiaWithSound")));
                        break;
                }
                // Returning true marks the tapped item as selected; the drawer is not closed here.
                return true;


                }

        });

    }
    /**
     * Inflates the mmenu resource into the action bar menu; the return value from super decides
     * whether the menu is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mmenu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The settings and privacy cases start an activity but do not return, so control still
        // reaches the toggle check below.
        switch (menuId) {
            case R.id.settings:
                startActivity(new Intent(MainActivity.this, SettingSectioned.class));

                break;
            case R.id.privacy:
                startActivity(new Intent(MainActivity.this,PrivacyWebview.class));
                break;

        }
        // The toggle returns true only for the home button, opening or closing the drawer; any
        // other item, settings and privacy included, goes on to super.
        if (mtogle.onOptionsItemSelected(item)) {

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * An inner class, so it reads the activity's images, listValue and listValueDesc arrays and
     * calls its context methods directly.
     */
    class gridAdapter extends BaseAdapter {
        @Override
        public Object getItem(int arg0) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            // The id is the position itself, for example tile 5 has id 5.
            return position;
        }
        @Override
        public int getCount() {
            // The tile count follows images alone; the two text arrays are indexed with the same
            // positions.
            return images.length;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // convertView is not used, so every call inflates and fills a fresh row.
            LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View rowView = inflator.inflate(R.layout.image, parent, false);
            ImageView imageView = rowView.findViewById(R.id.imageView);
            imageView.setImageResource(images[position]);
            TextView textView = rowView.findViewById(R.id.TextView);
            textView.setText(listValue[position]);
            TextView textView2 = rowView.findViewById(R.id.TextView2);
            textView2.setText(listValueDesc[position]);


            // The font is loaded from assets on each getView call and applied to the Arabic title
            // only; the Ukrainian subtitle keeps the default face.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/fonts7.otf");
            textView.setTypeface(myTypeface);

            // The last entry links to the developer's other apps instead of a lesson
            rowView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // With 34 entries the last index is 33: positions 0 to 32 start LessonWords
                    // with lessonId 0 to 32, and position 33 opens the developer's store page.
                    if (position != (images.length-1)){
                        Intent intent= new Intent(MainActivity.this, LessonWords.class);
                        intent.putExtra("lessonId", position);
                        startActivity(intent);}

                    else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));}

                }
            });
            return rowView;
        }

    }


    /**
     * Repeats onCreate's ad request on the same view id, building a new request through
     * ConsentSDK.
     */
    private void loadBanner() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        mAdView.loadAd(adRequest);
    }
    //check internet connection
    public boolean CheckInternet() {
        // Asks the system connectivity service for the active network; a null result means no
        // network, so the method returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online here.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }
    private void Ads()
    {
        // The banner becomes GONE rather than INVISIBLE when offline, so it takes no space in the
        // layout.
        if (CheckInternet()) {

            adView.setVisibility(View.VISIBLE);
        } else {

            adView.setVisibility(View.GONE);

        }
    }
    @Override
    protected void onResume() {
        // Runs on every resume, so the banner's visibility follows connectivity changes made while
        // the user was elsewhere.
        Ads();
        super.onResume();

    }
    public void ShowPopup() {
        // Setting the content view on each call replaces the dialog's views, so both listeners
        // below are bound to the fresh ones.
        myDialog.setContentView(R.layout.custompopup);
        final TextView txtclose = myDialog.findViewById(R.id.txtclose);
        txtclose.setText("X");
        final Button btnfollow = myDialog.findViewById(R.id.btnfollow);
        btnfollow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Builds a market scheme link to this app's own listing from its package name.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store as a separate document and task and keep it out of
                // the history stack, so returning leaves the user in this app.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException and the same listing opens as a web address
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));}
            }
        }) ;
        txtclose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                myDialog.dismiss();
            }
        }) ;
        // A transparent window background lets the custom popup layout's own shape show without
        // the default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myDialog.show();
    }
}
