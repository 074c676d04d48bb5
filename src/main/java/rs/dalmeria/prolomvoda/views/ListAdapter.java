/*
 * Generic RecyclerView adapter base that attaches itself to a RecyclerView found by id in the
 * activity, installs a layout manager and an optional divider, and shows each record in one of
 * three row layouts. The constructor runs the prepareData, getManagerType, getDivider and
 * getGridColumns hooks. Each row then flows through getItemViewType, which picks a type from the
 * record's class, then onCreateViewHolder, which inflates the matching layout and routes clicks to
 * onClick. Last comes onBindViewHolder, which stores the row position in the holder and calls
 * bindItem, bindAlarm or bindBottle. Subclasses must supply getLayoutItem and bindItem.
 */
package rs.dalmeria.prolomvoda.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dalmeria.prolomvoda.BaseActivity;
import rs.dalmeria.prolomvoda._core.api.model.AlarmModel;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda.prolomvoda.home.DrinkModel;

public abstract class ListAdapter<T> extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; 0 is also the type used for any record that
     * matches no other rule.
     */
    private final static int TYPE_ITEM_VIEW = 0;
    private final static int TYPE_BOTTLE_VIEW = 1;
    private final static int TYPE_ALARM_VIEW = 2;

    private Context mContext;
    private RecyclerView mList;
    /**
     * The list returned by prepareData; add() appends to it in place, so when prepareData is not
     * overridden the caller's own list is the one that grows.
     */
    private List<T> mRecordSet;

    /**
     * When true, getItemViewType returns TYPE_ITEM_VIEW for every record, so only getLayoutItem
     * and bindItem are ever used.
     */
    public boolean mUseJustDefaultLayoutItem = false;

    public ListAdapter(BaseActivity parentActivity, List<T> data, int listId) {
        this(parentActivity, data, listId, false);
    }

    public ListAdapter(BaseActivity parentActivity, List<T> data, int listId, boolean useJustDefaultLayoutItem) {
        mContext = parentActivity;
        // Overridden hooks run here, inside the base constructor and before the subclass's own
        // field initializers, so they must not rely on subclass fields.
        mRecordSet = (List<T>) prepareData(data);
        mList = (RecyclerView) parentActivity.findViewById(listId);

        mUseJustDefaultLayoutItem = useJustDefaultLayoutItem;

        mList.setAdapter(this);
        mList.setHasFixedSize(true);
        setLayoutManager(getManagerType());

        // getDivider is a drawable resource id; 0 or less means no divider is added.
        if (getDivider() > 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(parentActivity, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(parentActivity, getDivider()));
            mList.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Hook to reshape or filter the data before it is stored; the result must really hold T
     * values, because the constructor casts it unchecked.
     */
    public List<?> prepareData(List<?> data) {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Each branch builds an anonymous holder whose onClick overrides the no-op in ViewHolder.
        // It reads the record at the position saved during binding, not the adapter's live
        // position.
        switch (viewType) {
            case TYPE_ITEM_VIEW:
                holder = new ItemViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(getLayoutItem(), parent, false)) {
                    @Override
                    public void onClick(View v) {
                        ListAdapter.this.onClick(this, mRecordSet.get(getCurrentPosition()), getCurrentPosition());
                    }
                };
                break;
            case TYPE_ALARM_VIEW:
                holder = new AlarmViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(getLayoutAlarm(), parent, false)) {
                    @Override
                    public void onClick(View v) {
                        ListAdapter.this.onClick(this, mRecordSet.get(getCurrentPosition()), getCurrentPosition());
                    }
                };
                break;
            case TYPE_BOTTLE_VIEW:
                holder = new BottleViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(getLayoutBottle(), parent, false)) {
                    @Override
                    public void onClick(View v) {
                        ListAdapter.this.onClick(this, mRecordSet.get(getCurrentPosition()), getCurrentPosition());
                    }
                };
                break;
            // Reached only if a subclass overrides getItemViewType to return a code other than 0,
            // 1 or 2; it falls back to the default item layout.
            default:
                holder = new ItemViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(getLayoutItem(), parent, false)) {
                    @Override
                    public void onClick(View v) {
                        ListAdapter.this.onClick(this, mRecordSet.get(getCurrentPosition()), getCurrentPosition());
                    }
                };
                break;
        }
        return holder;
    }

    /**
     * Only notifies the view; the caller must already have removed the record from the list.
     * Rebinding from position onward refreshes the position stored in each later holder, so their
     * clicks pick the right record.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Only notifies the view; the record must already be in the list at this position.
     */
    public void insertItem(int position) {
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        T item = getItem(position);
        // Must be set before binding, since the click handlers built in onCreateViewHolder look
        // the record up by this stored position.
        viewHolder.setCurrentPosition(position);
        // No default branch, so a view type other than 0, 1 or 2 leaves the holder unbound.
        switch (viewHolder.getItemViewType()) {
            case TYPE_ITEM_VIEW:
                bindItem(item, position, viewHolder);
                break;
            case TYPE_ALARM_VIEW:
                bindAlarm(item, position, viewHolder);
                break;
            case TYPE_BOTTLE_VIEW:
                bindBottle(item, position, viewHolder);
                break;
        }
    }

    protected abstract void bindItem(T item, int position, ViewHolder itemHolder);

    /**
     * No-op by default; subclasses that show AlarmModel rows override it to fill the alarm layout.
     */
    protected void bindAlarm(T item, int position, ViewHolder itemHolder) {
    }

    protected void bindBottle(T item, int position, ViewHolder itemHolder) {
    }

    public enum ManagerType {
        LINEAR,
        GRID,
        STAGGERED
    }

    /**
     * GRID takes its column count from getGridColumns, while STAGGERED always uses 2 vertical
     * columns and ignores it.
     */
    private void setLayoutManager(ManagerType type) {
        switch (type) {
            case LINEAR:
                mList.setLayoutManager(new LinearLayoutManager(mContext));
                break;
            case GRID:
                mList.setLayoutManager(new GridLayoutManager(mContext, getGridColumns()));
                break;
            case STAGGERED:
                mList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                break;
            default:
                mList.setLayoutManager(new LinearLayoutManager(mContext));
                break;
        }
    }

    public ManagerType getManagerType() {
        return ManagerType.LINEAR;
    }

    /**
     * Example: an Indication record gives 1 (bottle), an AlarmModel gives 2 (alarm), and a
     * DrinkModel or any other class stays 0 (item).
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM_VIEW;

        // The record is fetched before the flag check, so an out-of-range position throws even
        // when only the default layout is used.
        T currentObject = mRecordSet.get(position);

        if (mUseJustDefaultLayoutItem)
            return type;

        if (currentObject instanceof Indication) {
            type = TYPE_BOTTLE_VIEW;
        } else if (currentObject instanceof DrinkModel) {
            // drinks keep the default item layout
        } else if (currentObject instanceof AlarmModel) {
            type = TYPE_ALARM_VIEW;
        }
        return type;
    }

    public int getDivider() {
        return 0;
    }

    public void onClick(ViewHolder viewHolder, T item, int currentPosition) {
    }

    public int getGridColumns() {
        return 2;
    }

    public T getItem(int position) {
        return mRecordSet.get(position);
    }

    @Override
    public int getItemCount() {
        return mRecordSet.size();
    }

    /**
     * Appends to the backing list and redraws every row, so each holder's stored position is
     * rebound.
     */
    public void add(List<T> items) {
        mRecordSet.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Caches child views by id. Key 0 holds the row's root view, and getView() with no argument
     * returns that root.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Map<Integer, View> mViewIds = new HashMap<>();
        private int currentPosition;

        public ViewHolder(View pViewItem) {
            super(pViewItem);

            mViewIds.put(0, pViewItem);
            // Registers the holder as the root's click listener, so taps reach the onClick
            // overrides built by the adapter.
            pViewItem.setOnClickListener(this);
        }

        public View getView() {
            return getView(0);
        }

        /**
         * Looks the id up in the cache first and otherwise searches the root view and caches a
         * hit. An id that is not found returns null and is searched again on every later call.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View result;

            if (mViewIds.containsKey(id)) {
                result = mViewIds.get(id);
            } else {
                initViewById(id);
                result = mViewIds.get(id);
            }

            return (V) result;
        }

        public void initViewById(int id) {
            View view = getView() != null ? getView().findViewById(id) : null;

            if (view != null) {
                mViewIds.put(id, view);
            }
        }

        /**
         * Intentionally empty; the adapter's anonymous subclasses supply the real click handling.
         */
        @Override
        public void onClick(View v) {

        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View pViewItem) {
            super(pViewItem);
        }
    }

    public static class AlarmViewHolder extends ViewHolder {
        public AlarmViewHolder(View pViewItem) {
            super(pViewItem);
        }
    }

    public static class BottleViewHolder extends ViewHolder {
        public BottleViewHolder(View pViewItem) {
            super(pViewItem);
        }
    }

    /**
     * Layout resource for TYPE_ITEM_VIEW rows, also used when mUseJustDefaultLayoutItem is true.
     */
    public abstract int getLayoutItem();

    /**
     * Returns 0 unless overridden; subclasses whose lists hold AlarmModel records, with
     * mUseJustDefaultLayoutItem false, need to supply a real layout here, as they do for
     * Indication records in getLayoutBottle.
     */
    public int getLayoutAlarm() {
        return 0;
    }

    public int getLayoutBottle() {
        return 0;
    }
}
