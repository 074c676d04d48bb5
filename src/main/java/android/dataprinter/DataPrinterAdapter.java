/*
 * Shows an array of Printable items in a list, inflating each row from one layout and filling it
 * through DataPrinter from the item's printable map.
 */
package android.dataprinter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class DataPrinterAdapter<T extends Printable> extends ArrayAdapter<T> {

    private final int mLayout;

    public DataPrinterAdapter(Context ctx, T[] objects, int layout) {
        // Resource id 0 is passed because getView inflates mLayout itself.
        super(ctx, 0, 0, objects);
        this.mLayout = layout;
    }

    @NonNull
    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View item = inflate(convertView);
        T instance = getItem(position);

        DataPrinter.print(instance, item);

        // Rows are recycled, so a click listener left over from an earlier item is cleared before
        // the each hook may set a new one.
        item.setOnClickListener(null);

        each(instance, position, item);

        return item;
    }

    protected void onClick(Printable instance, int position, View item) {}

    private View inflate(View convertView) {
        return (convertView == null) ? View.inflate(getContext(), mLayout, null) : convertView;
    }

    public void each(T instance, int position, View item) {}

}
