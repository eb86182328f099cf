package com.eldevel.vpulse.data.model.JWTlogintoken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of user/signin: the access token sent as "Bearer " plus it, and the user's name and role.
 */
public class Post {
    /**
     * Gson sets these fields by reflection, and there are no setters. A key missing from the
     * answer leaves its field null, and saveUser stores that null.
     */
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("role")
    @Expose
    private String role;

    public String getAccessToken() {
        return accessToken;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
