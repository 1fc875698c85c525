/*
 * Offers sign-up and sign-in buttons that each start LoginActivity, and checks the login state on
 * every resume. Once a user is logged in, onResume sets RESULT_OK and finishes. The caller learns
 * of the login from this activity's result, not from LoginActivity.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydanix.library.R;
import com.cydanix.login.WikiaAccountManager;

/**
 * Asks a logged-out user to sign up or sign in; closes with RESULT_OK once someone is logged in.
 */
public class ConnectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);

        findViewById(R.id.connect_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.getSignUpIntent(ConnectActivity.this));
            }
        });
        findViewById(R.id.connect_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.getSignInIntent(ConnectActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on resume because both login screens are started with startActivity, which
        // returns no result here. A user already logged in is let through on the first resume.
        if (WikiaAccountManager.get(this).isLoggedIn()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
