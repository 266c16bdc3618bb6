/*
 * Keeps the logged-in session in one process-wide instance, backed by a JSON string stored under
 * one key. getUserSession parses that string with GsonUtil on first use, and again whenever the
 * Application instance differs from the one it recorded. setSaveObject updates the memory copy and
 * the stored copy together, and deleteUserSession clears both.
 */
package com.aldevan.supercard.utile;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.UserSession;

/**
 * The current login session, kept in memory and in preferences so that it survives a restart. The
 * memory copy belongs to the running Application; a new one reads the preferences again.
 */
public class UserCache {
    private static final String PREFS = "user_cache";
    private static final String KEY = "session";
    /**
     * Created on first getInstance; synchronized so that threads share a single instance.
     */
    private static UserCache instance;

    private UserSession userSession;
    /**
     * The Application the cached session belongs to, compared by identity.
     */
    private Context owner;

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AndroidApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UserSession getUserSession() {
        // A different Application instance means a new process, so the memory copy is dropped and
        // read again from preferences.
        if (owner != AndroidApplication.getInstance()) {
            owner = AndroidApplication.getInstance();
            userSession = null;
        }
        if (userSession == null) {
            String json = prefs().getString(KEY, null);
            if (json != null) {
                // Parsed once, then reused until it is replaced, deleted or the Application
                // changes.
                userSession = GsonUtil.getGson().fromJson(json, UserSession.class);
            }
        }
        return userSession;
    }

    public UserSession getSaveObject() {
        return getUserSession();
    }

    public void setSaveObject(UserSession session) {
        owner = AndroidApplication.getInstance();
        userSession = session;
        // The memory copy is already set, so getUserSession returns it straight away even though
        // apply writes to disk later.
        prefs().edit().putString(KEY, GsonUtil.getGson().toJson(session)).apply();
    }

    public void deleteUserSession() {
        userSession = null;
        // After this, getUserSession finds no stored key and returns null.
        prefs().edit().remove(KEY).apply();
    }
}
