/*
 * When the login button is pressed, sends the typed user name and password to the server's sign-in
 * call. A successful answer is stored through SharedPrefManager, MainActivity starts, and this
 * screen closes. A refused answer or a failed call shows a toast and leaves the screen open for
 * another try.
 */
package com.eldevel.vpulse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevel.vpulse.R;
import com.eldevel.vpulse.data.model.JWTlogintoken.Post;
import com.eldevel.vpulse.data.model.JWTlogintoken.UserLogin;
import com.eldevel.vpulse.data.model.remote.RetrofitClient;
import com.eldevel.vpulse.storage.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: signs in with a user name or e-mail and a password, keeps the answer in
 * SharedPrefManager and opens the main screen. A refused sign-in is shown and the screen stays.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLogin();
            }
        });
    }

    private void userLogin() {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        UserLogin userLogin = new UserLogin(username.getText().toString().trim(), password.getText().toString());
        RetrofitClient.getInstance().apiService().userLogin(userLogin).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "Wrong user name or password.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Passing this activity rebuilds the shared instance on the application context.
                // The list screens later fetch that instance with a null context to read the
                // token, so saving must happen before MainActivity starts.
                SharedPrefManager.getInstance(LoginActivity.this).saveUser(response.body());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing removes the login screen from the back stack, so Back from the main
                // screen does not come back here.
                finish();
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                Log.e("Login", "" + t.getMessage());
                Toast.makeText(LoginActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
