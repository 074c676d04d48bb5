/*
 * Holds the payload of the sync call: a success flag, the intro pages, indications and articles,
 * and the terms and about texts.
 */
package rs.dalmeria.prolomvoda._core.api.model;

import java.util.ArrayList;

public class Sync {

    private boolean success;
    /**
     * These empty lists are replaced by the constructor's arguments, so a null passed there
     * reaches the getters as null.
     */
    private ArrayList<Intro> intro = new ArrayList<Intro>();
    /**
     * Indications arrive unmapped; each needs mapConsummation before its consummation map is read.
     */
    private ArrayList<Indication> indications = new ArrayList<Indication>();
    private ArrayList<Articles> articles =  new ArrayList<Articles>();

    private String terms;
    private String about;

    public Sync(boolean success, ArrayList<Intro> intro, ArrayList<Indication> indications, ArrayList<Articles> articles, String terms, String about) {
        this.success = success;
        this.intro = intro;
        this.indications = indications;
        this.articles = articles;
        this.terms = terms;
        this.about = about;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Intro> getIntro() {
        return intro;
    }

    public ArrayList<Indication> getIndications() {
        return indications;
    }

    public ArrayList<Articles> getArticles() {
        return articles;
    }

    public String getTerms() {
        return terms;
    }

    public String getAbout() {
        return about;
    }
}
