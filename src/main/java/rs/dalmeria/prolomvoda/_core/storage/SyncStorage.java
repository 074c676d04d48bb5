/*
 * Caches the pieces of a Sync response. store encodes each part to JSON with Gson and writes it
 * under its own key, and the getters decode the parts back on demand. The list getters fall back
 * to empty lists when nothing decodes. The terms and about getters return whatever Gson yields,
 * which is null if nothing was stored.
 */
package rs.dalmeria.prolomvoda._core.storage;

import android.content.Context;
import android.storage.SharedStorage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rs.dalmeria.prolomvoda._core.api.model.Articles;
import rs.dalmeria.prolomvoda._core.api.model.Indication;
import rs.dalmeria.prolomvoda._core.api.model.Intro;
import rs.dalmeria.prolomvoda._core.api.model.Sync;

public class SyncStorage {

    private static final String INTRO = "rs.dalmeria.prolomvoda._core.storage.SyncStorage::intro";
    private static final String ARTICLES = "rs.dalmeria.prolomvoda._core.storage.SyncStorage::articles";
    private static final String INDICATIONS = "rs.dalmeria.prolomvoda._core.storage.SyncStorage::indications";
    private static final String TERMS = "rs.dalmeria.prolomvoda._core.storage.SyncStorage::terms";
    private static final String ABOUT_US = "rs.dalmeria.prolomvoda._core.storage.SyncStorage::about";

    /**
     * Overwrites all five keys on each call. A null part is written as the JSON literal null,
     * which the list getters then turn into an empty list.
     */
    public static void store(Context appContext, Sync sync) {
        Gson gson = new Gson();
        String introJSON = gson.toJson(sync.getIntro());
        String articlesJSON = gson.toJson(sync.getArticles());
        String indicationsJSON = gson.toJson(sync.getIndications());
        String termJSON = gson.toJson(sync.getTerms());
        String aboutJSON = gson.toJson(sync.getAbout());

        SharedStorage.put(appContext, INTRO, introJSON);
        SharedStorage.put(appContext, ARTICLES, articlesJSON);
        SharedStorage.put(appContext, INDICATIONS, indicationsJSON);
        SharedStorage.put(appContext, TERMS, termJSON);
        SharedStorage.put(appContext, ABOUT_US, aboutJSON);
    }

    public static String getTerms(Context appContext) {
        Gson gson = new Gson();
        String terms = SharedStorage.getString(appContext, TERMS, "");

        // Reads the value as a JSON-encoded string, which is the form store writes when the terms
        // are a String.
        Type type = new TypeToken<String>(){}.getType();
        return gson.fromJson(terms, type);
    }

    public static String getAboutUs(Context appContext) {
        Gson gson = new Gson();
        String about = SharedStorage.getString(appContext, ABOUT_US, "");

        // Same decoding as getTerms, with no fallback for a missing value.
        Type type = new TypeToken<String>(){}.getType();
        return gson.fromJson(about, type);
    }

    public static ArrayList<Intro> getIntro(Context appContext) {
        Gson gson = new Gson();
        String intro = SharedStorage.getString(appContext, INTRO, "");

        Type type = new TypeToken<ArrayList<Intro>>(){}.getType();
        ArrayList<Intro> result = gson.fromJson(intro, type);

        // Empty or "null" stored values decode to null, so callers always receive a list.
        if(result == null) {
            result = new ArrayList<Intro>();
        }

        return result;
    }

    public static ArrayList<Articles> getArticles(Context appContext) {
        Gson gson = new Gson();
        String articles = SharedStorage.getString(appContext, ARTICLES, "");

        Type type = new TypeToken<ArrayList<Articles>>(){}.getType();
        ArrayList<Articles> result = gson.fromJson(articles, type);

        if(result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    public static ArrayList<Indication> getIndications(Context appContext) {
        Gson gson = new Gson();
        String indications = SharedStorage.getString(appContext, INDICATIONS, "");
        // Decoded the same way as getIntro and getArticles, with the type token passed inline.
        ArrayList<Indication> result = gson.fromJson(indications, new TypeToken<ArrayList<Indication>>(){}.getType());

        if(result == null) {
            result = new ArrayList<Indication>();
        }

        return result;
    }
}
