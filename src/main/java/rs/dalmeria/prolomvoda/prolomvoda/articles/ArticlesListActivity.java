/*
 * Lists the stored articles, each row with an image, a title and a one-line description, and opens
 * DetailsActivity for the tapped article. The map it passes uses the keys image, caption and
 * description, which DetailsActivity reads back.
 */
package rs.dalmeria.prolomvoda.prolomvoda.articles;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Articles;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.views.ListAdapter;

public class ArticlesListActivity extends AbstractInformationListActivity<Articles> {

    @Override
    protected ArrayList<Articles> getItems() {
        return SyncStorage.getArticles(this);
    }

    @Override
    protected void onBind(Articles item, int position, ListAdapter.ViewHolder itemHolder) {
        ImageView imgMain = itemHolder.getView(R.id.image_main);
        TextView txtTitle = itemHolder.getView(R.id.txt_title);
        TextView txtDesc = itemHolder.getView(R.id.txt_desc);

        showImage(imgMain, item.getImage());

        String title = item.getTitle();
        // Newlines become spaces before the emptiness check, so a text with a line break between
        // Intro and Body shows in the row as Intro Body.
        String desc  = item.getText().replace('\n', ' ');
        // An empty value clears the text a recycled row still shows.
        if(!TextUtils.isEmpty(title)){
            txtTitle.setText(title);
        } else {
            txtTitle.setText("");
        }
        if(!TextUtils.isEmpty(desc)){
            txtDesc.setText(desc);
        } else {
            txtDesc.setText("");
        }
        // Outline clipping exists only from Lollipop (API 21), so older devices skip it and show
        // the image unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgMain.setClipToOutline(true);
        }
    }

    @Override
    protected void onClickItem(ListAdapter.ViewHolder itemHolder, final Articles item, final int position) {
        // The full text, newlines included, goes to the details screen; only the list row flattens
        // it.
        HashMap<String, String> details = new HashMap<>();
        details.put("image", item.getImage());
        details.put("caption", item.getTitle());
        details.put("description", item.getText());
        DetailsActivity.start(this, details);
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.Information;
    }

}
