/*
 * Opens the indication list, article list, details and about screens the way the drawer does and
 * checks them against the synced content. openScreen runs the splash first, so the synced data is
 * in place, then starts the wanted screen from the activity the splash led to. Images load apart
 * from the UI, so assertRow and the details test poll until each ImageView has a drawable before
 * checking text. DetailsActivity is checked both with the extras a list row sends and with none.
 */
package rs.dalmeria.prolomvoda;

import android.ActivityStarter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import rs.dalmeria.prolomvoda.prolomvoda.about_us.AboutUsActivity;
import rs.dalmeria.prolomvoda.prolomvoda.articles.ArticlesListActivity;
import rs.dalmeria.prolomvoda.prolomvoda.articles.DetailsActivity;
import rs.dalmeria.prolomvoda.prolomvoda.articles.IndicationListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTestBase {

    /** J10: the synced indications are listed with image, name and description; a tap opens Details. */
    @Test
    public void indicationListShowsSyncedIndications() throws Exception {
        // Rows follow the synced order: index 0 is Probava, index 1 is Bubrezi.
        RecyclerView rows = openScreen(IndicationListActivity.class).findViewById(R.id.list_items);
        assertRow(rows, 0, "Probava", "Mineralna voda pre obroka podstiče varenje");
        assertRow(rows, 1, "Bubrezi", "Redovno i obilno pijenje vode pomaže radu bubrega");
        rows.getChildAt(1).performClick();
        // A tap starts DetailsActivity; only the target class is checked, not the extras.
        assertEquals(DetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J11: the synced articles are listed with image, title and text; a tap opens Details. */
    @Test
    public void articleListShowsSyncedArticles() throws Exception {
        RecyclerView rows = openScreen(ArticlesListActivity.class).findViewById(R.id.list_items);
        assertRow(rows, 0, "Koliko vode nam je potrebno?", "Odrasloj osobi je dnevno potrebno oko dva litra");
        assertRow(rows, 1, "Minerali u vodi", "Mineralna voda sadrži kalcijum, magnezijum i bikarbonate.");
        rows.getChildAt(0).performClick();
        assertEquals(DetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J12: Details shows the image, caption and description of its extras and closes without them. */
    @Test
    public void detailsShowExtrasOrClose() throws Exception {
        RecyclerView rows = openScreen(ArticlesListActivity.class).findViewById(R.id.list_items);
        // Opens the details of the second article.
        rows.getChildAt(1).performClick();
        Activity details = open(nextStarted());
        // The image arrives last, so the test waits for it before checking the texts.
        waitForImage((ImageView) details.findViewById(R.id.img_main));
        assertEquals("Minerali u vodi", text(details, R.id.txt_title));
        assertEquals("Mineralna voda sadrži kalcijum, magnezijum i bikarbonate. Oni pomažu varenju i nadoknađuju "
                + "minerale izgubljene znojenjem.", text(details, R.id.txt_desc));
        assertFalse(details.isFinishing());

        // Started with no extras, Details finishes at once.
        assertTrue(open(new Intent(mApp, DetailsActivity.class)).isFinishing());
    }

    /** J15: About us shows the synced about text; its terms link opens the synced terms, OK closes them. */
    @Test
    public void aboutUsShowsAboutAndTerms() throws Exception {
        Activity about = openScreen(AboutUsActivity.class);
        // Only the start of the about text is compared, so a longer synced text still passes.
        assertTrue(text(about, R.id.aboutUsDesc).startsWith("Aplikacija vam pomaže da pijete dovoljno vode"));

        about.findViewById(R.id.aboutUsTermsLink).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertTrue(((TextView) terms.findViewById(R.id.txt_desc)).getText().toString().startsWith("Uslovi korišćenja"));
        // OK dismisses the terms dialog.
        terms.findViewById(R.id.btn_popUp_ok).performClick();
        assertFalse(terms.isShowing());
    }

    private void assertRow(RecyclerView rows, int position, String title, String textStart) throws Exception {
        // Waits for each row's image so the text is checked on a fully bound row.
        waitForImage((ImageView) rows.getChildAt(position).findViewById(R.id.image_main));
        assertEquals(title, ((TextView) rows.getChildAt(position).findViewById(R.id.txt_title)).getText().toString());
        // Descriptions are compared by prefix, since the full texts are longer.
        assertTrue(((TextView) rows.getChildAt(position).findViewById(R.id.txt_desc)).getText().toString().startsWith(textStart));
    }

    /**
     * Polls until the ImageView has a drawable, which marks the end of its load.
     */
    private void waitForImage(final ImageView image) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts a screen as the drawer does (ActivityStarter), from the screen the synced app opened. */
    private Activity openScreen(Class<? extends Activity> screen) throws Exception {
        // The starting activity is whatever the splash led to after syncing.
        new ActivityStarter(open(startThroughSplash()), screen).start();
        return open(nextStarted());
    }
}
