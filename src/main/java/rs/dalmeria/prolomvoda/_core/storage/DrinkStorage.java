/*
 * Keeps a log of drink entries as one Gson-encoded JSON list under DRINK_HISTORY, plus a saved
 * daily total and a stored day marker in milliseconds. Every change reads the whole list, edits it
 * in memory and writes it all back through storeDrinkHistory. The running total is always
 * recomputed from the list. refreshDate and isSameDay use the stored marker to tell whether the
 * calendar day has changed. setDrinkAmountFromYesterday must run before refreshDrinkHistory if the
 * day's total is to be kept, because clearing the log makes the total zero.
 */
package rs.dalmeria.prolomvoda._core.storage;

import android.content.Context;
import android.storage.SharedStorage;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import rs.dalmeria.prolomvoda.prolomvoda.home.DrinkModel;

public class DrinkStorage {

    public static final String DRINK_HISTORY = "rs.dalmeria.prolomvoda._core.storage.DrinkStorage::drink_history";
    private static final String DRINK_AMOUNT = "rs.dalmeria.prolomvoda._core.storage.DrinkStorage::drink_amount";
    private static final String DRINK_AMOUNT_YESTERDAY = "rs.dalmeria.prolomvoda._core.storage.DrinkStorage::drink_amount_yesterday";
    private static final String DATE = "rs.dalmeria.prolomvoda._core.storage.DrinkStorage::date";

    /**
     * Appends to the end of the decoded list, so entries stay in insertion order; the full list is
     * re-encoded on each call.
     */
    public static void storeDrinkToHistory(Context appContext, DrinkModel drink) {
        Gson gson = new Gson();
        ArrayList<DrinkModel> storedDrinkHistory = getDrinkHistory(appContext);
        storedDrinkHistory.add(drink);

        String jsonHistory = gson.toJson(storedDrinkHistory);
        storeDrinkHistory(appContext, jsonHistory);
    }

    public static ArrayList<DrinkModel> getDrinkHistory(Context appContext) {
        Gson gson = new Gson();
        String json = getHistory(appContext);

        Type type = new TypeToken<ArrayList<DrinkModel>>(){}.getType();
        ArrayList<DrinkModel> drinkHistory = gson.fromJson(json, type);
        // A missing or cleared history decodes to null, so callers always get a list they can add
        // to.
        if(drinkHistory == null) {
            drinkHistory = new ArrayList<>();
        }
        return drinkHistory;
    }

    public static void removeDrinkFromHistory(Context appContext, long timeId) {
        Gson gson = new Gson();

        String json = getHistory(appContext);
        Type type = new TypeToken<ArrayList<DrinkModel>>(){}.getType();
        ArrayList<DrinkModel> drinkHistory = gson.fromJson(json, type);

        ArrayList<DrinkModel> newList = new ArrayList<>();
        // Every entry whose timeId matches is dropped, duplicates included. If none match, the
        // same list is written back unchanged, and an empty or missing history is written as an
        // empty JSON array.
        if(drinkHistory != null) {

            for(DrinkModel drinkModel: drinkHistory) {
                if(drinkModel.getTimeId() == timeId) {
                    continue;
                }

                newList.add(drinkModel);
            }
        }

        String jsonHistory = gson.toJson(newList);
        storeDrinkHistory(appContext, jsonHistory);
    }

    public static int getDrinkAmount(Context appContext) {
        ArrayList<DrinkModel> drinkHistory = getDrinkHistory(appContext);
        int amount = 0;

        // Sums every stored entry, not only today's, so the result is a daily total only while the
        // log is cleared each day.
        for(DrinkModel drinkModel: drinkHistory) {
            amount += drinkModel.getAmount();
        }

        return amount;
    }

    public static void setDrinkAmountFromYesterday(Context appContext) {
        // Stores a snapshot; drinks added later don't change it until this runs again.
        SharedStorage.put(appContext, DRINK_AMOUNT_YESTERDAY, getDrinkAmount(appContext));
    }

    public static int getDrinkAmountFromYesterday(Context appContext) {
        return SharedStorage.getInt(appContext, DRINK_AMOUNT_YESTERDAY, 0);
    }

    public static String getDate(Context appContext) {
        String date = SharedStorage.getString(appContext, DATE, "");

        // On first use the current time is stored, but the empty value is still returned
        if(TextUtils.isEmpty(date)) {
            String dateInMillis = "" + Calendar.getInstance().getTimeInMillis();
            storeDate(appContext, dateInMillis);
        }
        return date;
    }

    private static void storeDrinkHistory(Context appContext, String storedDrinkHistory) {
        SharedStorage.put(appContext, DRINK_HISTORY, storedDrinkHistory);
    }

    private static String getHistory(Context appContext) {
        return SharedStorage.getString(appContext, DRINK_HISTORY, "");
    }

    /**
     * On first use getDate stores the current time but returns "", so isSameDay is false and the
     * current time is stored a second time here.
     */
    public static void refreshDate(Context appContext) {
        Calendar calendar = Calendar.getInstance();
        boolean isSameDay = isSameDay(appContext, calendar);

        if(!isSameDay) {
            String date = "" + calendar.getTimeInMillis();
            storeDate(appContext, date);
        }
    }

    private static void storeDate(Context appContext, String date) {
        SharedStorage.put(appContext, DATE, date);
    }

    public static boolean isSameDay(Context appContext, Calendar calendarToday) {
        boolean result = false;
        String date = getDate(appContext);
        if(!date.equals("")) {
            Long storedDate = Long.parseLong(date);
            Calendar calendarStored = Calendar.getInstance();
            calendarStored.setTimeInMillis(storedDate);

            // Compares year and day of year in the default time zone. For example, day 365 of one
            // year and day 1 of the next give false, even when only minutes apart.
            if (calendarToday.get(Calendar.YEAR) == calendarStored.get(Calendar.YEAR) && calendarToday.get(Calendar.DAY_OF_YEAR) == calendarStored.get(Calendar.DAY_OF_YEAR)) {
                result = true;
            }
        }
        return result;
    }

    public static void refreshDrinkHistory(Context appContext) {
        // An empty value decodes to null in getDrinkHistory, which turns it into an empty list.
        SharedStorage.put(appContext, DrinkStorage.DRINK_HISTORY, "");
    }
}
