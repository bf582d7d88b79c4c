package io.talvilia.android.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;

/**
 * Tells the user that their account may no longer add or change products; the button goes back
 * to the home screen.
 */
public class UserDisabled extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_disabled);
        findViewById(R.id.user_disabled_button).setOnClickListener(v -> NavigationManager.getInstance().returnToPrevious(this, MainActivity.class));
    }
}
