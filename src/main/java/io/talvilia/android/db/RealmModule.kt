/*
 * Builds the encrypted Realm configuration for the app's local database, and opens Realm instances
 * from it. createConfiguration has to run before openRealm: it runs the resource manager's update
 * check, initialises Realm, and limits the schema to the classes listed in LocalModule.
 * createRealmWrapper does not use the configuration and only builds a wrapper from the given
 * context.
 */
package io.talvilia.android.db

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration
import io.talvilia.android.Core.realm.CosmeticsAllegation
import io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex
import io.talvilia.android.Core.realm.FAOFishingArea
import io.talvilia.android.Core.realm.Fish
import io.talvilia.android.Core.realm.FishingSubarea
import io.talvilia.android.Core.realm.FoodState
import io.talvilia.android.Core.realm.HealthEffect
import io.talvilia.android.Core.realm.Ingredient
import io.talvilia.android.Core.realm.Ocean
import io.talvilia.android.Core.realm.PackagingFormat
import io.talvilia.android.Core.realm.PackagingMaterial
import io.talvilia.android.Core.realm.Source
import io.talvilia.android.Core.realm.Transport
import io.talvilia.android.Core.realm.WasteSortingInstruction
import io.talvilia.android.Model.Additive
import io.talvilia.android.Model.Category
import io.talvilia.android.Tools.RealmWrapper
import io.talvilia.android.Tools.Tools
import app.presentation.RealmResourceManager

object RealmModule {

    fun createConfiguration(context: Context): RealmConfiguration {
        // Runs before Realm.init, so this check happens ahead of any Realm setup done in this
        // method.
        RealmResourceManager().checkRealmUpdate(context)

        Realm.init(context)
        // The key string becomes bytes through Kotlin's default UTF-8 encoding; Realm only accepts
        // a 64-byte encryption key.
        val key = Tools.getRecoKey().toByteArray()

        val builder = RealmConfiguration.Builder()
            .modules(LocalModule())
            .encryptionKey(key)
            .compactOnLaunch()
            .name("local.realm")
        // When the stored schema no longer matches LocalModule, the file is deleted and recreated
        // instead of migrated, so the local data in it is lost.
        builder.deleteRealmIfMigrationNeeded()
        return builder.build()
    }

    fun openRealm(config: RealmConfiguration): Realm = Realm.getInstance(config)

    fun createRealmWrapper(appContext: Context): RealmWrapper {
        return RealmWrapper(appContext)
    }

    /**
     * Only these classes make up the schema of local.realm; a model left out of this list cannot
     * be stored through this configuration.
     */
    @io.realm.annotations.RealmModule(
        classes = [
            Additive::class,
            Category::class,
            CosmeticsAllegation::class,
            HealthEffect::class,
            Ingredient::class,
            Source::class,
            EnvironmentalPerformanceIndex::class,
            FoodState::class,
            PackagingFormat::class,
            PackagingMaterial::class,
            Transport::class,
            WasteSortingInstruction::class,
            Fish::class,
            FAOFishingArea::class,
            Ocean::class,
            FishingSubarea::class,
        ]

    )
    class LocalModule
}
