/*
 * Fills a view tree from key/value data: each map key names a child view tagged "+" plus that key,
 * and the value is written into it according to the widget type. print resolves keys, following
 * nested Printable values through dotted prefixes, and caches found views in the ViewHolder kept
 * as the item's tag. setViewItemValue decides how a value is shown and whether it counts as
 * content, which decides whether a hidden view is revealed.
 */
package android.dataprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Spannable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class DataPrinter {
    private static final String TAG_PREFIX = "+";

    public static void print(Printable data, View item) {
        HashMap<String, Object> printable = data.toPrintable(item.getContext());
        print(printable, item);
    }

    public static void print(HashMap<String, Object> entry, View item) {
        print(entry, item, "");
    }

    public static void print(HashMap<String, Object> entry, View item, String prefix) {
        Context context = item.getContext();
        // A null map prints nothing and leaves the views as they were.
        if (entry == null) {
            return;
        }

        ViewHolder holder = ViewHolder.getViewHolder(item);

        for (Map.Entry<String, Object> data : entry.entrySet()) {
            String tag = prefix + data.getKey();
            Object value = data.getValue();

            if (value instanceof Printable) {
                // Nested data is printed with a dotted prefix: key "city" inside "address" is
                // looked up under the view tag "+address.city".
                print(((Printable) value).toPrintable(context), item, tag + ".");
                continue;
            }

            try {

                View temp = holder.get(tag);

                if (temp == null) {
                    temp = item.findViewWithTag(TAG_PREFIX + tag);
                    if (temp != null) {
                        holder.put(tag, temp);
                        // Also cached under the view id, so a later lookup by id finds the same
                        // view.
                        holder.put(temp.getId(), temp);
                    }
                }

                // A GONE view is shown only when the value counted as content; a view that is
                // VISIBLE or INVISIBLE keeps its state.
                if (temp != null && setViewItemValue(temp, value) && temp.getVisibility() == View.GONE) {
                    temp.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Failures are caught per entry, so the remaining keys are still printed after one
                // bad value.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the view item value
     *
     * @param item view
     * @param value value printed in the view
     * @return whether the value was set
     * @throws IOException if the image at the given Uri can't be loaded
     */
    public static boolean setViewItemValue(View item, Object value) throws IOException {
        Context context = item.getContext();
        boolean validString = true;
        String stringValue = "";

        if (value != null) {
            if (value instanceof Integer) {
                stringValue = Integer.toString((Integer) value);
            } else if (value instanceof Float) {
                stringValue = Float.toString( (Float) value);
            }
            // stringValue ends as value.toString(); a null value leaves it empty.
            stringValue = value.toString();
        }

        // CheckBox is tested before TextView because it is a TextView subclass. Only the String
        // values "0", "false", "1" and "true" change the box; any other value leaves it unchanged
        // and still returns true.
        if (item instanceof CheckBox) {
            if ("0".equals(value) || "false".equals(value)) {
                ((CheckBox) item).setChecked(false);
            } else if ("1".equals(value) || "true".equals(value)) {
                ((CheckBox) item).setChecked(true);
            }
        } else if (item instanceof TextView) {
            if (value instanceof Spannable) {
                ((TextView) item).setText((Spannable) value);
            } else {
                ((TextView) item).setText(stringValue);
            }
            // Empty text counts as no content, so a view hidden as GONE stays hidden.
            validString = !stringValue.equals("");
        } else if (item instanceof WebView) {
            WebView webView = (WebView) item;
            webView.loadDataWithBaseURL("", stringValue, "text/html", "UTF-8", "");
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setSupportZoom(false);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                item.setBackgroundColor(0x01000000);
            } else {
                item.setBackgroundColor(0x00000000);
            }

            validString = !stringValue.equals("");
        } else if (item instanceof DatePicker) {
            // Expects three dash-separated integers as year, month and day, passed as they are to
            // updateDate, whose month is zero-based; fewer parts or non-numbers throw, and print
            // catches the exception.
            String[] dateValues = stringValue.split("-", 3);
            ((DatePicker) item).updateDate(Integer.parseInt(dateValues[0]), Integer.parseInt(dateValues[1]), Integer.parseInt(dateValues[2]));
        } else if (item instanceof ImageView) {
            // A Uri is read through the content resolver and can throw IOException; an Integer is
            // treated as a drawable resource id.
            if (value instanceof Uri) {
                ((ImageView) item).setImageBitmap(MediaStore.Images.Media.getBitmap(context.getContentResolver(), (Uri) value));
            } else if (value instanceof Integer) {
                ((ImageView) item).setImageResource((Integer) value);
                item.setContentDescription("");
            } else if (value instanceof Bitmap) {
                ((ImageView) item).setImageBitmap( (Bitmap) value);
            } else if (value instanceof byte[]) {
                // Byte arrays are decoded off the main thread; the method returns true before the
                // image is shown, and onPostExecute sets it later.
                new AsyncTask<Object, Integer, Drawable>() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public Drawable doInBackground(Object... args) {
                        Drawable image = null;
                        try {
                            byte[] byteImg = (byte[]) args[0];
                            Bitmap bitmapImage = BitmapFactory.decodeByteArray(byteImg, 0, byteImg.length);
                            byte[] chunk = bitmapImage.getNinePatchChunk();
                            // Bitmaps carrying a valid nine-patch chunk become stretchable
                            // NinePatchDrawables, and others become plain BitmapDrawables.
                            // Undecodable bytes throw here and leave image null, so nothing is
                            // set.
                            image = NinePatch.isNinePatchChunk(chunk) ? new NinePatchDrawable(context.getResources(), bitmapImage, chunk, new Rect(), null) : new BitmapDrawable(context.getResources(), bitmapImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return image;
                    }

                    @Override
                    public void onPostExecute(Drawable image) {
                        if (image != null) {
                            ((ImageView) item).setImageDrawable(image);
                        }
                    }
                }.execute(value);
            } else {
                // Any other value type leaves the ImageView as it was and counts as no content.
                validString = false;
            }
        } else {
            // Views of other types are left untouched and report no content.
            validString = false;
        }

        return validString;
    }

}
