package rs.dalmeria.prolomvoda._core.api.model;

import java.io.Serializable;

/**
 * The link an intro page may carry: its caption and its type ("tnc" opens the terms). Serializable
 * because its Intro travels in a fragment's arguments.
 */
public class IntroAction implements Serializable {

    private String label;
    private String type;

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }
}
