/*
 * Shows one item's image, caption and description on a details screen. Callers go through start,
 * which puts a string map under a single extra key. onCreate reads that map back and fills the
 * views, or closes at once when the extra is absent. The keys image, caption and description are
 * shared with the list screens that build the map.
 */
package rs.dalmeria.prolomvoda.prolomvoda.articles;

import android.ActivityStarter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.utils.ImageUtils;

public class DetailsActivity extends BaseActivity {

    private static class Extras{
        /**
         * Both start and onCreate use this constant as the extra key, which keeps the writer and
         * the reader in step.
         */
        public static final String DETAILS = "rs.dalmeria.prolomvoda.activity.DetailsActivity::details";
    }

    public static void start(Context context, HashMap<String, String> details){
        new ActivityStarter(context, DetailsActivity.class)
                .put(Extras.DETAILS, details)
                .start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details__, 0, true, false, true);
        if(getIntent().hasExtra(Extras.DETAILS)){
            // The cast is unchecked; it relies on the extra being the HashMap that start put
            // there.
            HashMap<String, String> extraDetails = (HashMap<String, String>) getIntent().getSerializableExtra(Extras.DETAILS);
            showDetails(extraDetails);
        } else {
            finish();
        }
    }

    /**
     * A key absent from the map gives null, and that null is passed unchanged to the image loader
     * and the text views.
     */
    private void showDetails(HashMap<String, String> details) {
        final ImageView imgView = (ImageView) findViewById(R.id.img_main);
        ImageUtils.showImage(this, imgView, details.get("image"));
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(details.get("caption"));
        TextView txtDesc  = (TextView) findViewById(R.id.txt_desc);
        txtDesc.setText(details.get("description"));
    }
}
