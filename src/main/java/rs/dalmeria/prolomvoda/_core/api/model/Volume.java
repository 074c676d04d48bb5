/*
 * Request body for the consume call, carrying one integer volume.
 */
package rs.dalmeria.prolomvoda._core.api.model;

public class Volume {

    public Volume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    private int volume;
}
