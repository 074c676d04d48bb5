/*
 * Three daily meals. Each one links a label and an icon resource to the GlobalStorage keys for its
 * regular and weekend times, and to a string resource holding its predefined time.
 */
package rs.dalmeria.prolomvoda.prolomvoda.setup;

import rs.dalmeria.prolomvoda.R;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;

public enum Meal {
    BREAKFAST(R.string.Breakfast,
            R.drawable.ic_breakfast,
            GlobalStorage.Meal.REGULAR_BREAKFAST_TIME,
            GlobalStorage.Meal.WEEKEND_BREAKFAST_TIME,
            R.string.breakfast_time),
    LUNCH(R.string.Lunch,
            R.drawable.ic_lunch,
            GlobalStorage.Meal.REGULAR_LUNCH_TIME,
            GlobalStorage.Meal.WEEKEND_LUNCH_TIME,
            R.string.Lunch_time),
    DINNER(R.string.Dinner,
            R.drawable.ic_dinner,
            GlobalStorage.Meal.REGULAR_DINNER_TIME,
            GlobalStorage.Meal.WEEKEND_DINNER_TIME,
            R.string.Dinner_time);

    public int type;
    public int icon;
    public String regularKey;
    public String weekendKey;
    /**
     * Like Day.defaultTime, this is a string resource id rather than a time value.
     */
    public int predefinedTime;

    Meal(int type, int icon, String regularKey, String weekendKey, int predefinedTime) {
        this.type = type;
        this.icon = icon;
        this.regularKey = regularKey;
        this.weekendKey = weekendKey;
        this.predefinedTime = predefinedTime;
    }
}
