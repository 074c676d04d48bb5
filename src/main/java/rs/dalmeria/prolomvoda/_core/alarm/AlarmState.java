/*
 * The three states an alarm can be in: done, missed or active.
 */
package rs.dalmeria.prolomvoda._core.alarm;

public enum AlarmState {
    DONE, MISSED, ACTIVE
}
