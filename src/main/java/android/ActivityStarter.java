package android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Builds one explicit Intent for the given activity class, fills its extras through chained put
 * calls, and launches it with start.
 */
public class ActivityStarter {

    private final Context mContext;
    private final Intent mIntent;

    /**
     * ActivityStarter constructor
     * @param context
     * @param activityClass
     */
    public ActivityStarter(Context context, Class<? extends Activity> activityClass){
        this.mContext = context;
        // The intent is created once, so every put before start lands on it. Reusing a name
        // replaces the earlier extra.
        this.mIntent = new Intent(this.mContext, activityClass);
    }

    /**
     * Starts the activity
     */
    public void start(){
        // The platform requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context,
        // and this class never sets it.
        this.mContext.startActivity(mIntent);
    }

    /**
     * Adds an object to the intent
     * @param name extra name
     * @param value
     * @return self instance
     */
    public ActivityStarter put(String name, Serializable value){
        this.mIntent.putExtra(name, value);
        return this;
    }


    /**
     * Adds an object to the intent
     * @param name extra name
     * @param value
     * @return self instance
     */
    public ActivityStarter put(String name, Integer value){
        // Integer is already Serializable, so overload resolution picks putExtra(String,
        // Serializable) without unboxing. A null value is stored as null rather than throwing.
        this.mIntent.putExtra(name, value);
        return this;
    }


    /**
     * Adds an object to the intent
     * @param name extra name
     * @param value
     * @return self instance
     */
    public ActivityStarter put(String name, Float value){
        this.mIntent.putExtra(name, value);
        return this;
    }


    /**
     * Adds an object to the intent
     * @param name extra name
     * @param value
     * @return self instance
     */
    public ActivityStarter put(String name, Double value){
        this.mIntent.putExtra(name, value);
        return this;
    }

    /**
     * Adds an object to the intent
     * @param name extra name
     * @param value
     * @return self instance
     */
    public ActivityStarter put(String name, String value){
        this.mIntent.putExtra(name, value);
        return this;
    }

}
