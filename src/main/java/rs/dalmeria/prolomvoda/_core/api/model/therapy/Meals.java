package rs.dalmeria.prolomvoda._core.api.model.therapy;

/**
 * Meal times of one day cycle, as formatted time strings. The field names are the JSON keys the
 * server reads.
 */
public class Meals {

    private String breakfast;
    private String lunch;
    private String dinner;

    public Meals(String breakfast, String lunch, String dinner) {
        this.breakfast = breakfast;
        this.lunch = lunch;
        this.dinner = dinner;
    }
}
