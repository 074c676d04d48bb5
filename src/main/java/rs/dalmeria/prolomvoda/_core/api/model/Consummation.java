/*
 * Describes how an indication's water is to be taken: speed and sip as text keys, plus a schedule
 * number and a volume, all fixed at construction.
 */
package rs.dalmeria.prolomvoda._core.api.model;

import java.io.Serializable;

public class Consummation implements Serializable {

    private String speed;
    private String sip;
    private int schedule;
    private int volume;

    public Consummation(String speed, String sip, int schedule, int volume) {
        this.speed = speed;
        this.sip = sip;
        this.schedule = schedule;
        this.volume = volume;
    }

    public String getSpeed() {
        return speed;
    }

    public String getSip() {
        return sip;
    }

    public int getSchedule() {
        return schedule;
    }

    public int getVolume() {
        return volume;
    }
    
}
