/*
 * Binds the drawer's MenuItem list to rows, each a caption TextView with a left icon. The row at
 * current_position shows the active icon and white text, while the others show the inactive icon
 * in the tab_inactive color. Each row's click listener comes from its MenuItem.
 */
package rs.dalmeria.prolomvoda.views.menu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import rs.dalmeria.prolomvoda.R;

public class DrawerAdapter  extends ArrayAdapter<MenuItem> {

    /**
     * Static, so every DrawerAdapter shares one highlighted position. The value 0 highlights the
     * first menu entry.
     */
    static public int current_position = 0;
    private List<MenuItem> mItems;

   public DrawerAdapter(Context context, int layoutItem, List<MenuItem> menuItems) {
        super(context, layoutItem, menuItems);
        mItems = menuItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem data = getItem(position);

        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the tag, so the caption lookup runs only when a
        // new row is inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.z__list_item__menu, parent, false);
            viewHolder.caption = (TextView) convertView.findViewById(R.id.caption);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row may now show a different item.
        convertView.setOnClickListener(data.getClickAction(getContext(),position,this));
        viewHolder.caption.setText(data.getName());
        viewHolder.caption.setCompoundDrawablesWithIntrinsicBounds(data.getIconInactive(), 0, 0, 0);

        // For example, with current_position 0 the Home row gets its active icon and white text,
        // while Statistics at position 1 gets the inactive look.
        if (current_position == position) {
            viewHolder.caption.setCompoundDrawablesWithIntrinsicBounds(data.getIconActive(), 0, 0, 0);
            viewHolder.caption.setTextColor(Color.WHITE);
        } else {
            viewHolder.caption.setCompoundDrawablesWithIntrinsicBounds(data.getIconInactive(), 0, 0, 0);
            viewHolder.caption.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_inactive));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView caption;
    }
}
