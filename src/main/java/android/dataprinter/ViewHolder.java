package android.dataprinter;

import android.view.View;

import java.util.HashMap;

/**
 * Caches an item's child views under the string form of each key, so id 5 and tag "5" share one
 * entry.
 */
public class ViewHolder {
    private final HashMap<String, View> mListOfSubItems = new HashMap<>();
    private final View mItem;

    private final int mItemLayout;

    public ViewHolder(View item) {
        this(item, 0);
    }

    public ViewHolder(View item, int layout) {
        this.mItem = item;
        this.mItemLayout = layout;
    }

    /**
     * Associates the given view with a key
     * @param key the key
     * @param view the view
     */
    public void put(Object key, View view) {
        mListOfSubItems.put(key.toString(), view);
    }


    /**
     * Returns the view stored under the key, looking it up by id or tag if not stored yet
     * @param key the key
     */
    public View get(Object key) {
        // Searches the key
        View view = mListOfSubItems.get(key.toString());
        // If null tries with id or tag
        if (view == null) {
            // Searches by id
            if (key instanceof Integer) {
                view = mItem.findViewById((Integer) key);
            }
            // Searches by tag if string
            else if ((key instanceof String)) {
                // Tags carry the same "+" prefix that DataPrinter uses.
                view = mItem.findViewWithTag("+" + key.toString());
            }

            // Puts the found item
            if (view != null) {
                put(key, view);
            }
        }

        // A miss is not stored, so the next call searches again. Keys that are neither Integer nor
        // String always miss.
        return view;
    }

    /**
     * Returns if view has holder
     * @param view
     * @return view holder or null
     */
    public static ViewHolder getViewHolder(View view){
        return getViewHolder(view, 0);
    }

    /**
     * Returns if view has holder
     * @param view
     * @return view holder or null
     */
    public static ViewHolder getViewHolder(View view, int layout) {
        // Returns null when the tag holds some other object. The layout is used only when creating
        // a new holder.
        if(view == null){
            return null;
        }

        Object data = view.getTag();

        if(data == null) {
            data = new ViewHolder(view, layout);
        } else if(!(data instanceof ViewHolder)){
            return null;
        }

        view.setTag(data);

        return (ViewHolder) data;
    }

    /**
     * Returns true if the view exists on holder
     * @param key key of the view id or tag
     * @return
     */
    public boolean containsKey(Object key){
        return this.mListOfSubItems.containsKey(key.toString());
    }

    public HashMap<String, View> getListOfSubItems(){
        return mListOfSubItems;
    }

    /**
     * @param layout layout to compare
     * @return true if this layout to be assigned to view
     */
    public boolean isThisMyLayout(Integer layout){
        // A null layout throws when unboxed.
        return this.mItemLayout == layout;
    }

}
