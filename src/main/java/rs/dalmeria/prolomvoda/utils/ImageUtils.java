package rs.dalmeria.prolomvoda.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * View animations and image loading shared by the screens.
 */
public class ImageUtils {

    /**
     * Makes the view visible and plays the animation on it.
     */
    public static Animation animateIn(Context context, View view, int animationRes) {
        Animation animation = AnimationUtils.loadAnimation(context, animationRes);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Plays the animation on the view and hides it when the animation ends. INVISIBLE keeps the
     * layout in place, as the screens do for the views they hide while loading.
     */
    public static void animateOut(Context context, final View view, int animationRes) {
        Animation animation = AnimationUtils.loadAnimation(context, animationRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public static void showImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
