/*
 * Static setters that store a Realm instance and a WorkManager WorkerFactory into
 * YukaApplication's fields, with no null check.
 */
package io.talvilia.android.Main;

import io.realm.Realm;

public final class YukaApplicationFieldInjectors {
    public static void setRealm(YukaApplication yukaApplication, Realm realm) {
        yukaApplication.realm = realm;
    }

    public static void setWorkerFactory(YukaApplication yukaApplication, androidx.work.WorkerFactory workerFactory) {
        yukaApplication.workerFactory = workerFactory;
    }
}
