package ws.TalsaLix.learningUkraineWithSound;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as the launcher does, with the translation stand-in on 127.0.0.1,
 * and prints the topic list it shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer service = TestApp.translationService();
        try {
            MainActivity main = TestApp.launch().get();
            ListView topics = main.findViewById(R.id.gridView);
            System.out.println(main.getTitle());
            for (int i = 0; i < topics.getAdapter().getCount(); i++) {
                View row = topics.getAdapter().getView(i, null, topics);
                System.out.println(((TextView) row.findViewById(R.id.TextView)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.TextView2)).getText());
            }
        } finally {
            service.stop(0);
        }
    }
}
