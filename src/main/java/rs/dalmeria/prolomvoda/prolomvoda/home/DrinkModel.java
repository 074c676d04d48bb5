/*
 * Holds one drink record, a long time identifier and a water amount, both set only in the
 * constructor.
 */
package rs.dalmeria.prolomvoda.prolomvoda.home;

public class DrinkModel {

    private long id_time;
    private int amount;

    public DrinkModel(long time_id, int amount_water){
        id_time = time_id;
        amount = amount_water;
    }

    public long getTimeId() {
        return id_time;
    }

    public int getAmount() {
        return amount;
    }
}
