/*
 * Holds what a header shows: a title string resource, an optional title drawable, whether to show
 * the back and menu buttons, and a growing list of option icons. Every constructor and the static
 * withBackButton/withoutBackButton factories end in the four-argument constructor. Where they are
 * not given, titleDrawable becomes -1 for no drawable and showMenu becomes true.
 */
package rs.dalmeria.prolomvoda.views.layout;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

public class HeaderLayoutOptions {

    public final int title;
    public final int titleDrawable;
    public final boolean showBackButton;
    public final boolean showMenu;
    /**
     * The reference is final, but addOption keeps adding to the list. Icons are placed right to
     * left in the order they are added.
     */
    public final List<HeaderLayoutOption> options = new ArrayList<>();

    public HeaderLayoutOptions(@StringRes int title, boolean showBackButton) {
        this(title, -1, showBackButton, true);

    }

    public HeaderLayoutOptions(@StringRes int title, @DrawableRes int titleDrawable, boolean showBackButton) {
        this(title, titleDrawable, showBackButton, true);
    }

    public HeaderLayoutOptions(@StringRes int title, boolean showBackButton, boolean showMenu) {
        this(title, -1, showBackButton, showMenu);
    }

    public HeaderLayoutOptions(@StringRes int title, @DrawableRes int titleDrawable, boolean showBackButton, boolean showMenu) {
        this.title = title;
        this.titleDrawable = titleDrawable;
        this.showBackButton = showBackButton;
        this.showMenu = showMenu;
    }

    public static HeaderLayoutOptions withBackButton(@StringRes int title) {
        return withBackButton(title, true);
    }

    public static HeaderLayoutOptions withBackButton(@StringRes int title, boolean showMenu) {
        return new HeaderLayoutOptions(title, -1, true, showMenu);
    }

    public static HeaderLayoutOptions withBackButton(@StringRes int title, @DrawableRes int titleDrawable, boolean showMenu) {
        return new HeaderLayoutOptions(title, titleDrawable, true, showMenu);
    }

    public static HeaderLayoutOptions withoutBackButton(@StringRes int title) {
        return withoutBackButton(title, true);
    }

    public static HeaderLayoutOptions withoutBackButton(@StringRes int title, boolean showMenu) {
        return new HeaderLayoutOptions(title, -1, false, showMenu);
    }

    public static HeaderLayoutOptions withoutBackButton(@StringRes int title, @DrawableRes int titleDrawable, boolean showMenu) {
        return new HeaderLayoutOptions(title, titleDrawable, false, showMenu);
    }

    /**
     * Returns this so calls chain. For example, withoutBackButton(title).addOption(a).addOption(b)
     * puts a at the right edge and b to its left.
     */
    public HeaderLayoutOptions addOption(HeaderLayoutOption option) {
        options.add(option);
        return this;
    }
}
