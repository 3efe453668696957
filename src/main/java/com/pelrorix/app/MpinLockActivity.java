/*
 * A user who is not logged in is sent straight to LoginActivity. Otherwise the typed MPIN is
 * compared with the one AuthManager has saved, and a match sets AppConfig's unlocked flag and
 * replaces the task with HomeActivity.
 */
package com.pelrorix.app;

import app.support.DebugLog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lock screen HomeActivity opens while the MPIN saved on this device has not been entered in
 * this process. The MPIN is checked against the saved one; the right one unlocks the app until
 * the process ends and opens home.
 */
public class MpinLockActivity extends AppCompatActivity {
    private EditText mpinEditText;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_lock);

        // Checked before any view lookup, because without a login there is no saved MPIN to
        // compare against; the return skips wiring the unlock button.
        if (!AuthManager.getInstance(this).isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task means back cannot return to this lock screen or to anything
            // beneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        mpinEditText = findViewById(R.id.mpin_edit_text);
        Button unlockButton = findViewById(R.id.unlock_button);
        unlockButton.setOnClickListener(v -> handleUnlock());
    }

    private void handleUnlock() {
        String mpin = DebugLog.textOf(mpinEditText);
        // An exact match, sensitive to case and whitespace. On a mismatch the field is emptied and
        // marked with an error, and the app stays locked.
        if (!mpin.equals(AuthManager.getInstance(this).getSavedMpin())) {
            mpinEditText.setText("");
            mpinEditText.setError(getString(R.string.wrong_mpin));
            mpinEditText.requestFocus();
            return;
        }
        // The flag is set before HomeActivity starts, so home already sees the MPIN as entered for
        // this process.
        AppConfig.getInstance(this).setMpinUnlocked(true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
