package rs.dalmeria.prolomvoda._core.api.model;

import java.io.Serializable;

/**
 * One element of Statistics.values. Nothing reads its content; the chart page shows the values.
 */
public class Values implements Serializable {
}
