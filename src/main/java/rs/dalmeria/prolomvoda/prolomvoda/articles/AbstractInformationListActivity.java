/*
 * Base screen for lists of items of type T. onCreate sets the shared list layout with the
 * subclass's header title and creates a ListAdapter over the subclass's items, on the list_items
 * view with the article row layout. Row binding and row taps are forwarded to the subclass hooks
 * onBind and onClickItem.
 */
package rs.dalmeria.prolomvoda.prolomvoda.articles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda.utils.ImageUtils;
import rs.dalmeria.prolomvoda.views.ListAdapter;

public abstract class AbstractInformationListActivity<T> extends BaseActivity {

    protected abstract ArrayList<T> getItems();
    protected abstract void onBind(T item, int position, ListAdapter.ViewHolder itemHolder);
    protected abstract void onClickItem(ListAdapter.ViewHolder itemHolder, T data, int position);
    protected abstract int getHeaderTitle();

    /**
     * getHeaderTitle and getItems run inside this call, so a subclass must be able to answer them
     * before its own onCreate body runs. The adapter is not kept in a field.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list__, getHeaderTitle(), true, false);
        new ListAdapter<T>(this, getItems(), R.id.list_items, true) {

            @Override
            protected void bindItem(T data, int position, ViewHolder itemHolder) {
                AbstractInformationListActivity.this.onBind(data, position, itemHolder);
            }

            @Override
            public int getLayoutItem() {
                return R.layout.z__list_item__article;
            }

            @Override
            public void onClick(ViewHolder itemHolder, T data, int position) {
                AbstractInformationListActivity.this.onClickItem(itemHolder, data, position);
            }
        };
    }

    /**
     * The view is cast to ImageView, so passing any other kind of view throws ClassCastException.
     */
    public void showImage(View imageView, String url) {
        ImageView imgView = (ImageView) imageView;
        ImageUtils.showImage(this, imgView, url);
    }

}
