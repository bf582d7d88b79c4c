package io.talvilia.android.Core;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.talvilia.android.db.RealmModule;

/**
 * The configuration of the reference data Realm (local.realm), for screens that open it themselves.
 */
public class RealmConfig {

    /**
     * Throws IllegalStateException while Realm.init has not been called.
     */
    public static RealmConfiguration getConfiguration() {
        Context context = Realm.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return RealmModule.INSTANCE.createConfiguration(context);
    }
}
