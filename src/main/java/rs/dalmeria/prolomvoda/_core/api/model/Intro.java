/*
 * One intro page from the sync reply. Title, text, image and action come from the constructor,
 * while a local drawable id can be attached afterwards with setResourceImage.
 */
package rs.dalmeria.prolomvoda._core.api.model;

import java.io.Serializable;

public class Intro implements Serializable {

    private String title;
    private String text;
    private String image;
    private IntroAction action;

    /**
     * Stays 0 until setResourceImage is called, so reading it earlier returns 0.
     */
    private int resourceImage;

    public Intro(String title, String text, String image, IntroAction action) {
        this.title = title;
        this.text = text;
        this.image = image;
        this.action = action;
    }

    public void setResourceImage(int resourceImage) {
        this.resourceImage = resourceImage;
    }

    public int getResourceImage() {
        return resourceImage;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public IntroAction getAction() {
        return action;
    }

}
