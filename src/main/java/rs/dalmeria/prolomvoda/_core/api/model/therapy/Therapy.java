/*
 * Request body sent by sendTherapy: the chosen indication id, the start and end strings, the user,
 * and separate weekday and weekend day cycles. Every field can be replaced after construction
 * through the setters, so one instance can be filled step by step before it is sent.
 */
package rs.dalmeria.prolomvoda._core.api.model.therapy;

public class Therapy {

    private int indication_id;
    private String starts;
    private String ends;
    private User user;

    /**
     * day_cycle_weekend is kept apart from day_cycle so that weekends can carry their own start,
     * end and meal times.
     */
    private DayCycle day_cycle;
    private DayCycle day_cycle_weekend;

    public Therapy(int indication_id, String starts, String ends, User user, DayCycle day_cycle, DayCycle day_cycle_weekend) {
        this.indication_id = indication_id;
        this.starts = starts;
        this.ends = ends;
        this.user = user;
        this.day_cycle = day_cycle;
        this.day_cycle_weekend = day_cycle_weekend;
    }

    public int getIndication_id() {
        return indication_id;
    }

    public String getStarts() {
        return starts;
    }

    public String getEnds() {
        return ends;
    }

    public User getUser() {
        return user;
    }

    public DayCycle getDay_cycle() {
        return day_cycle;
    }

    public DayCycle getDay_cycle_weekend() {
        return day_cycle_weekend;
    }

    public void setIndicationId(int indication_id) {
        this.indication_id = indication_id;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public void setEnds(String ends) {
        this.ends = ends;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDay_cycle(DayCycle day_cycle) {
        this.day_cycle = day_cycle;
    }

    public void setDay_cycle_weekend(DayCycle day_cycle_weekend) {
        this.day_cycle_weekend = day_cycle_weekend;
    }
}
