/*
 * Sends Realm persistence work for sixteen model classes to each class's proxy helper. Most
 * methods first work out which model class they face. They either take it from an argument or get
 * it from an object by stepping from a proxy subclass up to its parent. They then walk an if-else
 * chain in one fixed class order and call the static helper on the matching proxy. A class outside
 * the chain ends in getMissingProxyClassException or getNotEmbeddedClassException. MODEL_CLASSES,
 * the schema map and every chain must list the same classes; a model missing from one of them
 * fails only at the call that misses it.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RealmModule annotation marks this class as a module mediator, and RealmProxyMediator
 * supplies checkClass, checkClassName and the exception factories used below. It has no instance
 * fields, so each result depends only on the arguments and on the static MODEL_CLASSES set.
 */
@RealmModule
class LocalModuleMediator extends RealmProxyMediator {

    /**
     * Set of the sixteen model classes this mediator handles. It is built once when the class
     * loads and the same instance is shared by every caller of getModelClasses. Its members must
     * match the branches of each dispatch chain. A class listed here but absent from a chain
     * passes schema setup and then hits the missing-proxy exception at the first call routed
     * through that chain.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled through a local variable and only then assigned, so MODEL_CLASSES is
        // never seen half-filled. A capacity of 16 with HashSet's default load factor of 0.75
        // gives a resize threshold of 12. Adding sixteen classes therefore grows the table once,
        // to 32 buckets. This costs a little startup work and does not change the contents.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(16);
        // Category and Additive come from a different package than the other fourteen classes.
        // Name lookups compare only simple names, so simple names must stay distinct across both
        // packages or the earlier branch would win.
        modelClasses.add(io.talvilia.android.Model.Category.class);
        modelClasses.add(io.talvilia.android.Model.Additive.class);
        modelClasses.add(io.talvilia.android.Core.realm.WasteSortingInstruction.class);
        modelClasses.add(io.talvilia.android.Core.realm.Transport.class);
        modelClasses.add(io.talvilia.android.Core.realm.Source.class);
        modelClasses.add(io.talvilia.android.Core.realm.PackagingMaterial.class);
        modelClasses.add(io.talvilia.android.Core.realm.PackagingFormat.class);
        modelClasses.add(io.talvilia.android.Core.realm.Ocean.class);
        modelClasses.add(io.talvilia.android.Core.realm.Ingredient.class);
        modelClasses.add(io.talvilia.android.Core.realm.HealthEffect.class);
        modelClasses.add(io.talvilia.android.Core.realm.FoodState.class);
        modelClasses.add(io.talvilia.android.Core.realm.FishingSubarea.class);
        modelClasses.add(io.talvilia.android.Core.realm.Fish.class);
        modelClasses.add(io.talvilia.android.Core.realm.FAOFishingArea.class);
        modelClasses.add(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class);
        modelClasses.add(io.talvilia.android.Core.realm.CosmeticsAllegation.class);
        // After wrapping, any add or remove made through the set returned by getModelClasses
        // throws UnsupportedOperationException instead of changing which classes the mediator
        // reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Copies an object into the Realm and returns the managed result. The update flag is passed on
     * so the helper may update existing data instead of only creating new data. The class is
     * recovered first so that managed and unmanaged instances of one model take the same branch.
     * The cache and flags are passed through unchanged, so every nested copy made during this call
     * records into one map.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a generated RealmProxy or the original model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ?
                obj.getClass().getSuperclass() : obj.getClass());

        // Worked example: a managed Fish is an instance of its proxy subclass, so getSuperclass()
        // yields Fish.class and the Fish branch runs; an unmanaged Fish yields Fish.class
        // directly. Each branch fetches the column info for its model class from realm.getSchema()
        // and casts it to that proxy's own ColumnInfo subtype, which is the type the helper's
        // parameter asks for.
        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            return clazz.cast(io_talvilia_android_Model_CategoryRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Model_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Model.Category.class), (io.talvilia.android.Model.Category) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return clazz.cast(io_talvilia_android_Model_AdditiveRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Model_AdditiveRealmProxy.AdditiveColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Model.Additive.class), (io.talvilia.android.Model.Additive) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.WasteSortingInstructionColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.WasteSortingInstruction.class), (io.talvilia.android.Core.realm.WasteSortingInstruction) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_TransportRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_TransportRealmProxy.TransportColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Transport.class), (io.talvilia.android.Core.realm.Transport) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_SourceRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_SourceRealmProxy.SourceColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Source.class), (io.talvilia.android.Core.realm.Source) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.PackagingMaterial.class), (io.talvilia.android.Core.realm.PackagingMaterial) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingFormatRealmProxy.PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.PackagingFormat.class), (io.talvilia.android.Core.realm.PackagingFormat) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_OceanRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_OceanRealmProxy.OceanColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Ocean.class), (io.talvilia.android.Core.realm.Ocean) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_IngredientRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_IngredientRealmProxy.IngredientColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Ingredient.class), (io.talvilia.android.Core.realm.Ingredient) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_HealthEffectRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_HealthEffectRealmProxy.HealthEffectColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.HealthEffect.class), (io.talvilia.android.Core.realm.HealthEffect) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FoodStateRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FoodStateRealmProxy.FoodStateColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FoodState.class), (io.talvilia.android.Core.realm.FoodState) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishingSubareaRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FishingSubareaRealmProxy.FishingSubareaColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FishingSubarea.class), (io.talvilia.android.Core.realm.FishingSubarea) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FishRealmProxy.FishColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class), (io.talvilia.android.Core.realm.Fish) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FAOFishingArea.class), (io.talvilia.android.Core.realm.FAOFishingArea) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.EnvironmentalPerformanceIndexColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class), (io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex) obj, update, cache, flags));
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            // clazz.cast turns the helper's result back into E. It succeeds for an instance of the
            // model class or any subclass of it, including the proxy, and lets null through
            // unchanged.
            return clazz.cast(io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.CosmeticsAllegationColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.CosmeticsAllegation.class), (io.talvilia.android.Core.realm.CosmeticsAllegation) obj, update, cache, flags));
        } else {
            // Reached for any class that none of the sixteen equals tests matched. The parent
            // class builds the exception and it is thrown here, so no helper runs and nothing is
            // copied.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column metadata for one model class from the schema description schemaInfo.
     * Unlike the object-based methods, clazz here is already the model class, so no step from
     * proxy to parent is taken. checkClass runs before the chain, ahead of any equals call on
     * clazz.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // The branch order follows the order of MODEL_CLASSES. Because the tests use exact equals,
        // the order only changes how many comparisons run, not which branch matches. For the last
        // class, CosmeticsAllegation, sixteen comparisons run before its helper is called.
        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            // The helper receives only schemaInfo, not clazz; choosing which helper to call
            // already fixes which class's columns are described.
            return io_talvilia_android_Model_CategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return io_talvilia_android_Model_AdditiveRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return io_talvilia_android_Core_realm_TransportRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return io_talvilia_android_Core_realm_SourceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return io_talvilia_android_Core_realm_OceanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return io_talvilia_android_Core_realm_IngredientRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return io_talvilia_android_Core_realm_HealthEffectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return io_talvilia_android_Core_realm_FoodStateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return io_talvilia_android_Core_realm_FishingSubareaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return io_talvilia_android_Core_realm_FishRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // A subclass of a listed model, a proxy class for example, fails every exact equals
            // test and also lands here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following references up to maxDepth levels.
     * The copy starts at depth 0 here, and each helper gets both the current depth and the limit.
     * The cache is passed through so that copies made for nested references go into one map for
     * the whole call.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is expected to be a generated RealmProxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class comes from getSuperclass() alone. An unmanaged input therefore resolves to its
        // parent class rather than its own class. When that parent is not one of the listed
        // classes, no branch matches and the call ends in the missing-proxy exception.
        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            // The argument is cast to the model type, not the proxy type. A proxy instance passes
            // that cast because it is a subclass of the model.
            return clazz.cast(io_talvilia_android_Model_CategoryRealmProxy.createDetachedCopy((io.talvilia.android.Model.Category) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return clazz.cast(io_talvilia_android_Model_AdditiveRealmProxy.createDetachedCopy((io.talvilia.android.Model.Additive) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.WasteSortingInstruction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_TransportRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.Transport) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_SourceRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.Source) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.PackagingMaterial) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.PackagingFormat) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_OceanRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.Ocean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_IngredientRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.Ingredient) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_HealthEffectRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.HealthEffect) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FoodStateRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.FoodState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishingSubareaRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.FishingSubarea) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.Fish) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.FAOFishingArea) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.createDetachedCopy((io.talvilia.android.Core.realm.CosmeticsAllegation) realmObject, 0, maxDepth, cache));
        } else {
            // Also reached when realmObject's parent class is some non-model base class, since
            // only the sixteen model classes are tested.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates one object of clazz from a JSONObject; with update true, the helper may update
     * existing data instead of only creating. Field parsing happens in the proxy helper. Any
     * JSONException it raises reaches the caller unchanged, because this method neither catches
     * nor wraps it.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // The caller names the class, so the mediator relies on no type field inside the JSON. The
        // same JSON passed with a different clazz is parsed by that other class's helper.
        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            // clazz.cast narrows the helper's result back to E, and a null result passes the cast
            // unchanged.
            return clazz.cast(io_talvilia_android_Model_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return clazz.cast(io_talvilia_android_Model_AdditiveRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_TransportRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_SourceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_OceanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_IngredientRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_HealthEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FoodStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishingSubareaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unlisted clazz throws here before json is read at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The streaming counterpart of createOrUpdateUsingJsonObject: it reads one object from a
     * JsonReader and takes no update flag. The caller's reader is passed straight to the helper,
     * so whatever the helper reads is consumed from the caller's stream. Any IOException from
     * reading reaches the caller unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            // Every branch reads from the same reader; clazz alone decides which object shape the
            // helper expects.
            return clazz.cast(io_talvilia_android_Model_CategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return clazz.cast(io_talvilia_android_Model_AdditiveRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_TransportRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_SourceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_OceanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_IngredientRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_HealthEffectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FoodStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishingSubareaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FishRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return clazz.cast(io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // For an unlisted clazz nothing is read, so the reader stays where the caller left it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a simple class name back to its model class, the reverse of getSimpleClassNameImpl.
     * Each test is exact, case-sensitive equality with getSimpleName(). A fully qualified name,
     * like those in updateEmbeddedObject's messages, or a name that differs only in case matches
     * nothing and throws.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before className is first dereferenced by equals below.
        checkClassName(className);

        // Worked example: "Fish" fails the first twelve tests, Category through FishingSubarea,
        // and matches the thirteenth. "FishingSubarea" does not match the Fish test, because
        // equals compares whole strings and not prefixes.
        if (className.equals(io.talvilia.android.Model.Category.class.getSimpleName())) {
            return io.talvilia.android.Model.Category.class;
        } else if (className.equals(io.talvilia.android.Model.Additive.class.getSimpleName())) {
            return io.talvilia.android.Model.Additive.class;
        } else if (className.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.WasteSortingInstruction.class;
        } else if (className.equals(io.talvilia.android.Core.realm.Transport.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.Transport.class;
        } else if (className.equals(io.talvilia.android.Core.realm.Source.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.Source.class;
        } else if (className.equals(io.talvilia.android.Core.realm.PackagingMaterial.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.PackagingMaterial.class;
        } else if (className.equals(io.talvilia.android.Core.realm.PackagingFormat.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.PackagingFormat.class;
        } else if (className.equals(io.talvilia.android.Core.realm.Ocean.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.Ocean.class;
        } else if (className.equals(io.talvilia.android.Core.realm.Ingredient.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.Ingredient.class;
        } else if (className.equals(io.talvilia.android.Core.realm.HealthEffect.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.HealthEffect.class;
        } else if (className.equals(io.talvilia.android.Core.realm.FoodState.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.FoodState.class;
        } else if (className.equals(io.talvilia.android.Core.realm.FishingSubarea.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.FishingSubarea.class;
        } else if (className.equals(io.talvilia.android.Core.realm.Fish.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.Fish.class;
        } else if (className.equals(io.talvilia.android.Core.realm.FAOFishingArea.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.FAOFishingArea.class;
        } else if (className.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class;
        } else if (className.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class.getSimpleName())) {
            return io.talvilia.android.Core.realm.CosmeticsAllegation.class;
        } else {
            // This exception factory takes the name string instead of a Class, because an unknown
            // name has no Class object to pass.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Builds a new HashMap on each call that pairs each model class with the schema its proxy
     * helper expects. Changes a caller makes to the returned map do not carry over to later calls.
     * All sixteen classes from MODEL_CLASSES appear, so the schema and getModelClasses describe
     * the same models. A class missing here would have no expected schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A capacity of 16 gives a threshold of 12 under the default load factor, so the
        // thirteenth put resizes the table. The map holds sixteen entries either way.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(16);
        // The keys are the model classes, not their proxies, which matches the entries in
        // MODEL_CLASSES.
        map.put(io.talvilia.android.Model.Category.class, io_talvilia_android_Model_CategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Model.Additive.class, io_talvilia_android_Model_AdditiveRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.WasteSortingInstruction.class, io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.Transport.class, io_talvilia_android_Core_realm_TransportRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.Source.class, io_talvilia_android_Core_realm_SourceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.PackagingMaterial.class, io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.PackagingFormat.class, io_talvilia_android_Core_realm_PackagingFormatRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.Ocean.class, io_talvilia_android_Core_realm_OceanRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.Ingredient.class, io_talvilia_android_Core_realm_IngredientRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.HealthEffect.class, io_talvilia_android_Core_realm_HealthEffectRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.FoodState.class, io_talvilia_android_Core_realm_FoodStateRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.FishingSubarea.class, io_talvilia_android_Core_realm_FishingSubareaRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.Fish.class, io_talvilia_android_Core_realm_FishRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.FAOFishingArea.class, io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class, io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.getExpectedObjectSchemaInfo());
        map.put(io.talvilia.android.Core.realm.CosmeticsAllegation.class, io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns the same unmodifiable instance on every call, so results compare equal by identity
     * and callers cannot change the set.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the class's simple name as a literal string, the form getClazzImpl accepts. Round
     * trip: Fish.class gives "Fish", and getClazzImpl("Fish") returns Fish.class. Renaming a model
     * class changes what getClazzImpl matches by itself, but the literal here must be edited by
     * hand to keep the round trip working.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            // The literal drops the package prefix, so the name alone cannot tell two models with
            // the same simple name apart.
            return "Category";
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return "Additive";
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return "WasteSortingInstruction";
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return "Transport";
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return "Source";
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return "PackagingMaterial";
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return "PackagingFormat";
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return "Ocean";
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return "Ingredient";
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return "HealthEffect";
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return "FoodState";
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return "FishingSubarea";
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return "Fish";
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return "FAOFishingArea";
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return "EnvironmentalPerformanceIndex";
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return "CosmeticsAllegation";
        } else {
            // Unlike hasPrimaryKeyImpl, this lookup throws for an unlisted class instead of
            // answering.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether clazz has a primary key by testing it against fourteen of the sixteen
     * classes. Source and HealthEffect are not tested, so they give false unless one of them
     * extends a listed class. isAssignableFrom also accepts subclasses, so a proxy subclass of
     * Fish gives true just as Fish.class does. Any class outside the list gives false instead of
     * throwing.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Short-circuit evaluation stops at the first true test. For Fish.class that is the
        // eleventh test: Category, Additive, WasteSortingInstruction, Transport,
        // PackagingMaterial, PackagingFormat, Ocean, Ingredient, FoodState, FishingSubarea, then
        // Fish.
        return io.talvilia.android.Model.Category.class.isAssignableFrom(clazz) || io.talvilia.android.Model.Additive.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.WasteSortingInstruction.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.Transport.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.PackagingMaterial.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.PackagingFormat.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.Ocean.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.Ingredient.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.FoodState.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.FishingSubarea.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.Fish.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.FAOFishingArea.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class.isAssignableFrom(clazz) || io.talvilia.android.Core.realm.CosmeticsAllegation.class.isAssignableFrom(clazz);
    }

    /**
     * Inserts one object and returns the long the proxy helper produces, without building a
     * managed object to return. The cache is keyed by model object and is passed to the helper, so
     * objects met earlier in the same operation can be looked up there.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The class is recovered the same way as in copyOrUpdate. Here clazz is a plain Class<?>,
        // because the result is a long and no cast to E is needed.
        Class<?> clazz = (object instanceof RealmObjectProxy) ?
            object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            // The cast to Category lets the general RealmModel argument feed the helper's
            // class-specific parameter. The helper's long is returned unchanged.
            return io_talvilia_android_Model_CategoryRealmProxy.insert(realm, (io.talvilia.android.Model.Category) object, cache);
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return io_talvilia_android_Model_AdditiveRealmProxy.insert(realm, (io.talvilia.android.Model.Additive) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.insert(realm, (io.talvilia.android.Core.realm.WasteSortingInstruction) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return io_talvilia_android_Core_realm_TransportRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Transport) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return io_talvilia_android_Core_realm_SourceRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Source) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insert(realm, (io.talvilia.android.Core.realm.PackagingMaterial) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, (io.talvilia.android.Core.realm.PackagingFormat) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return io_talvilia_android_Core_realm_OceanRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Ocean) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return io_talvilia_android_Core_realm_IngredientRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Ingredient) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return io_talvilia_android_Core_realm_HealthEffectRealmProxy.insert(realm, (io.talvilia.android.Core.realm.HealthEffect) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, (io.talvilia.android.Core.realm.FoodState) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return io_talvilia_android_Core_realm_FishingSubareaRealmProxy.insert(realm, (io.talvilia.android.Core.realm.FishingSubarea) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return io_talvilia_android_Core_realm_FishRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Fish) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, (io.talvilia.android.Core.realm.FAOFishingArea) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.insert(realm, (io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex) object, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.insert(realm, (io.talvilia.android.Core.realm.CosmeticsAllegation) object, cache);
        } else {
            // Thrown before anything is written for an unlisted class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a batch routed only by the class of its first element. The first element goes
     * through the single-object helper. The same iterator, now past that element, goes to the
     * batch helper of that class, which reads the rest. Every element is handled as the first
     * element's class, and an empty collection does nothing. One cache map spans both calls, so
     * entries from the first insert are visible while the rest are inserted.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map is sized to the collection, so 100 objects request an initial capacity of 100.
        // For an empty collection the map is created but never passed anywhere.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Example: for a list whose first element is a managed Ocean, the parent step gives
            // Ocean.class, and every element, including later ones, goes to the Ocean helpers.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(io.talvilia.android.Model.Category.class)) {
                // The collection form returns nothing, so the long from inserting the first
                // element is dropped here.
                io_talvilia_android_Model_CategoryRealmProxy.insert(realm, (io.talvilia.android.Model.Category) object, cache);
            } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
                io_talvilia_android_Model_AdditiveRealmProxy.insert(realm, (io.talvilia.android.Model.Additive) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
                io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.insert(realm, (io.talvilia.android.Core.realm.WasteSortingInstruction) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
                io_talvilia_android_Core_realm_TransportRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Transport) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
                io_talvilia_android_Core_realm_SourceRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Source) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
                io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insert(realm, (io.talvilia.android.Core.realm.PackagingMaterial) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
                io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, (io.talvilia.android.Core.realm.PackagingFormat) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
                io_talvilia_android_Core_realm_OceanRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Ocean) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
                io_talvilia_android_Core_realm_IngredientRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Ingredient) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
                io_talvilia_android_Core_realm_HealthEffectRealmProxy.insert(realm, (io.talvilia.android.Core.realm.HealthEffect) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
                io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, (io.talvilia.android.Core.realm.FoodState) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
                io_talvilia_android_Core_realm_FishingSubareaRealmProxy.insert(realm, (io.talvilia.android.Core.realm.FishingSubarea) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
                io_talvilia_android_Core_realm_FishRealmProxy.insert(realm, (io.talvilia.android.Core.realm.Fish) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
                io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, (io.talvilia.android.Core.realm.FAOFishingArea) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
                io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.insert(realm, (io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
                io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.insert(realm, (io.talvilia.android.Core.realm.CosmeticsAllegation) object, cache);
            } else {
                // Thrown before the iterator is advanced again, so nothing past the first element
                // is read for an unknown class.
                throw getMissingProxyClassException(clazz);
            }
            // With a single-element collection hasNext() is false and only the single-object
            // insert above has run.
            if (iterator.hasNext()) {
                if (clazz.equals(io.talvilia.android.Model.Category.class)) {
                    // The batch helper gets the iterator positioned after the first element; for a
                    // list [a, b, c] it sees b and then c, and the cache already holds what
                    // inserting a recorded.
                    io_talvilia_android_Model_CategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
                    io_talvilia_android_Model_AdditiveRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
                    io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
                    io_talvilia_android_Core_realm_TransportRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
                    io_talvilia_android_Core_realm_SourceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
                    io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
                    io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
                    io_talvilia_android_Core_realm_OceanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
                    io_talvilia_android_Core_realm_IngredientRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
                    io_talvilia_android_Core_realm_HealthEffectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
                    io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
                    io_talvilia_android_Core_realm_FishingSubareaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
                    io_talvilia_android_Core_realm_FishRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
                    io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
                    io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
                    io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Works like the single-object insert, but routes to each helper's insertOrUpdate and returns
     * that helper's long unchanged.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class<?> clazz = (obj instanceof RealmObjectProxy) ?
                obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            return io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Model.Category) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return io_talvilia_android_Model_AdditiveRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Model.Additive) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.WasteSortingInstruction) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return io_talvilia_android_Core_realm_TransportRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Transport) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Source) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.PackagingMaterial) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.PackagingFormat) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return io_talvilia_android_Core_realm_OceanRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Ocean) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return io_talvilia_android_Core_realm_IngredientRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Ingredient) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.HealthEffect) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.FoodState) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return io_talvilia_android_Core_realm_FishingSubareaRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.FishingSubarea) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return io_talvilia_android_Core_realm_FishRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Fish) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.FAOFishingArea) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex) obj, cache);
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.CosmeticsAllegation) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the collection insert step for step. The first element decides the class and goes
     * through the single-object insertOrUpdate. The advanced iterator then goes to that class's
     * batch insertOrUpdate, and both calls share one cache. Collections with mixed classes are not
     * split, so an element of another class reaches the first class's batch helper.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, including the class check, so it throws no
        // exception whatever the collection's element type.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(io.talvilia.android.Model.Category.class)) {
                io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Model.Category) object, cache);
            } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
                io_talvilia_android_Model_AdditiveRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Model.Additive) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
                io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.WasteSortingInstruction) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
                io_talvilia_android_Core_realm_TransportRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Transport) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
                io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Source) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
                io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.PackagingMaterial) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
                io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.PackagingFormat) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
                io_talvilia_android_Core_realm_OceanRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Ocean) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
                io_talvilia_android_Core_realm_IngredientRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Ingredient) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
                io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.HealthEffect) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
                io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.FoodState) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
                io_talvilia_android_Core_realm_FishingSubareaRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.FishingSubarea) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
                io_talvilia_android_Core_realm_FishRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.Fish) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
                io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.FAOFishingArea) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
                io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex) object, cache);
            } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
                io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.insertOrUpdate(realm, (io.talvilia.android.Core.realm.CosmeticsAllegation) object, cache);
            } else {
                // Thrown right after the first element is read, before any batch work starts.
                throw getMissingProxyClassException(clazz);
            }
            if (iterator.hasNext()) {
                if (clazz.equals(io.talvilia.android.Model.Category.class)) {
                    // Gets the iterator past the first element and the cache already filled by the
                    // first element's insertOrUpdate.
                    io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
                    io_talvilia_android_Model_AdditiveRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
                    io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
                    io_talvilia_android_Core_realm_TransportRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
                    io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
                    io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
                    io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
                    io_talvilia_android_Core_realm_OceanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
                    io_talvilia_android_Core_realm_IngredientRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
                    io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
                    io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
                    io_talvilia_android_Core_realm_FishingSubareaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
                    io_talvilia_android_Core_realm_FishRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
                    io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
                    io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
                    io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Answers false for each of the sixteen listed classes, so none of this module's models is an
     * embedded type. Any other class throws instead of returning false. updateEmbeddedObject below
     * agrees, throwing the not-embedded exception for each listed class.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // clazz is compared as given, with no step from proxy to parent, so a proxy class passed
        // here matches no branch and throws.
        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            return false;
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy instance for clazz, bound to a row. The proxy constructors called below
     * take no arguments. So the realm, row, column info, default-value flag and excluded-field
     * list are put into the object context before construction instead of being passed in.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and kept in a local, so set and clear act on the same
        // instance.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm in this call. A value of
            // another type throws ClassCastException before checkClass runs, and the finally block
            // still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(io.talvilia.android.Model.Category.class)) {
                // The set call above must come before this construction, because the constructor
                // has no parameters through which the row could reach the new proxy.
                return clazz.cast(new io_talvilia_android_Model_CategoryRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
                return clazz.cast(new io_talvilia_android_Model_AdditiveRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_TransportRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_SourceRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_PackagingMaterialRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_PackagingFormatRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_OceanRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_IngredientRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_HealthEffectRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_FoodStateRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_FishingSubareaRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_FishRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy());
            } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
                return clazz.cast(new io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: after a proxy is returned, after checkClass throws, or after the
            // missing-proxy branch throws. Because of this, the bound row and column info are not
            // left in the context for the next construction.
            objectContext.clear();
        }
    }

    /**
     * Returns a constant true; no argument or state changes it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * For this module the method never returns normally. Every listed class is reported as not
     * embedded by isEmbedded, so each branch throws getNotEmbeddedClassException and nothing is
     * updated. The class comes from managedSrc's parent, so managedSrc must be a proxy instance
     * for a listed branch to match.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrc, E managedSrc, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // managedSrc is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedSrc.getClass().getSuperclass();

        // The message carries the fully qualified class name, unlike the simple names that
        // getSimpleClassNameImpl returns.
        if (clazz.equals(io.talvilia.android.Model.Category.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Model.Category");
        } else if (clazz.equals(io.talvilia.android.Model.Additive.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Model.Additive");
        } else if (clazz.equals(io.talvilia.android.Core.realm.WasteSortingInstruction.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.WasteSortingInstruction");
        } else if (clazz.equals(io.talvilia.android.Core.realm.Transport.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.Transport");
        } else if (clazz.equals(io.talvilia.android.Core.realm.Source.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.Source");
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingMaterial.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.PackagingMaterial");
        } else if (clazz.equals(io.talvilia.android.Core.realm.PackagingFormat.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.PackagingFormat");
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ocean.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.Ocean");
        } else if (clazz.equals(io.talvilia.android.Core.realm.Ingredient.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.Ingredient");
        } else if (clazz.equals(io.talvilia.android.Core.realm.HealthEffect.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.HealthEffect");
        } else if (clazz.equals(io.talvilia.android.Core.realm.FoodState.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.FoodState");
        } else if (clazz.equals(io.talvilia.android.Core.realm.FishingSubarea.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.FishingSubarea");
        } else if (clazz.equals(io.talvilia.android.Core.realm.Fish.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.Fish");
        } else if (clazz.equals(io.talvilia.android.Core.realm.FAOFishingArea.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.FAOFishingArea");
        } else if (clazz.equals(io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex");
        } else if (clazz.equals(io.talvilia.android.Core.realm.CosmeticsAllegation.class)) {
            throw getNotEmbeddedClassException("io.talvilia.android.Core.realm.CosmeticsAllegation");
        } else {
            // Classes outside the module get the missing-proxy exception instead, which keeps an
            // unknown class separate from a known class that is not embedded.
            throw getMissingProxyClassException(clazz);
        }
    }
}
