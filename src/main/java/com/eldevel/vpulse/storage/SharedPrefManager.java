package com.eldevel.vpulse.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldevel.vpulse.data.model.JWTlogintoken.Post;

/**
 * Keeps the signed-in user's token, name and role. The sign-in screen makes the instance with a
 * real context; later calls, some with a null context from field initialisers, get that instance.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "vpulse_user";
    private static SharedPrefManager mInstance;
    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A non-null context builds a fresh instance over the same preferences file, holding the
     * application context so no activity is kept alive. A null context returns the last instance,
     * which is null if none was ever made.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (context != null) {
            mInstance = new SharedPrefManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a following getToken
     * already sees the new token.
     */
    public void saveUser(Post post) {
        preferences.edit()
                .putString("token", post.getAccessToken())
                .putString("user", post.getName())
                .putString("role", post.getRole())
                .apply();
    }

    /**
     * Returns null until a user has signed in.
     */
    public String getToken() {
        return preferences.getString("token", null);
    }

    public String getUser() {
        return preferences.getString("user", null);
    }

    public String getRole() {
        return preferences.getString("role", null);
    }
}
