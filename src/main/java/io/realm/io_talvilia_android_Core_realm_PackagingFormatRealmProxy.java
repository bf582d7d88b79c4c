/*
 * Maps the PackagingFormat model onto a Realm table row through a proxy subclass whose
 * realmGet$/realmSet$ accessors read and write that row, using a ProxyState that holds the Realm
 * and row, and the column keys in PackagingFormatColumnInfo. Static helpers move data in and out:
 * JSON object and stream import, copying or updating unmanaged object graphs, bulk insert and
 * insertOrUpdate through direct native table calls, and detached copies back to plain objects. A
 * proxy is built while a per-thread object context holds the Realm, row and column info;
 * realm$injectObjectContext reads that context, and the code that creates the proxy clears it. The
 * graph-walking helpers share a caller-supplied cache map, so an object met twice, including
 * through the self-referencing associatedFormats list, resolves to one row. slug is the primary
 * key: it is fixed when the row is created and drives every lookup for update.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.talvilia.android.Core.realm.FoodState;
import io.talvilia.android.Core.realm.PackagingFormat;
import io.talvilia.android.Core.realm.PackagingMaterial;
import io.talvilia.android.Model.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most getters and post-construction setters check that the Realm is valid, then go to the row;
 * list getters also keep a RealmList wrapper in a field. Most instance methods use proxyState
 * without a null check, so a proxy can only be used once its object context has been injected.
 */
public class io_talvilia_android_Core_realm_PackagingFormatRealmProxy extends  PackagingFormat
    implements RealmObjectProxy {

    /**
     * Holds the table column key of each persisted field, resolved by name from the live schema,
     * so accessors address columns by key instead of by name. A copy with a chosen mutability can
     * be made from an existing instance; it takes over all ten keys field by field.
     */
    static final class PackagingFormatColumnInfo extends ColumnInfo {
        /**
         * One key per persisted field, six scalar columns and four link-list columns; they stay at
         * the long default of 0 until a constructor assigns them.
         */
        long slugColKey;
        long nameColKey;
        long ratioColKey;
        long frenchPronounColKey;
        long isFeminineColKey;
        long isPrimaryColKey;
        long associatedFormatsColKey;
        long compatibleMaterialsColKey;
        long compatibleCategoriesColKey;
        long compatibleFoodStatesColKey;

        PackagingFormatColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 passed to the superclass is the number of columns registered below, and it
            // matches the persisted property count given to the schema builder in
            // createExpectedObjectSchemaInfo.
            super(10);
            // Looks the table up under the internal class name, the same string as
            // ClassNameHelper.INTERNAL_CLASS_NAME; each addColumnDetails call below returns the
            // key that the accessors later use.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PackagingFormat");
            // The Java field name and the stored column name are the same string for every field
            // here, so no renaming happens between model and table.
            this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.ratioColKey = addColumnDetails("ratio", "ratio", objectSchemaInfo);
            this.frenchPronounColKey = addColumnDetails("frenchPronoun", "frenchPronoun", objectSchemaInfo);
            this.isFeminineColKey = addColumnDetails("isFeminine", "isFeminine", objectSchemaInfo);
            this.isPrimaryColKey = addColumnDetails("isPrimary", "isPrimary", objectSchemaInfo);
            this.associatedFormatsColKey = addColumnDetails("associatedFormats", "associatedFormats", objectSchemaInfo);
            this.compatibleMaterialsColKey = addColumnDetails("compatibleMaterials", "compatibleMaterials", objectSchemaInfo);
            this.compatibleCategoriesColKey = addColumnDetails("compatibleCategories", "compatibleCategories", objectSchemaInfo);
            this.compatibleFoodStatesColKey = addColumnDetails("compatibleFoodStates", "compatibleFoodStates", objectSchemaInfo);
        }

        /**
         * Copy constructor: the superclass records the mutability flag, then copy(src, this) fills
         * all ten keys, so the new instance addresses the same columns as src.
         */
        PackagingFormatColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Reached through the ColumnInfo base class; returns a new instance whose keys equal
            // this one's, with the requested mutability.
            return new PackagingFormatColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are PackagingFormatColumnInfo; passing the column
            // info of another model fails with ClassCastException. A field added to this class
            // needs its key assignment here too, or copies keep that key at its default of 0.
            final PackagingFormatColumnInfo src = (PackagingFormatColumnInfo) rawSrc;
            final PackagingFormatColumnInfo dst = (PackagingFormatColumnInfo) rawDst;
            dst.slugColKey = src.slugColKey;
            dst.nameColKey = src.nameColKey;
            dst.ratioColKey = src.ratioColKey;
            dst.frenchPronounColKey = src.frenchPronounColKey;
            dst.isFeminineColKey = src.isFeminineColKey;
            dst.isPrimaryColKey = src.isPrimaryColKey;
            dst.associatedFormatsColKey = src.associatedFormatsColKey;
            dst.compatibleMaterialsColKey = src.compatibleMaterialsColKey;
            dst.compatibleCategoriesColKey = src.compatibleCategoriesColKey;
            dst.compatibleFoodStatesColKey = src.compatibleFoodStatesColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initialises and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller shares the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context's column info; every accessor reads its
     * column keys from here.
     */
    private PackagingFormatColumnInfo columnInfo;
    /**
     * Carries this proxy's Realm, row, accept-default-value flag and excluded field names; it
     * stays null until realm$injectObjectContext runs.
     */
    private ProxyState<PackagingFormat> proxyState;
    /**
     * Lazily created wrappers over the row's link-list columns, one per list field; once built,
     * each getter returns the stored RealmList instead of wrapping the native list again.
     */
    private RealmList<PackagingFormat> associatedFormatsRealmList;
    private RealmList<PackagingMaterial> compatibleMaterialsRealmList;
    private RealmList<Category> compatibleCategoriesRealmList;
    private RealmList<FoodState> compatibleFoodStatesRealmList;

    /**
     * Package-private; the code that creates a proxy fills BaseRealm.objectContext with the Realm,
     * row and column info before using new and clears it afterwards, as newProxyInstance does.
     */
    io_talvilia_android_Core_realm_PackagingFormatRealmProxy() {
        // Dereferences proxyState, so the state must already exist when the constructor body runs.
        // Until this call isUnderConstruction stays true and the setters take their construction
        // branch, which covers any setter run while the superclass constructor executes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so a proxy that already has state keeps it instead of
        // being rebound to whatever the thread's context holds now.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context, so this has to run on the thread that filled it and before
        // that context is cleared.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PackagingFormatColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default-value flag and the excluded field names are what the setters consult
        // while the proxy is under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$slug() {
        // Validates the owning Realm before the row is touched; every getter, and every setter
        // after construction, repeats this check.
        proxyState.getRealm$realm().checkIfValid();
        // Reads the native row on each call; scalar values are not cached in the proxy.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugColKey);
    }

    /**
     * The primary key cannot be changed through this proxy: during construction the call is
     * dropped, and afterwards it throws. The key value enters the row only at creation, through
     * createObjectInternal, the OsObjectBuilder in copy, or OsObject.createRowWithPrimaryKey in
     * insert.
     */
    public void realmSet$slug(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields can only be set the first time.
        proxyState.getRealm$realm().checkIfValid();
        // The validity check runs first, so on a closed or invalid Realm the caller sees that
        // failure rather than this exception.
        throw new io.realm.exceptions.RealmException("Primary key field 'slug' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Two paths: while under construction the value is written as a default, and only if the
     * context accepts default values; afterwards it is a normal write through the row. Both reject
     * null because name is a required column in the expected schema.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context refuses default values, construction-time assignments are dropped
            // so they cannot overwrite a row that already holds data, as when
            // createOrUpdateUsingJsonObject attaches a proxy to an existing row with the flag
            // false.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The value is written through the row's table with the object key, and the trailing
            // true marks the write as a default value.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        // Post-construction path: check the Realm, refuse null, then write straight to the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$ratio() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ratioColKey);
    }

    /**
     * Same two paths as realmSet$name, with no null check because a double cannot be null; a ratio
     * of 0.5 set during construction is stored as a default value, and later as a plain write.
     */
    public void realmSet$ratio(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.ratioColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.ratioColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$frenchPronoun() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.frenchPronounColKey);
    }

    /**
     * Mirrors realmSet$name: both paths reject null because frenchPronoun is also a required
     * string column.
     */
    public void realmSet$frenchPronoun(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frenchPronoun' to null.");
            }
            row.getTable().setString(columnInfo.frenchPronounColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'frenchPronoun' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.frenchPronounColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFeminine() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFeminineColKey);
    }

    /**
     * Same pattern as the ratio setter, applied to a boolean column, so there is no null case.
     */
    public void realmSet$isFeminine(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFeminineColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFeminineColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isPrimary() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPrimaryColKey);
    }

    /**
     * Same shape as realmSet$isFeminine but writes the isPrimary column.
     */
    public void realmSet$isPrimary(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPrimaryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPrimaryColKey, value);
    }

    @SuppressWarnings("cast")
    public RealmList<PackagingFormat> realmGet$associatedFormats() {
        // The wrapper is created on the first call and stored, so later calls return the same
        // RealmList; because it wraps the native OsList, it still shows later changes to the row's
        // list.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (associatedFormatsRealmList != null) {
            return associatedFormatsRealmList;
        } else {
            // getModelList returns the native list of the link column; the RealmList constructor
            // binds it to PackagingFormat and to this proxy's Realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.associatedFormatsColKey);
            associatedFormatsRealmList = new RealmList<PackagingFormat>(PackagingFormat.class, osList, proxyState.getRealm$realm());
            return associatedFormatsRealmList;
        }
    }

    /**
     * Replaces the contents of the associatedFormats link list with value. During construction an
     * unmanaged list is first turned into managed objects; after that, both phases share one write
     * path, which empties the list when value is null.
     */
    public void realmSet$associatedFormats(RealmList<PackagingFormat> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in excludeFields are left alone during construction;
            // createOrUpdateUsingJsonObject lists the link fields present in its JSON so they are
            // filled from the JSON afterwards.
            if (proxyState.getExcludeFields$realm().contains("associatedFormats")) {
                return;
            }
            // An unmanaged list cannot be stored as it is, so a new list is built while the
            // caller's list stays unchanged: null and already managed items are kept, and
            // unmanaged items go through copyToRealmOrUpdate, which inserts them or updates the
            // row that has the same primary key.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PackagingFormat> original = value;
                value = new RealmList<>();
                for (PackagingFormat item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.associatedFormatsColKey);
        // Number of elements to write; 0 when value is null.
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes take the overwrite path: with value holding 3 formats and 3 stored rows,
        // slots 0 to 2 are replaced in place and the list never becomes empty. Otherwise the list
        // is emptied and rebuilt with addRow, so 2 items written over 5 stored rows leave exactly
        // 2.
        if (((value != null) && value.size() == osList.size())) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                PackagingFormat linkedObject = value.get(i);
                // Each element passes checkValidObject before it is cast to RealmObjectProxy,
                // whose row object key is the value the link list stores.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Emptying comes before the null check, so passing null leaves an empty list rather
            // than keeping the old links.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                PackagingFormat linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<PackagingMaterial> realmGet$compatibleMaterials() {
        // Same caching rule as realmGet$associatedFormats: the wrapper is built once, then reused.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (compatibleMaterialsRealmList != null) {
            return compatibleMaterialsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.compatibleMaterialsColKey);
            compatibleMaterialsRealmList = new RealmList<PackagingMaterial>(PackagingMaterial.class, osList, proxyState.getRealm$realm());
            return compatibleMaterialsRealmList;
        }
    }

    /**
     * Same construction handling and write path as realmSet$associatedFormats, applied to the
     * PackagingMaterial link list; its exclusion name is compatibleMaterials.
     */
    public void realmSet$compatibleMaterials(RealmList<PackagingMaterial> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("compatibleMaterials")) {
                return;
            }
            // Unmanaged materials are copied into the Realm one by one with copyToRealmOrUpdate;
            // managed ones and nulls pass through unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PackagingMaterial> original = value;
                value = new RealmList<>();
                for (PackagingMaterial item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.compatibleMaterialsColKey);
        int objects = (value == null) ? 0 : value.size();
        // Overwrite in place when sizes match, otherwise empty and append, as in the
        // associatedFormats setter.
        if (((value != null) && value.size() == osList.size())) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                PackagingMaterial linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value returns right after this, leaving no linked materials.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                PackagingMaterial linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<Category> realmGet$compatibleCategories() {
        // The Category list wrapper is cached like the other list getters.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (compatibleCategoriesRealmList != null) {
            return compatibleCategoriesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.compatibleCategoriesColKey);
            compatibleCategoriesRealmList = new RealmList<Category>(Category.class, osList, proxyState.getRealm$realm());
            return compatibleCategoriesRealmList;
        }
    }

    /**
     * Same steps as the other list setters, for the Category link list; its exclusion name is
     * compatibleCategories.
     */
    public void realmSet$compatibleCategories(RealmList<Category> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("compatibleCategories")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Category> original = value;
                value = new RealmList<>();
                for (Category item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.compatibleCategoriesColKey);
        int objects = (value == null) ? 0 : value.size();
        // Equal-size overwrite versus clear-and-append, as for the other lists; for example, 1
        // category written over 4 stored links leaves 1.
        if (((value != null) && value.size() == osList.size())) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                Category linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                Category linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<FoodState> realmGet$compatibleFoodStates() {
        // The FoodState list wrapper is created once and reused, like the other three.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (compatibleFoodStatesRealmList != null) {
            return compatibleFoodStatesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.compatibleFoodStatesColKey);
            compatibleFoodStatesRealmList = new RealmList<FoodState>(FoodState.class, osList, proxyState.getRealm$realm());
            return compatibleFoodStatesRealmList;
        }
    }

    /**
     * Last of the four list setters, with the same rules for construction, exclusion, null and
     * equal sizes, on the FoodState link list.
     */
    public void realmSet$compatibleFoodStates(RealmList<FoodState> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("compatibleFoodStates")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<FoodState> original = value;
                value = new RealmList<>();
                for (FoodState item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.compatibleFoodStatesColKey);
        int objects = (value == null) ? 0 : value.size();
        if (((value != null) && value.size() == osList.size())) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                FoodState linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Emptied before the null test, so setting null clears all linked food states.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                FoodState linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects: ten persisted properties and no computed ones,
     * matching the ten columns that PackagingFormatColumnInfo registers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PackagingFormat", false, 10, 0);
        // Arguments: primary key, indexed, required
        builder.addPersistedProperty("", "slug", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "ratio", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "frenchPronoun", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "isFeminine", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isPrimary", RealmFieldType.BOOLEAN, false, false, true);
        // Each link list names its target class; associatedFormats points back at PackagingFormat
        // itself, so a format can link to other formats.
        builder.addPersistedLinkProperty("", "associatedFormats", RealmFieldType.LIST, "PackagingFormat");
        builder.addPersistedLinkProperty("", "compatibleMaterials", RealmFieldType.LIST, "PackagingMaterial");
        builder.addPersistedLinkProperty("", "compatibleCategories", RealmFieldType.LIST, "Category");
        builder.addPersistedLinkProperty("", "compatibleFoodStates", RealmFieldType.LIST, "FoodState");
        return builder.build();
    }

    /**
     * Returns the instance built at class initialisation.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given live schema; the accessors and static helpers cast
     * the resulting column info to PackagingFormatColumnInfo.
     */
    public static PackagingFormatColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PackagingFormatColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PackagingFormat";
    }

    /**
     * The public name and the internal table name are both PackagingFormat, the same string used
     * by the schema lookups above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PackagingFormat";
    }

    /**
     * Builds or updates one managed PackagingFormat from a JSONObject. With update set, an
     * existing row with the same slug is reused; otherwise a new row is created with the slug as
     * primary key. Fields and lists present in the JSON are then written, absent keys leave the
     * row as it is, and list elements are imported recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static PackagingFormat createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 fits the four link-list fields that can be excluded from default-value
        // assignment.
        final List<String> excludeFields = new ArrayList<String>(4);
        io_talvilia_android_Core_realm_PackagingFormatRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(PackagingFormat.class);
            PackagingFormatColumnInfo columnInfo = (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class);
            long pkColumnKey = columnInfo.slugColKey;
            long rowIndex = Table.NO_MATCH;
            // A missing or null slug leaves rowIndex at NO_MATCH, so the object is created rather
            // than updated.
            if (!json.isNull("slug")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("slug"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled with acceptDefaultValue false and no excluded fields,
                    // so construction-time setter calls cannot change the existing row; the
                    // finally clears the context even when construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PackagingFormat.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_PackagingFormatRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Link lists present in the JSON are
        // excluded from default assignment, since the pass below fills them.
        if (obj == null) {
            if (json.has("associatedFormats")) {
                excludeFields.add("associatedFormats");
            }
            if (json.has("compatibleMaterials")) {
                excludeFields.add("compatibleMaterials");
            }
            if (json.has("compatibleCategories")) {
                excludeFields.add("compatibleCategories");
            }
            if (json.has("compatibleFoodStates")) {
                excludeFields.add("compatibleFoodStates");
            }
            // A slug that is present but null creates the object with a null primary key; an
            // absent slug is rejected below.
            if (json.has("slug")) {
                if (json.isNull("slug")) {
                    obj = (io_talvilia_android_Core_realm_PackagingFormatRealmProxy) realm.createObjectInternal(PackagingFormat.class, null, true, excludeFields);
                } else {
                    obj = (io_talvilia_android_Core_realm_PackagingFormatRealmProxy) realm.createObjectInternal(PackagingFormat.class, json.getString("slug"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
            }
        }

        // A JSON null for name still reaches the setter, which throws IllegalArgumentException
        // because the proxy is past construction and name is required.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        // Primitive columns cannot hold null, so a JSON null is rejected here before any setter
        // call.
        if (json.has("ratio")) {
            if (json.isNull("ratio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ratio' to null.");
            } else {
                obj.realmSet$ratio((double) json.getDouble("ratio"));
            }
        }
        // Same as name: a JSON null reaches the setter and is rejected there.
        if (json.has("frenchPronoun")) {
            if (json.isNull("frenchPronoun")) {
                obj.realmSet$frenchPronoun(null);
            } else {
                obj.realmSet$frenchPronoun((String) json.getString("frenchPronoun"));
            }
        }
        // The two boolean keys follow the ratio rule: a present null throws, and a missing key
        // leaves the stored value unchanged.
        if (json.has("isFeminine")) {
            if (json.isNull("isFeminine")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFeminine' to null.");
            } else {
                obj.realmSet$isFeminine((boolean) json.getBoolean("isFeminine"));
            }
        }
        if (json.has("isPrimary")) {
            if (json.isNull("isPrimary")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPrimary' to null.");
            } else {
                obj.realmSet$isPrimary((boolean) json.getBoolean("isPrimary"));
            }
        }
        // A JSON null calls the setter with null, which empties the list. Otherwise the list is
        // cleared first, so it ends up holding exactly the array's elements in array order, each
        // one created or updated recursively.
        if (json.has("associatedFormats")) {
            if (json.isNull("associatedFormats")) {
                obj.realmSet$associatedFormats(null);
            } else {
                obj.realmGet$associatedFormats().clear();
                JSONArray array = json.getJSONArray("associatedFormats");
                for (int i = 0; i < array.length(); i++) {
                    // Recursion into this same method; when update is true, an element whose slug
                    // matches an already imported row resolves to that row.
                    PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$associatedFormats().add(item);
                }
            }
        }
        if (json.has("compatibleMaterials")) {
            if (json.isNull("compatibleMaterials")) {
                obj.realmSet$compatibleMaterials(null);
            } else {
                obj.realmGet$compatibleMaterials().clear();
                JSONArray array = json.getJSONArray("compatibleMaterials");
                for (int i = 0; i < array.length(); i++) {
                    // Elements are built by the PackagingMaterial proxy's own JSON importer with
                    // the same update flag.
                    PackagingMaterial item = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$compatibleMaterials().add(item);
                }
            }
        }
        if (json.has("compatibleCategories")) {
            if (json.isNull("compatibleCategories")) {
                obj.realmSet$compatibleCategories(null);
            } else {
                obj.realmGet$compatibleCategories().clear();
                JSONArray array = json.getJSONArray("compatibleCategories");
                for (int i = 0; i < array.length(); i++) {
                    // Category elements come from that model's importer; each is added to the
                    // wrapper that the getter returns from its cache.
                    Category item = io_talvilia_android_Model_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$compatibleCategories().add(item);
                }
            }
        }
        if (json.has("compatibleFoodStates")) {
            if (json.isNull("compatibleFoodStates")) {
                obj.realmSet$compatibleFoodStates(null);
            } else {
                obj.realmGet$compatibleFoodStates().clear();
                JSONArray array = json.getJSONArray("compatibleFoodStates");
                for (int i = 0; i < array.length(); i++) {
                    // FoodState elements are imported the same way, through their own proxy's
                    // method.
                    FoodState item = io_talvilia_android_Core_realm_FoodStateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$compatibleFoodStates().add(item);
                }
            }
        }
        // Returns the managed proxy, whether newly created or attached to an existing row.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into an unmanaged PackagingFormat, then stores
     * it with copyToRealmOrUpdate, so a row with the same slug is updated rather than duplicated.
     * Keys may come in any order, unknown keys are skipped, and list elements are read recursively
     * by each target model's stream importer.
     */
    @SuppressWarnings("cast")
    public static PackagingFormat createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain PackagingFormat rather than this proxy; the values collected on it reach the
        // Realm only through the copy at the end.
        final PackagingFormat obj = new PackagingFormat();
        // Records whether the slug key appeared at all; a JSON null slug still counts as present.
        boolean hadSlug = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("slug")) {
                // Peeking lets a JSON null be consumed with skipValue before the field is set to
                // null, since nextString does not accept a null token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$slug((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$slug(null);
                }
                hadSlug = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("ratio")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$ratio((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    // A null for the primitive ratio is consumed first, then rejected.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ratio' to null.");
                }
            } else if (name.equals("frenchPronoun")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$frenchPronoun((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$frenchPronoun(null);
                }
            } else if (name.equals("isFeminine")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isFeminine((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    // Same rule for the isFeminine boolean: a null token is skipped, then rejected
                    // with IllegalArgumentException.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFeminine' to null.");
                }
            } else if (name.equals("isPrimary")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isPrimary((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPrimary' to null.");
                }
            } else if (name.equals("associatedFormats")) {
                // A JSON null sets the list field to null; otherwise a new empty list is set and
                // filled element by element between beginArray and endArray.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$associatedFormats(null);
                } else {
                    obj.realmSet$associatedFormats(new RealmList<PackagingFormat>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PackagingFormat item = null;
                        // Each element returned here has already been stored by its own
                        // copyToRealmOrUpdate call, so the unmanaged list collects managed
                        // formats.
                        item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$associatedFormats().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("compatibleMaterials")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$compatibleMaterials(null);
                } else {
                    obj.realmSet$compatibleMaterials(new RealmList<PackagingMaterial>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PackagingMaterial item = null;
                        // Material elements are read by that model's stream importer and appended
                        // in order.
                        item = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$compatibleMaterials().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("compatibleCategories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$compatibleCategories(null);
                } else {
                    obj.realmSet$compatibleCategories(new RealmList<Category>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Category item = null;
                        item = io_talvilia_android_Model_CategoryRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$compatibleCategories().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("compatibleFoodStates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$compatibleFoodStates(null);
                } else {
                    obj.realmSet$compatibleFoodStates(new RealmList<FoodState>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FoodState item = null;
                        item = io_talvilia_android_Core_realm_FoodStateRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$compatibleFoodStates().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, nested values included, so reading continues at
                // the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is consumed, so the reader is already past the
        // object even when this throws.
        if (!hadSlug) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
        }
        // Writes the collected object and its links in one step; an existing row with the same
        // slug is updated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Creates a proxy bound to an existing row: the context is filled with acceptDefaultValue
     * false and no excluded fields, the constructor picks it up, and the context is cleared before
     * returning.
     */
    static io_talvilia_android_Core_realm_PackagingFormatRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PackagingFormat.class), false, Collections.<String> emptyList());
        io_talvilia_android_Core_realm_PackagingFormatRealmProxy obj = new io_talvilia_android_Core_realm_PackagingFormatRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PackagingFormat for object. A live managed object from the same Realm file
     * is returned as it is, and one from a Realm on another thread is rejected. Otherwise, with
     * update set and a row already holding the same slug, that row is overwritten through update;
     * every other case creates a new row through copy.
     */
    public static PackagingFormat copyOrUpdate(Realm realm, PackagingFormatColumnInfo columnInfo, PackagingFormat object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen and unmanaged objects skip this block and are copied like any unmanaged value.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A Realm instance belongs to the thread that opened it, so an object from another
            // thread's instance is refused.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file and same thread: the object already lives here, so nothing is copied. A
            // managed object from a different file falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled in this pass returns its managed counterpart, which keeps
        // shared and circular references pointing at one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PackagingFormat) cachedRealmObject;
        }

        io_talvilia_android_Core_realm_PackagingFormatRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PackagingFormat.class);
            // Lookup by primary key; when nothing matches, the update turns into a plain copy.
            long objKey = table.findFirstString(columnInfo.slugColKey, object.realmGet$slug());
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Core_realm_PackagingFormatRealmProxy();
                    // The proxy is cached before update walks the lists, so a list that refers
                    // back to this object finds it in the cache.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged PackagingFormat. The scalar fields, slug included, are
     * written through one OsObjectBuilder; then each link list is filled, reusing cached managed
     * objects and copying the rest through their model's copyOrUpdate with the same update flag.
     */
    public static PackagingFormat copy(Realm realm, PackagingFormatColumnInfo columnInfo, PackagingFormat newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PackagingFormat) cachedRealmObject;
        }

        Table table = realm.getTable(PackagingFormat.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The slug goes into the builder with the other scalars, so the new row gets its primary
        // key at creation.
        builder.addString(columnInfo.slugColKey, newObject.realmGet$slug());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addDouble(columnInfo.ratioColKey, newObject.realmGet$ratio());
        builder.addString(columnInfo.frenchPronounColKey, newObject.realmGet$frenchPronoun());
        builder.addBoolean(columnInfo.isFeminineColKey, newObject.realmGet$isFeminine());
        builder.addBoolean(columnInfo.isPrimaryColKey, newObject.realmGet$isPrimary());

        // The object is cached before its lists are copied so that circular references resolve through the cache.
        io_talvilia_android_Core_realm_PackagingFormatRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);

        RealmList<PackagingFormat> associatedFormatsUnmanagedList = newObject.realmGet$associatedFormats();
        // A null source list leaves the new row's list as created; a non-null list is cleared and
        // then appended in source order.
        if (associatedFormatsUnmanagedList != null) {
            RealmList<PackagingFormat> associatedFormatsManagedList = managedCopy.realmGet$associatedFormats();
            associatedFormatsManagedList.clear();
            for (int i = 0; i < associatedFormatsUnmanagedList.size(); i++) {
                PackagingFormat associatedFormatsUnmanagedItem = associatedFormatsUnmanagedList.get(i);
                PackagingFormat cachePackagingFormat = (PackagingFormat) cache.get(associatedFormatsUnmanagedItem);
                if (cachePackagingFormat != null) {
                    associatedFormatsManagedList.add(cachePackagingFormat);
                } else {
                    // Recursion for nested formats; passing update down means each nested format
                    // is updated or copied by the same rule as the top one.
                    associatedFormatsManagedList.add(copyOrUpdate(realm, (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class), associatedFormatsUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<PackagingMaterial> compatibleMaterialsUnmanagedList = newObject.realmGet$compatibleMaterials();
        if (compatibleMaterialsUnmanagedList != null) {
            RealmList<PackagingMaterial> compatibleMaterialsManagedList = managedCopy.realmGet$compatibleMaterials();
            compatibleMaterialsManagedList.clear();
            for (int i = 0; i < compatibleMaterialsUnmanagedList.size(); i++) {
                PackagingMaterial compatibleMaterialsUnmanagedItem = compatibleMaterialsUnmanagedList.get(i);
                PackagingMaterial cachePackagingMaterial = (PackagingMaterial) cache.get(compatibleMaterialsUnmanagedItem);
                if (cachePackagingMaterial != null) {
                    compatibleMaterialsManagedList.add(cachePackagingMaterial);
                } else {
                    // PackagingMaterial elements go through that model's copyOrUpdate and column
                    // info, sharing this call's cache and flags.
                    compatibleMaterialsManagedList.add(io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class), compatibleMaterialsUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<Category> compatibleCategoriesUnmanagedList = newObject.realmGet$compatibleCategories();
        if (compatibleCategoriesUnmanagedList != null) {
            RealmList<Category> compatibleCategoriesManagedList = managedCopy.realmGet$compatibleCategories();
            compatibleCategoriesManagedList.clear();
            for (int i = 0; i < compatibleCategoriesUnmanagedList.size(); i++) {
                Category compatibleCategoriesUnmanagedItem = compatibleCategoriesUnmanagedList.get(i);
                Category cacheCategory = (Category) cache.get(compatibleCategoriesUnmanagedItem);
                if (cacheCategory != null) {
                    compatibleCategoriesManagedList.add(cacheCategory);
                } else {
                    // Categories are resolved the same way: cached managed copies first, then that
                    // model's copyOrUpdate.
                    compatibleCategoriesManagedList.add(io_talvilia_android_Model_CategoryRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Model_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), compatibleCategoriesUnmanagedItem, update, cache, flags));
                }
            }
        }

        RealmList<FoodState> compatibleFoodStatesUnmanagedList = newObject.realmGet$compatibleFoodStates();
        if (compatibleFoodStatesUnmanagedList != null) {
            RealmList<FoodState> compatibleFoodStatesManagedList = managedCopy.realmGet$compatibleFoodStates();
            compatibleFoodStatesManagedList.clear();
            for (int i = 0; i < compatibleFoodStatesUnmanagedList.size(); i++) {
                FoodState compatibleFoodStatesUnmanagedItem = compatibleFoodStatesUnmanagedList.get(i);
                FoodState cacheFoodState = (FoodState) cache.get(compatibleFoodStatesUnmanagedItem);
                if (cacheFoodState != null) {
                    compatibleFoodStatesManagedList.add(cacheFoodState);
                } else {
                    // Food states follow the same pattern, completing the four lists before the
                    // managed copy is returned.
                    compatibleFoodStatesManagedList.add(io_talvilia_android_Core_realm_FoodStateRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FoodStateRealmProxy.FoodStateColumnInfo) realm.getSchema().getColumnInfo(FoodState.class), compatibleFoodStatesUnmanagedItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    /**
     * Writes one object straight into the table with native calls and returns its row key, without
     * creating proxies. A live managed object from the same file is not written again; its key is
     * returned. A new row is made for the slug, and a slug that already has a row raises a
     * duplicate primary key error.
     */
    public static long insert(Realm realm, PackagingFormat object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PackagingFormat.class);
        long tableNativePtr = table.getNativePtr();
        PackagingFormatColumnInfo columnInfo = (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class);
        long pkColumnKey = columnInfo.slugColKey;
        String primaryKeyValue = object.realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        // A null slug is not searched for and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing row with this slug makes insert throw; insertOrUpdate is the variant
            // that reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Storing the key before the lists are written lets a list that refers back to this object
        // link to it instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        // A null string is not written, so the new row's column keeps what row creation gave it.
        if (realmGet$name != null) {
            // The final false marks an ordinary write rather than a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.ratioColKey, rowIndex, object.realmGet$ratio(), false);
        String realmGet$frenchPronoun = object.realmGet$frenchPronoun();
        if (realmGet$frenchPronoun != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.frenchPronounColKey, rowIndex, realmGet$frenchPronoun, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeminineColKey, rowIndex, object.realmGet$isFeminine(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrimaryColKey, rowIndex, object.realmGet$isPrimary(), false);

        RealmList<PackagingFormat> associatedFormatsList = object.realmGet$associatedFormats();
        if (associatedFormatsList != null) {
            // The row is new, so its lists start empty and are only appended to.
            OsList associatedFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.associatedFormatsColKey);
            for (PackagingFormat associatedFormatsItem : associatedFormatsList) {
                // An element already in the cache reuses its row key; otherwise it is inserted
                // recursively, and that call records it in the cache.
                Long cacheItemIndexassociatedFormats = cache.get(associatedFormatsItem);
                if (cacheItemIndexassociatedFormats == null) {
                    cacheItemIndexassociatedFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, associatedFormatsItem, cache);
                }
                associatedFormatsOsList.addRow(cacheItemIndexassociatedFormats);
            }
        }

        RealmList<PackagingMaterial> compatibleMaterialsList = object.realmGet$compatibleMaterials();
        if (compatibleMaterialsList != null) {
            OsList compatibleMaterialsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleMaterialsColKey);
            for (PackagingMaterial compatibleMaterialsItem : compatibleMaterialsList) {
                Long cacheItemIndexcompatibleMaterials = cache.get(compatibleMaterialsItem);
                if (cacheItemIndexcompatibleMaterials == null) {
                    // PackagingMaterial elements are written by that model's own insert with the
                    // shared cache.
                    cacheItemIndexcompatibleMaterials = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insert(realm, compatibleMaterialsItem, cache);
                }
                compatibleMaterialsOsList.addRow(cacheItemIndexcompatibleMaterials);
            }
        }

        RealmList<Category> compatibleCategoriesList = object.realmGet$compatibleCategories();
        if (compatibleCategoriesList != null) {
            OsList compatibleCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleCategoriesColKey);
            for (Category compatibleCategoriesItem : compatibleCategoriesList) {
                Long cacheItemIndexcompatibleCategories = cache.get(compatibleCategoriesItem);
                if (cacheItemIndexcompatibleCategories == null) {
                    // Categories are inserted through their own proxy when not yet cached; the
                    // returned key is appended.
                    cacheItemIndexcompatibleCategories = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, compatibleCategoriesItem, cache);
                }
                compatibleCategoriesOsList.addRow(cacheItemIndexcompatibleCategories);
            }
        }

        RealmList<FoodState> compatibleFoodStatesList = object.realmGet$compatibleFoodStates();
        if (compatibleFoodStatesList != null) {
            OsList compatibleFoodStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleFoodStatesColKey);
            for (FoodState compatibleFoodStatesItem : compatibleFoodStatesList) {
                Long cacheItemIndexcompatibleFoodStates = cache.get(compatibleFoodStatesItem);
                if (cacheItemIndexcompatibleFoodStates == null) {
                    // Food states follow the same rule; each link stores the element's row key.
                    cacheItemIndexcompatibleFoodStates = io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, compatibleFoodStatesItem, cache);
                }
                compatibleFoodStatesOsList.addRow(cacheItemIndexcompatibleFoodStates);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, column info and primary key column are looked up once, then
     * each object from the iterator is written with the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PackagingFormat.class);
        long tableNativePtr = table.getNativePtr();
        PackagingFormatColumnInfo columnInfo = (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class);
        long pkColumnKey = columnInfo.slugColKey;
        PackagingFormat object = null;
        while (objects.hasNext()) {
            object = (PackagingFormat) objects.next();
            // Objects already in the cache were written earlier in this batch, for example through
            // another object's list, and are skipped.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live managed object from the same file is recorded under its existing key
                    // and not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object.realmGet$slug();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A slug that already has a row throws, which stops the loop at this object.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.ratioColKey, rowIndex, object.realmGet$ratio(), false);
                String realmGet$frenchPronoun = object.realmGet$frenchPronoun();
                if (realmGet$frenchPronoun != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.frenchPronounColKey, rowIndex, realmGet$frenchPronoun, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeminineColKey, rowIndex, object.realmGet$isFeminine(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrimaryColKey, rowIndex, object.realmGet$isPrimary(), false);

                // List handling matches the single-object insert: append keys from the cache or
                // from recursive inserts.
                RealmList<PackagingFormat> associatedFormatsList = object.realmGet$associatedFormats();
                if (associatedFormatsList != null) {
                    OsList associatedFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.associatedFormatsColKey);
                    for (PackagingFormat associatedFormatsItem : associatedFormatsList) {
                        Long cacheItemIndexassociatedFormats = cache.get(associatedFormatsItem);
                        if (cacheItemIndexassociatedFormats == null) {
                            cacheItemIndexassociatedFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, associatedFormatsItem, cache);
                        }
                        associatedFormatsOsList.addRow(cacheItemIndexassociatedFormats);
                    }
                }

                RealmList<PackagingMaterial> compatibleMaterialsList = object.realmGet$compatibleMaterials();
                if (compatibleMaterialsList != null) {
                    OsList compatibleMaterialsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleMaterialsColKey);
                    for (PackagingMaterial compatibleMaterialsItem : compatibleMaterialsList) {
                        Long cacheItemIndexcompatibleMaterials = cache.get(compatibleMaterialsItem);
                        if (cacheItemIndexcompatibleMaterials == null) {
                            cacheItemIndexcompatibleMaterials = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insert(realm, compatibleMaterialsItem, cache);
                        }
                        compatibleMaterialsOsList.addRow(cacheItemIndexcompatibleMaterials);
                    }
                }

                RealmList<Category> compatibleCategoriesList = object.realmGet$compatibleCategories();
                if (compatibleCategoriesList != null) {
                    OsList compatibleCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleCategoriesColKey);
                    for (Category compatibleCategoriesItem : compatibleCategoriesList) {
                        Long cacheItemIndexcompatibleCategories = cache.get(compatibleCategoriesItem);
                        if (cacheItemIndexcompatibleCategories == null) {
                            cacheItemIndexcompatibleCategories = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, compatibleCategoriesItem, cache);
                        }
                        compatibleCategoriesOsList.addRow(cacheItemIndexcompatibleCategories);
                    }
                }

                RealmList<FoodState> compatibleFoodStatesList = object.realmGet$compatibleFoodStates();
                if (compatibleFoodStatesList != null) {
                    OsList compatibleFoodStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleFoodStatesColKey);
                    for (FoodState compatibleFoodStatesItem : compatibleFoodStatesList) {
                        Long cacheItemIndexcompatibleFoodStates = cache.get(compatibleFoodStatesItem);
                        if (cacheItemIndexcompatibleFoodStates == null) {
                            cacheItemIndexcompatibleFoodStates = io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, compatibleFoodStatesItem, cache);
                        }
                        compatibleFoodStatesOsList.addRow(cacheItemIndexcompatibleFoodStates);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but an existing row with the same slug is reused and overwritten instead of
     * raising a duplicate key error. Null strings are written as null so old values are cleared,
     * and each link list is made to match the source list exactly.
     */
    public static long insertOrUpdate(Realm realm, PackagingFormat object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PackagingFormat.class);
        long tableNativePtr = table.getNativePtr();
        PackagingFormatColumnInfo columnInfo = (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class);
        long pkColumnKey = columnInfo.slugColKey;
        String primaryKeyValue = object.realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a slug without a row creates one; a matching row is reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Writing null explicitly replaces whatever name a reused row held.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.ratioColKey, rowIndex, object.realmGet$ratio(), false);
        String realmGet$frenchPronoun = object.realmGet$frenchPronoun();
        if (realmGet$frenchPronoun != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.frenchPronounColKey, rowIndex, realmGet$frenchPronoun, false);
        } else {
            // Same clearing rule for frenchPronoun on a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.frenchPronounColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeminineColKey, rowIndex, object.realmGet$isFeminine(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrimaryColKey, rowIndex, object.realmGet$isPrimary(), false);

        // The list wrapper is opened first so its current size can be compared with the source
        // list.
        OsList associatedFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.associatedFormatsColKey);
        RealmList<PackagingFormat> associatedFormatsList = object.realmGet$associatedFormats();
        // A source of 2 items over 2 stored links replaces both slots with setRow. A source of 3
        // over 2, or a null source, empties the stored list and, for a non-null source, refills it
        // in order.
        if (associatedFormatsList != null && associatedFormatsList.size() == associatedFormatsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = associatedFormatsList.size();
            for (int i = 0; i < objects; i++) {
                PackagingFormat associatedFormatsItem = associatedFormatsList.get(i);
                Long cacheItemIndexassociatedFormats = cache.get(associatedFormatsItem);
                if (cacheItemIndexassociatedFormats == null) {
                    // Recursive insertOrUpdate for elements not yet written during this call.
                    cacheItemIndexassociatedFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, associatedFormatsItem, cache);
                }
                associatedFormatsOsList.setRow(i, cacheItemIndexassociatedFormats);
            }
        } else {
            // A null source list ends with an empty stored list.
            associatedFormatsOsList.removeAll();
            if (associatedFormatsList != null) {
                for (PackagingFormat associatedFormatsItem : associatedFormatsList) {
                    Long cacheItemIndexassociatedFormats = cache.get(associatedFormatsItem);
                    if (cacheItemIndexassociatedFormats == null) {
                        cacheItemIndexassociatedFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, associatedFormatsItem, cache);
                    }
                    associatedFormatsOsList.addRow(cacheItemIndexassociatedFormats);
                }
            }
        }

        OsList compatibleMaterialsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleMaterialsColKey);
        RealmList<PackagingMaterial> compatibleMaterialsList = object.realmGet$compatibleMaterials();
        if (compatibleMaterialsList != null && compatibleMaterialsList.size() == compatibleMaterialsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = compatibleMaterialsList.size();
            for (int i = 0; i < objects; i++) {
                PackagingMaterial compatibleMaterialsItem = compatibleMaterialsList.get(i);
                Long cacheItemIndexcompatibleMaterials = cache.get(compatibleMaterialsItem);
                if (cacheItemIndexcompatibleMaterials == null) {
                    // Materials not yet cached are written by that model's insertOrUpdate; the key
                    // is placed at slot i.
                    cacheItemIndexcompatibleMaterials = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, compatibleMaterialsItem, cache);
                }
                compatibleMaterialsOsList.setRow(i, cacheItemIndexcompatibleMaterials);
            }
        } else {
            compatibleMaterialsOsList.removeAll();
            if (compatibleMaterialsList != null) {
                for (PackagingMaterial compatibleMaterialsItem : compatibleMaterialsList) {
                    Long cacheItemIndexcompatibleMaterials = cache.get(compatibleMaterialsItem);
                    if (cacheItemIndexcompatibleMaterials == null) {
                        cacheItemIndexcompatibleMaterials = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, compatibleMaterialsItem, cache);
                    }
                    compatibleMaterialsOsList.addRow(cacheItemIndexcompatibleMaterials);
                }
            }
        }

        OsList compatibleCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleCategoriesColKey);
        RealmList<Category> compatibleCategoriesList = object.realmGet$compatibleCategories();
        if (compatibleCategoriesList != null && compatibleCategoriesList.size() == compatibleCategoriesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = compatibleCategoriesList.size();
            for (int i = 0; i < objects; i++) {
                Category compatibleCategoriesItem = compatibleCategoriesList.get(i);
                Long cacheItemIndexcompatibleCategories = cache.get(compatibleCategoriesItem);
                if (cacheItemIndexcompatibleCategories == null) {
                    cacheItemIndexcompatibleCategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, compatibleCategoriesItem, cache);
                }
                compatibleCategoriesOsList.setRow(i, cacheItemIndexcompatibleCategories);
            }
        } else {
            // Clear-and-append path for categories, taken when sizes differ or the source is null.
            compatibleCategoriesOsList.removeAll();
            if (compatibleCategoriesList != null) {
                for (Category compatibleCategoriesItem : compatibleCategoriesList) {
                    Long cacheItemIndexcompatibleCategories = cache.get(compatibleCategoriesItem);
                    if (cacheItemIndexcompatibleCategories == null) {
                        cacheItemIndexcompatibleCategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, compatibleCategoriesItem, cache);
                    }
                    compatibleCategoriesOsList.addRow(cacheItemIndexcompatibleCategories);
                }
            }
        }

        OsList compatibleFoodStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleFoodStatesColKey);
        RealmList<FoodState> compatibleFoodStatesList = object.realmGet$compatibleFoodStates();
        if (compatibleFoodStatesList != null && compatibleFoodStatesList.size() == compatibleFoodStatesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = compatibleFoodStatesList.size();
            for (int i = 0; i < objects; i++) {
                FoodState compatibleFoodStatesItem = compatibleFoodStatesList.get(i);
                Long cacheItemIndexcompatibleFoodStates = cache.get(compatibleFoodStatesItem);
                if (cacheItemIndexcompatibleFoodStates == null) {
                    cacheItemIndexcompatibleFoodStates = io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, compatibleFoodStatesItem, cache);
                }
                compatibleFoodStatesOsList.setRow(i, cacheItemIndexcompatibleFoodStates);
            }
        } else {
            // Same path for food states; the stored links end up equal to the source list in
            // order.
            compatibleFoodStatesOsList.removeAll();
            if (compatibleFoodStatesList != null) {
                for (FoodState compatibleFoodStatesItem : compatibleFoodStatesList) {
                    Long cacheItemIndexcompatibleFoodStates = cache.get(compatibleFoodStatesItem);
                    if (cacheItemIndexcompatibleFoodStates == null) {
                        cacheItemIndexcompatibleFoodStates = io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, compatibleFoodStatesItem, cache);
                    }
                    compatibleFoodStatesOsList.addRow(cacheItemIndexcompatibleFoodStates);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: each iterator element not already in the cache is written with
     * the same steps, reusing rows that match its slug.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PackagingFormat.class);
        long tableNativePtr = table.getNativePtr();
        PackagingFormatColumnInfo columnInfo = (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class);
        long pkColumnKey = columnInfo.slugColKey;
        PackagingFormat object = null;
        while (objects.hasNext()) {
            object = (PackagingFormat) objects.next();
            if (!cache.containsKey(object)) {
                // Live managed objects from the same file are only recorded in the cache, under
                // their current key.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = object.realmGet$slug();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No duplicate check here: a matching slug means its row is overwritten.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.ratioColKey, rowIndex, object.realmGet$ratio(), false);
                String realmGet$frenchPronoun = object.realmGet$frenchPronoun();
                if (realmGet$frenchPronoun != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.frenchPronounColKey, rowIndex, realmGet$frenchPronoun, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.frenchPronounColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeminineColKey, rowIndex, object.realmGet$isFeminine(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrimaryColKey, rowIndex, object.realmGet$isPrimary(), false);

                OsList associatedFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.associatedFormatsColKey);
                RealmList<PackagingFormat> associatedFormatsList = object.realmGet$associatedFormats();
                // Per-object list reconciliation, identical to the single-object insertOrUpdate.
                if (associatedFormatsList != null && associatedFormatsList.size() == associatedFormatsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = associatedFormatsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PackagingFormat associatedFormatsItem = associatedFormatsList.get(i);
                        Long cacheItemIndexassociatedFormats = cache.get(associatedFormatsItem);
                        if (cacheItemIndexassociatedFormats == null) {
                            cacheItemIndexassociatedFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, associatedFormatsItem, cache);
                        }
                        associatedFormatsOsList.setRow(i, cacheItemIndexassociatedFormats);
                    }
                } else {
                    associatedFormatsOsList.removeAll();
                    if (associatedFormatsList != null) {
                        for (PackagingFormat associatedFormatsItem : associatedFormatsList) {
                            Long cacheItemIndexassociatedFormats = cache.get(associatedFormatsItem);
                            if (cacheItemIndexassociatedFormats == null) {
                                cacheItemIndexassociatedFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, associatedFormatsItem, cache);
                            }
                            associatedFormatsOsList.addRow(cacheItemIndexassociatedFormats);
                        }
                    }
                }

                OsList compatibleMaterialsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleMaterialsColKey);
                RealmList<PackagingMaterial> compatibleMaterialsList = object.realmGet$compatibleMaterials();
                if (compatibleMaterialsList != null && compatibleMaterialsList.size() == compatibleMaterialsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = compatibleMaterialsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PackagingMaterial compatibleMaterialsItem = compatibleMaterialsList.get(i);
                        Long cacheItemIndexcompatibleMaterials = cache.get(compatibleMaterialsItem);
                        if (cacheItemIndexcompatibleMaterials == null) {
                            cacheItemIndexcompatibleMaterials = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, compatibleMaterialsItem, cache);
                        }
                        compatibleMaterialsOsList.setRow(i, cacheItemIndexcompatibleMaterials);
                    }
                } else {
                    compatibleMaterialsOsList.removeAll();
                    if (compatibleMaterialsList != null) {
                        for (PackagingMaterial compatibleMaterialsItem : compatibleMaterialsList) {
                            Long cacheItemIndexcompatibleMaterials = cache.get(compatibleMaterialsItem);
                            if (cacheItemIndexcompatibleMaterials == null) {
                                cacheItemIndexcompatibleMaterials = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.insertOrUpdate(realm, compatibleMaterialsItem, cache);
                            }
                            compatibleMaterialsOsList.addRow(cacheItemIndexcompatibleMaterials);
                        }
                    }
                }

                OsList compatibleCategoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleCategoriesColKey);
                RealmList<Category> compatibleCategoriesList = object.realmGet$compatibleCategories();
                if (compatibleCategoriesList != null && compatibleCategoriesList.size() == compatibleCategoriesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = compatibleCategoriesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Category compatibleCategoriesItem = compatibleCategoriesList.get(i);
                        Long cacheItemIndexcompatibleCategories = cache.get(compatibleCategoriesItem);
                        if (cacheItemIndexcompatibleCategories == null) {
                            cacheItemIndexcompatibleCategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, compatibleCategoriesItem, cache);
                        }
                        compatibleCategoriesOsList.setRow(i, cacheItemIndexcompatibleCategories);
                    }
                } else {
                    compatibleCategoriesOsList.removeAll();
                    if (compatibleCategoriesList != null) {
                        for (Category compatibleCategoriesItem : compatibleCategoriesList) {
                            Long cacheItemIndexcompatibleCategories = cache.get(compatibleCategoriesItem);
                            if (cacheItemIndexcompatibleCategories == null) {
                                cacheItemIndexcompatibleCategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, compatibleCategoriesItem, cache);
                            }
                            compatibleCategoriesOsList.addRow(cacheItemIndexcompatibleCategories);
                        }
                    }
                }

                OsList compatibleFoodStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatibleFoodStatesColKey);
                RealmList<FoodState> compatibleFoodStatesList = object.realmGet$compatibleFoodStates();
                if (compatibleFoodStatesList != null && compatibleFoodStatesList.size() == compatibleFoodStatesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = compatibleFoodStatesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        FoodState compatibleFoodStatesItem = compatibleFoodStatesList.get(i);
                        Long cacheItemIndexcompatibleFoodStates = cache.get(compatibleFoodStatesItem);
                        if (cacheItemIndexcompatibleFoodStates == null) {
                            cacheItemIndexcompatibleFoodStates = io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, compatibleFoodStatesItem, cache);
                        }
                        compatibleFoodStatesOsList.setRow(i, cacheItemIndexcompatibleFoodStates);
                    }
                } else {
                    compatibleFoodStatesOsList.removeAll();
                    if (compatibleFoodStatesList != null) {
                        for (FoodState compatibleFoodStatesItem : compatibleFoodStatesList) {
                            Long cacheItemIndexcompatibleFoodStates = cache.get(compatibleFoodStatesItem);
                            if (cacheItemIndexcompatibleFoodStates == null) {
                                cacheItemIndexcompatibleFoodStates = io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, compatibleFoodStatesItem, cache);
                            }
                            compatibleFoodStatesOsList.addRow(cacheItemIndexcompatibleFoodStates);
                        }
                    }
                }

            }
        }
    }

    /**
     * Copies a managed PackagingFormat into a plain object down to maxDepth link levels. Lists are
     * copied only below maxDepth and set to null at maxDepth. The cache keeps each copy together
     * with the shallowest depth it was reached at, so each source object has one copy shared
     * across the graph.
     */
    public static PackagingFormat createDetachedCopy(PackagingFormat realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the result is null; an object at maxDepth sets
        // its lists to null instead of recursing, so deeper calls come only from a caller passing
        // such a depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PackagingFormat unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PackagingFormat();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A format first copied at depth 1 and met again at depth 1 or 2 is returned as it
                // is, with no further work.
                return (PackagingFormat)cachedObject.object;
            }
            // Met at a shallower depth than before, say 0 after 2: the same object is refilled and
            // minDepth lowered, so more of its links are copied this time.
            unmanagedObject = (PackagingFormat)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PackagingFormat unmanagedCopy = unmanagedObject;
        PackagingFormat realmSource = realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmSource).realmGet$proxyState().getRealm$realm();
        // The scalars are copied on every visit that gets this far, including a refill at a lower
        // depth.
        unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$ratio(realmSource.realmGet$ratio());
        unmanagedCopy.realmSet$frenchPronoun(realmSource.realmGet$frenchPronoun());
        unmanagedCopy.realmSet$isFeminine(realmSource.realmGet$isFeminine());
        unmanagedCopy.realmSet$isPrimary(realmSource.realmGet$isPrimary());

        // Deep copy of associatedFormats
        if (currentDepth == maxDepth) {
            // At maxDepth the list is null rather than empty, marking it as not copied. With
            // maxDepth 1, the top object at depth 0 gets lists of depth-1 copies, whose own lists
            // are null.
            unmanagedCopy.realmSet$associatedFormats(null);
        } else {
            RealmList<PackagingFormat> managedassociatedFormatsList = (RealmList<PackagingFormat>) realmSource.realmGet$associatedFormats();
            RealmList<PackagingFormat> unmanagedassociatedFormatsList = new RealmList<PackagingFormat>();
            // The new list is attached to the copy before it is filled, so the copy already holds
            // it while the recursion below runs.
            unmanagedCopy.realmSet$associatedFormats(unmanagedassociatedFormatsList);
            int nextDepth = currentDepth + 1;
            int size = managedassociatedFormatsList.size();
            for (int i = 0; i < size; i++) {
                PackagingFormat item = (PackagingFormat) managedassociatedFormatsList.get(i);
                // Recursion at nextDepth; a format reached again is taken from the cache rather
                // than duplicated.
                PackagingFormat unmanagedItem = createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedassociatedFormatsList.add(unmanagedItem);
            }
        }

        // Deep copy of compatibleMaterials
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$compatibleMaterials(null);
        } else {
            RealmList<PackagingMaterial> managedcompatibleMaterialsList = (RealmList<PackagingMaterial>) realmSource.realmGet$compatibleMaterials();
            RealmList<PackagingMaterial> unmanagedcompatibleMaterialsList = new RealmList<PackagingMaterial>();
            unmanagedCopy.realmSet$compatibleMaterials(unmanagedcompatibleMaterialsList);
            int nextDepth = currentDepth + 1;
            int size = managedcompatibleMaterialsList.size();
            for (int i = 0; i < size; i++) {
                PackagingMaterial item = (PackagingMaterial) managedcompatibleMaterialsList.get(i);
                // Materials are detached by their own model's createDetachedCopy, with the same
                // cache and depth limits.
                PackagingMaterial unmanagedItem = io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedcompatibleMaterialsList.add(unmanagedItem);
            }
        }

        // Deep copy of compatibleCategories
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$compatibleCategories(null);
        } else {
            RealmList<Category> managedcompatibleCategoriesList = (RealmList<Category>) realmSource.realmGet$compatibleCategories();
            RealmList<Category> unmanagedcompatibleCategoriesList = new RealmList<Category>();
            unmanagedCopy.realmSet$compatibleCategories(unmanagedcompatibleCategoriesList);
            int nextDepth = currentDepth + 1;
            int size = managedcompatibleCategoriesList.size();
            for (int i = 0; i < size; i++) {
                Category item = (Category) managedcompatibleCategoriesList.get(i);
                // Categories are detached the same way and placed in source order.
                Category unmanagedItem = io_talvilia_android_Model_CategoryRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedcompatibleCategoriesList.add(unmanagedItem);
            }
        }

        // Deep copy of compatibleFoodStates
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$compatibleFoodStates(null);
        } else {
            RealmList<FoodState> managedcompatibleFoodStatesList = (RealmList<FoodState>) realmSource.realmGet$compatibleFoodStates();
            RealmList<FoodState> unmanagedcompatibleFoodStatesList = new RealmList<FoodState>();
            unmanagedCopy.realmSet$compatibleFoodStates(unmanagedcompatibleFoodStatesList);
            int nextDepth = currentDepth + 1;
            int size = managedcompatibleFoodStatesList.size();
            for (int i = 0; i < size; i++) {
                FoodState item = (FoodState) managedcompatibleFoodStatesList.get(i);
                // Food states complete the deep copy under the same depth rule.
                FoodState unmanagedItem = io_talvilia_android_Core_realm_FoodStateRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedcompatibleFoodStatesList.add(unmanagedItem);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row from newObject and returns realmObject, the proxy already bound
     * to that row. All scalars, slug included, and all four lists go into one OsObjectBuilder; a
     * null source list becomes an empty list, which clears the stored links. List elements come
     * from the cache or from copyOrUpdate with update true.
     */
    static PackagingFormat update(Realm realm, PackagingFormatColumnInfo columnInfo, PackagingFormat realmObject, PackagingFormat newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        PackagingFormat realmObjectTarget = newObject;
        Table table = realm.getTable(PackagingFormat.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The slug written here is the value copyOrUpdate matched to find this row.
        builder.addString(columnInfo.slugColKey, realmObjectTarget.realmGet$slug());
        builder.addString(columnInfo.nameColKey, realmObjectTarget.realmGet$name());
        builder.addDouble(columnInfo.ratioColKey, realmObjectTarget.realmGet$ratio());
        builder.addString(columnInfo.frenchPronounColKey, realmObjectTarget.realmGet$frenchPronoun());
        builder.addBoolean(columnInfo.isFeminineColKey, realmObjectTarget.realmGet$isFeminine());
        builder.addBoolean(columnInfo.isPrimaryColKey, realmObjectTarget.realmGet$isPrimary());

        RealmList<PackagingFormat> associatedFormatsList = realmObjectTarget.realmGet$associatedFormats();
        if (associatedFormatsList != null) {
            RealmList<PackagingFormat> associatedFormatsManagedCopy = new RealmList<PackagingFormat>();
            for (int i = 0; i < associatedFormatsList.size(); i++) {
                PackagingFormat associatedFormatsItem = associatedFormatsList.get(i);
                PackagingFormat cachePackagingFormat = (PackagingFormat) cache.get(associatedFormatsItem);
                if (cachePackagingFormat != null) {
                    associatedFormatsManagedCopy.add(cachePackagingFormat);
                } else {
                    // Nested formats are updated as well, since update is passed as true whatever
                    // the caller's flag was.
                    associatedFormatsManagedCopy.add(copyOrUpdate(realm, (PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class), associatedFormatsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.associatedFormatsColKey, associatedFormatsManagedCopy);
        } else {
            // A null list on the source clears the stored associatedFormats links.
            builder.addObjectList(columnInfo.associatedFormatsColKey, new RealmList<PackagingFormat>());
        }

        RealmList<PackagingMaterial> compatibleMaterialsList = realmObjectTarget.realmGet$compatibleMaterials();
        if (compatibleMaterialsList != null) {
            RealmList<PackagingMaterial> compatibleMaterialsManagedCopy = new RealmList<PackagingMaterial>();
            for (int i = 0; i < compatibleMaterialsList.size(); i++) {
                PackagingMaterial compatibleMaterialsItem = compatibleMaterialsList.get(i);
                PackagingMaterial cachePackagingMaterial = (PackagingMaterial) cache.get(compatibleMaterialsItem);
                if (cachePackagingMaterial != null) {
                    compatibleMaterialsManagedCopy.add(cachePackagingMaterial);
                } else {
                    // Materials are resolved the same way, again with update forced to true.
                    compatibleMaterialsManagedCopy.add(io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingMaterialRealmProxy.PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class), compatibleMaterialsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.compatibleMaterialsColKey, compatibleMaterialsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.compatibleMaterialsColKey, new RealmList<PackagingMaterial>());
        }

        RealmList<Category> compatibleCategoriesList = realmObjectTarget.realmGet$compatibleCategories();
        if (compatibleCategoriesList != null) {
            RealmList<Category> compatibleCategoriesManagedCopy = new RealmList<Category>();
            for (int i = 0; i < compatibleCategoriesList.size(); i++) {
                Category compatibleCategoriesItem = compatibleCategoriesList.get(i);
                Category cacheCategory = (Category) cache.get(compatibleCategoriesItem);
                if (cacheCategory != null) {
                    compatibleCategoriesManagedCopy.add(cacheCategory);
                } else {
                    compatibleCategoriesManagedCopy.add(io_talvilia_android_Model_CategoryRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Model_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), compatibleCategoriesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.compatibleCategoriesColKey, compatibleCategoriesManagedCopy);
        } else {
            // A null category list on the source clears the stored links.
            builder.addObjectList(columnInfo.compatibleCategoriesColKey, new RealmList<Category>());
        }

        RealmList<FoodState> compatibleFoodStatesList = realmObjectTarget.realmGet$compatibleFoodStates();
        if (compatibleFoodStatesList != null) {
            RealmList<FoodState> compatibleFoodStatesManagedCopy = new RealmList<FoodState>();
            for (int i = 0; i < compatibleFoodStatesList.size(); i++) {
                FoodState compatibleFoodStatesItem = compatibleFoodStatesList.get(i);
                FoodState cacheFoodState = (FoodState) cache.get(compatibleFoodStatesItem);
                if (cacheFoodState != null) {
                    compatibleFoodStatesManagedCopy.add(cacheFoodState);
                } else {
                    compatibleFoodStatesManagedCopy.add(io_talvilia_android_Core_realm_FoodStateRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FoodStateRealmProxy.FoodStateColumnInfo) realm.getSchema().getColumnInfo(FoodState.class), compatibleFoodStatesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.compatibleFoodStatesColKey, compatibleFoodStatesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.compatibleFoodStatesColKey, new RealmList<FoodState>());
        }

        // All collected values are written to the existing row in this single call.
        builder.updateExistingTopLevelObject();
        // Returns the proxy created in copyOrUpdate, which now reads the new values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or closed object is described as Invalid object instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like PackagingFormat = proxy[{slug:box},{name:Box},...]; lists show
        // only their sizes, as in {associatedFormats:RealmList<PackagingFormat>[2]}, so the string
        // never walks linked objects.
        StringBuilder stringBuilder = new StringBuilder("PackagingFormat = proxy[");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ratio:");
        stringBuilder.append(realmGet$ratio());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frenchPronoun:");
        stringBuilder.append(realmGet$frenchPronoun());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFeminine:");
        stringBuilder.append(realmGet$isFeminine());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPrimary:");
        stringBuilder.append(realmGet$isPrimary());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{associatedFormats:");
        stringBuilder.append("RealmList<PackagingFormat>[").append(realmGet$associatedFormats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compatibleMaterials:");
        stringBuilder.append("RealmList<PackagingMaterial>[").append(realmGet$compatibleMaterials().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compatibleCategories:");
        stringBuilder.append("RealmList<Category>[").append(realmGet$compatibleCategories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compatibleFoodStates:");
        stringBuilder.append("RealmList<FoodState>[").append(realmGet$compatibleFoodStates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the state that the static helpers use to read another proxy's Realm and row key.
        return proxyState;
    }

    /**
     * Built from the Realm path, table name and row object key, the same things equals compares,
     * so equal proxies hash alike; field values are left out, so editing the object does not
     * change its hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // 17 and 31 are the usual seed and multiplier for combining the three parts.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves: key 5 contributes 5, and key
        // 2^32 + 5 contributes 1 XOR 5, which is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row key in the same table of the same
     * Realm file, with the same frozen state and version. Field values are not compared, and a
     * plain PackagingFormat never equals a proxy because their classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        io_talvilia_android_Core_realm_PackagingFormatRealmProxy aPackagingFormat = (io_talvilia_android_Core_realm_PackagingFormatRealmProxy)o;

        BaseRealm otherRealm = aPackagingFormat.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen snapshots of the same row taken at different versions compare unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aPackagingFormat.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // The key comparison comes after the Realm and table checks, since object keys only
        // identify a row within one table.
        if (proxyState.getRow$realm().getObjectKey() != aPackagingFormat.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
