/*
 * Checks the main screen: the 34-row topic list and its last row, where each row and picture
 * leads, the drawer items for mail feedback, store pages and the about popup, and whether the
 * banner shows depending on the network. Each test starts from a fresh launch through the launcher
 * intent. Navigation is checked by reading the next intent the activity asked to start, without
 * opening the target screen.
 */
package ws.TalsaLix.learningUkraineWithSound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ws.TalsaLix.learningUkraineWithSound.ui.MainActivityTranslator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can drive lifecycle steps such as pause and resume on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = TestApp.launch();
        activity = controller.get();
    }

    /**
     * Builds the row view through the adapter directly, so no layout pass of the list is needed.
     */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.gridView);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Runs the drawer menu item's action by its id without opening the drawer.
     */
    private void drawer(int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav)).getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Takes one started intent off Robolectric's record, so each click's intent is read once.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsEachTopicWithPictureArabicTitleInItsFontAndUkrainianTitle() {
        ListView list = activity.findViewById(R.id.gridView);
        // Rows 0 to 32 open lessons, and row 33 links to other apps.
        assertEquals(34, list.getAdapter().getCount());
        View last = row(33);
        assertEquals(R.drawable.more, shadowOf(((ImageView) last.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        TextView title = last.findViewById(R.id.TextView);
        assertEquals("تطبيقات لغوية اخرى", title.getText().toString());
        // The typeface is checked by the assets font file it was made from.
        assertEquals("fonts/fonts7.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("Інші мовні програми", ((TextView) last.findViewById(R.id.TextView2)).getText().toString());
    }

    @Test
    public void topicsOpenTheirLessonAndTheLastOneTheDevelopersStorePage() {
        // Covers the first and last lessons; the lessonId extra must equal the row position.
        for (int position : new int[]{0, 32}) {
            row(position).performClick();
            Intent lesson = next();
            assertEquals(LessonWords.class.getName(), lesson.getComponent().getClassName());
            assertEquals(position, lesson.getIntExtra("lessonId", -1));
        }
        row(33).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", next().getDataString());
    }

    @Test
    public void picturesAndDrawerItemsOpenTheirScreens() {
        // The three arrays line up by index: the picture and the drawer item at i must both open
        // screens[i].
        int[] pictures = {R.id.translator, R.id.listen, R.id.speak};
        int[] items = {R.id.nav_dic, R.id.nav_listen, R.id.nav_speak};
        Class<?>[] screens = {MainActivityTranslator.class, MainActivitySpeak.class, MainActivity_Voice.class};
        for (int i = 0; i < screens.length; i++) {
            activity.findViewById(pictures[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
            drawer(items[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void drawerSendsFeedbackByMailAndOpensStorePages() {
        drawer(R.id.feedback1);
        Intent chooser = next();
        // Mail goes through a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        int[] items = {R.id.other1, R.id.eng, R.id.far, R.id.russ, R.id.italy, R.id.germany, R.id.spain, R.id.turk, R.id.persian};
        String[] pages = {"developer?id=ExampleDeveloper", "English", "Frensh", "Russia", "Italy", "Germany", "Spanish", "Turkey", "Farsia"};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            Intent page = next();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().startsWith("https://play.google.com/store/apps/"));
            // Item 0 is the developer page; each of the others ends in "learning", the page name
            // and "WithSound", so English gives learningEnglishWithSound.
            assertTrue(page.getDataString(), page.getDataString().endsWith(i == 0 ? pages[i] : "learning" + pages[i] + "WithSound"));
        }
    }

    @Test
    public void aboutPopupOpensTheStoreOrElseItsWebPageAndCloses() {
        drawer(R.id.about1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnfollow).performClick();
        assertEquals("market://details?id=ws.TalsaLix.learningUkraineWithSound", next().getDataString());

        // Without a store app only a browser can open the page.
        String web = "http://play.google.com/store/apps/details?id=ws.TalsaLix.learningUkraineWithSound";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only the web address gets a handler, and checkActivities(true) makes unresolved intents
        // fail, so the market intent fails and the button falls back to the web address.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        popup.findViewById(R.id.btnfollow).performClick();
        assertEquals(web, next().getDataString());

        popup.findViewById(R.id.txtclose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void bannerShowsOnlyWithANetworkCheckedAgainOnResume() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // A null active network means no connection; the test pauses and resumes because the check
        // is redone on resume.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
