/*
 * Starts the app through the splash, lets it settle, then prints the class of the screen it lands
 * on and every visible non-empty text on it, and draws its decor view into a PNG. NATIVE graphics
 * mode lets the drawing produce actual pixels.
 */
package rs.dalmeria.prolomvoda;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the stand-in server and the app from its
 * launcher, waits out the splash and the sync, prints the screen it lands on and saves a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = open(startThroughSplash());
        // Images arrive from the stand-in on Glide's threads.
        for (int i = 0; i < 50; i++) {
            idleFor(40);
            Thread.sleep(40);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the PNG is written at quality 100.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/screen.png");
    }

    private void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree is
        // skipped whole. The walk goes depth first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
