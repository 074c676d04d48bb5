/*
 * Describes one indication received from the server, with its per-meal volumes and its
 * Consummation rule. mapConsummation must run before getConsummationMap. It turns the consummation
 * values into display strings through Translation and the Context resources, keeps them in a map,
 * and stores an announcement text in GlobalStorage as a side effect. Calling the getter first
 * throws.
 */
package rs.dalmeria.prolomvoda._core.api.model;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;

import rs.dalmeria.prolomvoda._core.api.model.therapy.VolumeModel;
import rs.dalmeria.prolomvoda._core.storage.GlobalStorage;
import rs.dalmeria.prolomvoda.prolomvoda.setup.steps.Translation;

public class Indication implements Serializable {

    private int id;
    private String name;
    private String description;
    private String benefit;
    private int target;

    private VolumeModel volume;
    private String image;

    private Consummation consummation;
    /**
     * Set only by mapConsummation and null until then; it is not transient, so a mapped instance
     * carries it when serialized.
     */
    private HashMap<String, String> indicationMap;

    public Indication(int id, String name, String description, String benefit, int target, VolumeModel volume, String image, Consummation consummation) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.benefit = benefit;
        this.target = target;
        this.volume = volume;
        this.image = image;
        this.consummation = consummation;
    }

    /**
     * Each call replaces the whole map, so calling again with another Context re-reads the strings
     * from that context's resources.
     */
    public void mapConsummation(Context context) {
        this.indicationMap = new HashMap<>();
        // Translation.speed and Translation.sip return resource ids, which are resolved to text
        // below with context.getString.
        int titleSpeed = Translation.speed(consummation.getSpeed());
        int titleSip = Translation.sip(consummation.getSip());
        String volumeText = Translation.volume(context, consummation.getVolume());

        int scheduleInt = consummation.getSchedule();
        String schedule = context.getString(Translation.schedule(scheduleInt));

        // The schedule number feeds both a resource label and a minute text; the announcement
        // joins them with a leading space, minutes first.
        String time = Translation.minute(context, scheduleInt);
        String announcement = " " + time + " " + schedule;

        indicationMap.put("speed", context.getString(titleSpeed));
        indicationMap.put("sip", context.getString(titleSip));
        indicationMap.put("volume", volumeText);
        indicationMap.put("schedule_minutes", schedule);
        // Keeps the raw schedule number as a string, next to its translated label stored under
        // schedule_minutes.
        indicationMap.put("schedule", scheduleInt + "");
        indicationMap.put("minutes", time);

        // store text for an announcement
        GlobalStorage.storeTextForAnnouncement(context, announcement);
    }

    public HashMap<String, String> getConsummationMap() {
        if(indicationMap == null) {
            throw new NullPointerException("You have to map indication first with supplied method mapConsummation()");
        } else {
            return indicationMap;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBenefit() {
        return benefit;
    }

    public int getTarget() {
        return target;
    }

    public String getImage() {
        return image;
    }

    public Consummation getConsummation() {
        return consummation;
    }

    public VolumeModel getVolume() {
        return volume;
    }
}
