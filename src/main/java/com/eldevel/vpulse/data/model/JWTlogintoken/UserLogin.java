/*
 * Request body for APIService.userLogin; its two fields become the sign-in JSON.
 */
package com.eldevel.vpulse.data.model.JWTlogintoken;

public class UserLogin {

    private String usernameOrEmail;

    private String password;

    public UserLogin(String usernameOrEmail, String password) {
        this.usernameOrEmail = usernameOrEmail;
        this.password = password;
    }
}
