/*
 * One day pattern inside a Therapy: start and end as strings plus the Meals times, with no parsing
 * or validation here.
 */
package rs.dalmeria.prolomvoda._core.api.model.therapy;

public class DayCycle {

    private String starts;
    private String ends;

    private Meals meals;

    public DayCycle(String starts, String ends, Meals meals) {
        this.starts = starts;
        this.ends = ends;
        this.meals = meals;
    }

    public String getStarts() {
        return starts;
    }

    public String getEnds() {
        return ends;
    }

    public Meals getMeals() {
        return meals;
    }

}
