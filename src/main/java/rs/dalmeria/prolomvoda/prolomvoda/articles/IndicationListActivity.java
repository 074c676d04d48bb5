/*
 * Lists the stored indications, each row with an image, a name and a one-line description, and
 * opens DetailsActivity for the tapped one with its name as the caption. It mirrors the articles
 * list, using indication fields in place of article fields.
 */
package rs.dalmeria.prolomvoda.prolomvoda.articles;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.SyncStorage;
import rs.dalmeria.prolomvoda.views.ListAdapter;

public class IndicationListActivity extends AbstractInformationListActivity<Indication> {

    @Override
    protected ArrayList<Indication> getItems() {
        return SyncStorage.getIndications(this);
    }

    @Override
    protected void onBind(Indication item, int position, ListAdapter.ViewHolder itemHolder) {
        ImageView imgMain = itemHolder.getView(R.id.image_main);
        TextView txtTitle = itemHolder.getView(R.id.txt_title);
        TextView txtDesc  = itemHolder.getView(R.id.txt_desc);

        String title = item.getName();
        // Unlike the articles list, the description is checked for emptiness before newlines are
        // replaced, so a null description is never dereferenced and simply clears the row.
        String desc  = item.getDescription();
        // An empty value clears the text a recycled row still shows.
        if(!TextUtils.isEmpty(title)){
            txtTitle.setText(title);
        } else {
            txtTitle.setText("");
        }
        if(!TextUtils.isEmpty(desc)){
            txtDesc.setText(desc.replace('\n', ' '));
        } else {
            txtDesc.setText("");
        }

        showImage(imgMain, item.getImage());
    }

    @Override
    protected void onClickItem(ListAdapter.ViewHolder itemHolder, final Indication item, final int position) {
        // These keys must match the ones DetailsActivity.showDetails reads; the description is
        // passed with its newlines kept.
        HashMap<String, String> details = new HashMap<>();
        details.put("image", item.getImage());
        details.put("caption", item.getName());
        details.put("description", item.getDescription());
        DetailsActivity.start(this, details);
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.Indications;
    }

}
