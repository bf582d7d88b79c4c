/*
 * Lazily opens one encrypted Realm limited to the classes in LocalSyncedModule and hands it out.
 * getRealm opens it on first use. postOpenRealm queues a reopen on the main thread, which closes
 * any current instance first. If opening fails, the error is printed and getRealm returns null.
 */
package io.talvilia.android.Tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule
import io.talvilia.android.Core.realm.RealmCosmeticsProduct
import io.talvilia.android.Core.realm.RealmDietIngredient
import io.talvilia.android.Core.realm.RealmFoodProduct

class RealmWrapper(private val context: Context) {

    private var realm: Realm? = null

    fun getRealm(): Realm? {
        if(realm == null)
           openRealm()
        return realm
    }

    /**
     * Restricts the Realm schema to exactly these three classes.
     */
    @RealmModule(classes = [RealmFoodProduct::class, RealmCosmeticsProduct::class, RealmDietIngredient::class])
    private class LocalSyncedModule


    private fun openRealm() {
        realm?.close()
        realm = null

        try {
            Realm.init(context)

            // The offline.realm file is compacted on launch and deleted rather than migrated when
            // the schema changes, so its stored data is lost on a schema change.
            val config = RealmConfiguration.Builder()
                                           .modules(LocalSyncedModule())
                                           .encryptionKey(Tools.getRecoKey().toByteArray())
                                           .compactOnLaunch()
                                           .name("offline.realm")
                                           .deleteRealmIfMigrationNeeded()
                                           .build()
            realm = Realm.getInstance(config)
            }
           catch(e: Exception) {
               Exception("Can't getOfflineProduct Realm Instance", e).printStackTrace()
        }
    }


    fun postOpenRealm() {
        val handler = Handler(Looper.getMainLooper())

        handler.post { openRealm() }
    }
}
