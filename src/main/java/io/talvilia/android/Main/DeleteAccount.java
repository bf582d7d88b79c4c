package io.talvilia.android.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;

/**
 * The screen the "account_delete" link opens: how to have the account and its data deleted.
 */
public class DeleteAccount extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        findViewById(R.id.delete_account_close).setOnClickListener(v -> NavigationManager.getInstance().finishActivity(this));
    }
}
