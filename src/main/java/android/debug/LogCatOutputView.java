/*
 * ListView that shows the entries held in Storage, each as a two-line row with a right-aligned
 * header of time and level letter above the message. Every constructor calls init, which binds an
 * ArrayAdapter directly to the list Storage returns. Rows are built in code by inflate, not from
 * the layout resource handed to the adapter.
 */
package android.debug;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class LogCatOutputView extends ListView {

    public LogCatOutputView(Context context) {
        super(context);
        init();
    }

    public LogCatOutputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogCatOutputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Storage hands back its own backing list, so entries added later appear here once the
        // adapter is told to refresh.
        final List<LogCatEntry> entries = Storage.read();
        setAdapter(new ArrayAdapter<LogCatEntry>(getContext(), android.R.layout.test_list_item, entries) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LogCatEntry entry = entries.get(position);
                // New and reused rows both come from inflate, so child 0 is the header and child 1
                // the message, the order the casts below rely on.
                if (convertView == null) {
                    convertView = inflate();
                }

                ((TextView) ((ViewGroup)convertView).getChildAt(0)).setText(LogCatEntry.DATE_FORMAT.format(entry.time) + " " + entry.level.toChar());
                ((TextView) ((ViewGroup)convertView).getChildAt(1)).setText(entry.message);

                return convertView;
            }
        });
    }

    private LinearLayout inflate() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, 10);

        LinearLayout.LayoutParams headerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right gravity inside a full-width row puts the header against the right edge.
        headerLayout.gravity = Gravity.RIGHT;
        TextView header = new TextView(getContext());
        layout.addView(header);
        header.setLayoutParams(headerLayout);

        TextView message = new TextView(getContext());
        layout.addView(message);

        return layout;
    }
}
