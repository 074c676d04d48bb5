/*
 * Works out, once at construction and from stored values, a daily water target, the amount drunk
 * so far and how much is left, and formats progress as a percentage string. The getters only
 * return these values; nothing is recomputed, so reflecting later storage changes needs a new
 * instance.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home;

import android.content.Context;

import java.util.Locale;

import rs.dalmeria.prolomvoda._core.GlobalValues;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.storage.DrinkStorage;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;

public class AmountValues {

    private int dailyWaterAmountToDrink = 0;
    private final int drinkAmount;
    private int waterLeftToDrink;

    public AmountValues(Context context) {
        Indication indication = GlobalStorage.getIndication(context);
        drinkAmount = getDrinkAmountFromStorage(context);

        if (indication != null) {
            // Lowercasing with Locale.US keeps the match stable under locales such as Turkish. For
            // hydration the target is a stored string, and Integer.parseInt throws
            // NumberFormatException if it is not a whole number.
            if(indication.getName().toLowerCase(Locale.US).equals(GlobalValues.HYDRATION)){
                dailyWaterAmountToDrink = Integer.parseInt(GlobalStorage.getHydrationAmount(context));
            } else {
                dailyWaterAmountToDrink = indication.getTarget();
            }
        }
        // The remaining amount never drops below zero: a target of 2000 with 2500 drunk gives 0,
        // not -500. With no indication the target stays 0.
        if (drinkAmount == 0) {
            waterLeftToDrink = dailyWaterAmountToDrink;
        } else {
            waterLeftToDrink = dailyWaterAmountToDrink - drinkAmount;
            if (waterLeftToDrink < 0) {
                waterLeftToDrink = 0;
            }
        }
    }

    /**
     * Returns the share already drunk, truncated: 1500 left of 2000 gives 75, so "25", and 0 left
     * gives "100". With a target of 0 the float division yields NaN, and the int cast turns that
     * into 0, giving "0".
     */
    public String getPercentage(){
        float percentage = (float) waterLeftToDrink / dailyWaterAmountToDrink * 100;
        return Integer.toString((int)(100 - percentage));
    }

    public int getWaterLeftToDrink() {
        return waterLeftToDrink;
    }

    public int getDailyWaterAmountToDrink() {
        return dailyWaterAmountToDrink;
    }

    public int getDrinkAmount() {
        return drinkAmount;
    }

    private static int getDrinkAmountFromStorage(Context context){
        return DrinkStorage.getDrinkAmount(context);
    }
}
