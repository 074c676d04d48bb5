/*
 * Holds one statistics report returned for a Query: the totals, the target, the peak value, a
 * caption, chart text and the Values points behind them.
 */
package rs.dalmeria.prolomvoda._core.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Statistics implements Serializable {

    private boolean success;
    private String type;
    private int comparison;

    private int consumed; // water consumed
    private int target;
    private int max; // highest consumption in report

    private String caption;
    /**
     * The inline empty list is overwritten by the constructor, so getValues returns whatever was
     * passed there, including null.
     */
    private ArrayList<Values> values = new ArrayList<Values>();

    private String chart;

    /**
     * Takes each field as given, with no checks or copying; getValues hands out this same list, so
     * changes made through it show in this report.
     */
    public Statistics(boolean success, String type, int comparison, int consumed, int target, int max, String caption, ArrayList<Values> values, String chart) {
        this.success = success;
        this.type = type;
        this.comparison = comparison;

        this.consumed = consumed;
        this.target = target;
        this.max = max;

        this.caption = caption;
        this.values = values;
        this.chart = chart;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getType() {
        return type;
    }

    public int getComparison() {
        return comparison;
    }

    public int getConsumed() {
        return consumed;
    }

    public int getTarget() {
        return target;
    }

    public int getMax() {
        return max;
    }

    public String getCaption() {
        return caption;
    }

    public ArrayList<Values> getValues() {
        return values;
    }

    public String getChart() {
        return chart;
    }
}
