/*
 * Stores five volume amounts, one for each point of the day from morning to evening, set once in
 * the constructor and read through getters; Indication holds one of these.
 */
package rs.dalmeria.prolomvoda._core.api.model.therapy;

import java.io.Serializable;

public class VolumeModel implements Serializable {

    /**
     * Arguments are stored as given, with no range check, so zero or negative amounts pass
     * through.
     */
    public VolumeModel(int morning, int breakfast, int lunch, int dinner, int evening) {
        this.morning = morning;
        this.breakfast = breakfast;
        this.lunch = lunch;
        this.dinner = dinner;
        this.evening = evening;
    }

    public int getMorning() {
        return morning;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public int getLunch() {
        return lunch;
    }

    public int getDinner() {
        return dinner;
    }

    public int getEvening() {
        return evening;
    }

    private int morning;
    private int breakfast;
    private int lunch;
    private int dinner;
    private int evening;
}
