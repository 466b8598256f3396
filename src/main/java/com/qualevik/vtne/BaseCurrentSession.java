/*
 * Generic base for a session that holds one object of type T and keeps it as JSON in a private
 * SharedPreferences file named after the package. Construction registers the newest instance as
 * the static singleton that getI returns. It then replaces the default with the saved copy when
 * that copy parses. saveDataLocally writes the current object back under the same key. A subclass
 * must be constructed before getI is called, and MyApplication.getContext must already return a
 * context at that point.
 */
package com.qualevik.vtne;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

public abstract class BaseCurrentSession<T> {

    protected T localData;
    protected SharedPreferences preferences;
    protected static BaseCurrentSession instance;
    protected Class<T> tClass;

    protected BaseCurrentSession(T t, Class<T> tClass) {
        // Each construction overwrites the shared instance, so getI returns the session created
        // most recently.
        instance = this;
        this.localData = t;
        this.tClass = tClass;
        Context context = MyApplication.getContext();
        preferences = context.getSharedPreferences(context.getPackageName() + ".prefFile", Context.MODE_PRIVATE);
        String seavedData = preferences.getString("saved_data", "");
        Log.d("TAG", "BaseCurrentSession: " + seavedData);
        // A stored string of at most one character counts as nothing saved, and the default passed
        // in is kept.
        if (seavedData.length() > 1) {
            try {
                this.localData = new Gson().fromJson(seavedData, tClass);
            } catch (Exception e) {

                // Unparseable JSON falls back to the default instead of failing construction.
                localData = t;
            }
        }
    }

    public static BaseCurrentSession getI() {
        if (instance == null) {
            throw new AssertionError("this i");
        }
        return instance;
    }

    public void saveDataLocally() {
        //save data insharedpreferance
        String obj = new Gson().toJson(localData, tClass);
        preferences.edit().putString("saved_data", obj).apply();
    }

    public T getLocalData() {
        return localData;
    }
}
