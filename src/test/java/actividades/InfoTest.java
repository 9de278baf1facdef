/*
 * A Robolectric test that opens Info from the start screen. It checks the action bar title and up
 * arrow, the seven-row wildcard list, and that the privacy menu item opens a link whose lang
 * parameter follows the default locale. It also checks that up closes the screen.
 */
package actividades;

import static actividades.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.box.library.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void theInfoScreenListsTheWildcardsAndOpensThePrivacyPageInTheUsersLanguage() {
        pulsar(inicio(), "Info");
        info_activity info = siguiente(info_activity.class);
        assertEquals("Info", info.getActionBar().getTitle().toString());
        assertTrue((info.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        ListView lista = info.findViewById(R.id.mylist);
        assertEquals(7, lista.getAdapter().getCount());
        // Row 6 is the last one; it describes the wildcard whose tile image is letra_208.
        View fila = lista.getAdapter().getView(6, null, lista);
        assertEquals("Gives you 10 more seconds.", ((TextView) fila.findViewById(R.id.letraDescripcion)).getText().toString());
        assertEquals(drawable("letra_208"), imagen((ImageView) fila.findViewById(R.id.letraIcono)));

        shadowOf(info).clickMenuItem(R.id.action_privacy_policy);
        // The link's lang parameter follows Locale.getDefault(), which is English in this test.
        assertEquals("http://legal-pages.example/reader.php?lang=en", shadowOf(app()).getNextStartedActivity().getDataString());
        Locale idioma = Locale.getDefault();
        // The default locale is saved first and restored in finally, so a failed assertion cannot
        // leave Spanish as the default for later tests in the same JVM.
        try {
            Locale.setDefault(new Locale("es", "ES"));
            shadowOf(info).clickMenuItem(R.id.action_privacy_policy);
            assertEquals("http://legal-pages.example/reader.php?lang=es", shadowOf(app()).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(idioma);
        }

        // android.R.id.home is the up arrow shown in the action bar, and it finishes the screen.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }
}
