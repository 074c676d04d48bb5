package rs.dalmeria.prolomvoda._core.api.model;

/**
 * One article of the sync response.
 */
public class Articles {

    private String image;
    private String title;
    private String text;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
