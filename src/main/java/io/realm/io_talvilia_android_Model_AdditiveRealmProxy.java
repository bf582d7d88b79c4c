/*
 * Binds the Additive model to a Realm table. Each instance wraps one row through ProxyState and a
 * set of cached column keys, and every realmGet$/realmSet$ accessor reads or writes that row
 * directly. Static helpers bring data in from JSON objects, JSON streams, plain Additive objects
 * (copy, copyOrUpdate, update) and bulk insert/insertOrUpdate, which write through native table
 * calls keyed by the code string. createDetachedCopy moves data back out into unmanaged objects
 * down to a chosen depth. Every path that fills the sources links hands each item to the Source
 * proxy's matching method and shares one identity cache, so repeated or cyclic references resolve
 * to a single row.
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
import io.talvilia.android.Core.realm.Source;
import io.talvilia.android.Model.Additive;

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
 * Managed subclass of Additive whose accessors read and write the bound row rather than inherited
 * fields. The binding happens once realm$injectObjectContext has run. Apart from the lazily built
 * sources wrapper, the instance keeps no field values of its own.
 */
public class io_talvilia_android_Model_AdditiveRealmProxy extends Additive implements RealmObjectProxy{

    /**
     * Holds the column key of each of the nine persisted properties for one schema. Keys are
     * resolved from the schema, so accessors must read them from here rather than assume fixed
     * positions. copy(boolean) produces a duplicate with the requested mutability flag.
     */
    static final class AdditiveColumnInfo extends ColumnInfo {
        long codeColKey;
        long nameKeyColKey;
        long categoryColKey;
        long dangerousnessLevelColKey;
        long shortDescriptionKeyColKey;
        long longDescriptionKeyColKey;
        long sourcesColKey;
        long organicLabelProhibitedColKey;
        long numberColKey;

        AdditiveColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to super must equal the number of addColumnDetails calls below.
            // Adding a property means raising both this 9 and the property count given to the
            // builder in createExpectedObjectSchemaInfo.
            super(9);
            // Looks up the schema entry by the same internal name that ClassNameHelper and
            // getSimpleClassName return. Each addColumnDetails call then resolves one property
            // name to its key in that entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Additive");
            this.codeColKey = this.addColumnDetails("code", "code", objectSchemaInfo);
            this.nameKeyColKey = this.addColumnDetails("nameKey", "nameKey", objectSchemaInfo);
            this.categoryColKey = this.addColumnDetails("category", "category", objectSchemaInfo);
            this.dangerousnessLevelColKey = this.addColumnDetails("dangerousnessLevel", "dangerousnessLevel", objectSchemaInfo);
            this.shortDescriptionKeyColKey = this.addColumnDetails("shortDescriptionKey", "shortDescriptionKey", objectSchemaInfo);
            this.longDescriptionKeyColKey = this.addColumnDetails("longDescriptionKey", "longDescriptionKey", objectSchemaInfo);
            this.sourcesColKey = this.addColumnDetails("sources", "sources", objectSchemaInfo);
            this.organicLabelProhibitedColKey = this.addColumnDetails("organicLabelProhibited", "organicLabelProhibited", objectSchemaInfo);
            this.numberColKey = this.addColumnDetails("number", "number", objectSchemaInfo);
        }

        /**
         * Copy constructor: super copies the base details, then copy(src, this) duplicates the
         * nine keys, so both objects end up with equal keys.
         */
        AdditiveColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance through the copy constructor, so the result shares only the
         * copied long keys with this one.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AdditiveColumnInfo(this, mutable);
        }

        /**
         * Every key field must be listed here. A field added to the class but left out of this
         * copy would keep its default of 0 in every copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // The casts throw ClassCastException if either argument is some other ColumnInfo
            // subtype.
            final AdditiveColumnInfo src = (AdditiveColumnInfo) rawSrc;
            final AdditiveColumnInfo dst = (AdditiveColumnInfo) rawDst;
            dst.codeColKey = src.codeColKey;
            dst.nameKeyColKey = src.nameKeyColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.dangerousnessLevelColKey = src.dangerousnessLevelColKey;
            dst.shortDescriptionKeyColKey = src.shortDescriptionKeyColKey;
            dst.longDescriptionKeyColKey = src.longDescriptionKeyColKey;
            dst.sourcesColKey = src.sourcesColKey;
            dst.organicLabelProhibitedColKey = src.organicLabelProhibitedColKey;
            dst.numberColKey = src.numberColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Column keys of the realm this proxy belongs to, taken from the object context. Every
     * accessor indexes the row with these.
     */
    private AdditiveColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the exclude list. It is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<Additive> proxyState;
    /**
     * Wrapper over the native sources list. It is created on the first realmGet$sources call and
     * reused afterwards, so callers always get the same RealmList instance for this proxy.
     */
    private RealmList<Source> sourcesRealmList;
    /**
     * Built once when the class is initialised, so every caller of getExpectedObjectSchemaInfo
     * gets the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run for
     * this object with a context in place. newProxyInstance and the update lookups set that
     * context just before new and clear it afterwards. Marking construction finished switches each
     * setter from its construction branch to its normal, validity-checked branch.
     */
    io_talvilia_android_Model_AdditiveRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from the current object context. The early return makes a
     * repeat call a no-op, so state set once is never replaced by a later context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AdditiveColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Additive>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the exclude list only matter while construction is
        // unfinished. There they decide whether the construction branch of each setter writes at
        // all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before every read in these getters, so a read on an unusable realm fails
     * there rather than inside the native row call.
     */
    @SuppressWarnings("cast")
    public String realmGet$code() {
            proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    @SuppressWarnings("cast")
    public String realmGet$nameKey() {
            proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameKeyColKey);
    }

    @SuppressWarnings("cast")
    public String realmGet$category() {
            proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryColKey);
    }

    /**
     * The stored long is narrowed to int and then boxed, so only values that fit in 32 bits
     * round-trip unchanged; a stored 3 comes back as Integer 3. Because the value is read with
     * getLong, the result is never null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$dangerousnessLevel() {
            proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dangerousnessLevelColKey);
    }

    @SuppressWarnings("cast")
    public String realmGet$shortDescriptionKey() {
            proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shortDescriptionKeyColKey);
    }

    @SuppressWarnings("cast")
    public String realmGet$longDescriptionKey() {
            proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.longDescriptionKeyColKey);
    }

    /**
     * Returns the cached wrapper if one exists. The first call wraps the row's native link list,
     * so later changes to the links are visible through that same RealmList object.
     */
    @SuppressWarnings("cast")
    public RealmList<Source> realmGet$sources() {
            proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sourcesRealmList != null) {
            return sourcesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sourcesColKey);
            sourcesRealmList = new RealmList<Source>(Source.class, osList, proxyState.getRealm$realm());
            return sourcesRealmList;
        }
    }

    /**
     * Read with getBoolean and boxed, so the result is never null.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$organicLabelProhibited() {
            proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.organicLabelProhibitedColKey);
    }

    /**
     * Same narrowing as dangerousnessLevel: the long column value is cast to int before boxing.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$number() {
            proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numberColKey);
    }

    /**
     * The code column is the primary key. During construction the call returns without writing,
     * because the key is supplied when the row is created, as createObjectInternal receives it in
     * createOrUpdateUsingJsonObject. Once construction is finished, any call throws, even with the
     * current value.
     */
    public void realmSet$code(String value) {
            // The primary key may only be written while the object is being constructed.
            if (!proxyState.isUnderConstruction()) {
                // Validity is checked first, so an invalid realm reports that error rather than
                // the primary-key message.
                proxyState.getRealm$realm().checkIfValid();
                throw new RealmException("Primary key field 'code' cannot be changed after object was created.");
            }
    }

    /**
     * The scalar setters share one shape. While under construction they write only if default
     * values are accepted, going through the Table with the row's object key. Once construction is
     * finished they check realm validity and write through the Row. nameKey rejects null on both
     * paths.
     */
    public void realmSet$nameKey(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, an assignment made while the object
            // is being built is dropped, and the row keeps the value it was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null is rejected before any write, so a failed call leaves the column unchanged.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nameKey' to null.");
            }
            // The trailing true flag is passed only on this construction path; the normal path
            // below uses Row.setString, which takes no such flag.
            row.getTable().setString(columnInfo.nameKeyColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'nameKey' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameKeyColKey, value);
    }

    /**
     * Same rules as realmSet$nameKey: category is non-nullable on both paths.
     */
    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
            }
            row.getTable().setString(columnInfo.categoryColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.categoryColKey, value);
    }

    /**
     * The null check comes before the Integer is unboxed for setLong. Without it, a null would
     * fail with a NullPointerException instead of the clearer IllegalArgumentException.
     */
    public void realmSet$dangerousnessLevel(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dangerousnessLevel' to null.");
            }
            row.getTable().setLong(columnInfo.dangerousnessLevelColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'dangerousnessLevel' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.dangerousnessLevelColKey, (long) value);
    }

    /**
     * Unlike the non-nullable setters, a null value here writes null to the column instead of
     * throwing, on both the construction path and the normal path.
     */
    public void realmSet$shortDescriptionKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shortDescriptionKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shortDescriptionKeyColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shortDescriptionKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shortDescriptionKeyColKey, value);
    }

    /**
     * Mirrors realmSet$shortDescriptionKey: null stores null on both paths.
     */
    public void realmSet$longDescriptionKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.longDescriptionKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.longDescriptionKeyColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.longDescriptionKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.longDescriptionKeyColKey, value);
    }

    /**
     * Replaces the row's link list with the given items. Unlike the scalar setters, the
     * construction branch does not return after its checks. It only converts an unmanaged list and
     * then falls through to the same write code used after construction.
     */
    public void realmSet$sources(RealmList<Source> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction, fields in the exclude set are left alone.
            // createOrUpdateUsingJsonObject adds sources there when its JSON carries that key,
            // because it fills the list itself afterwards.
            if (proxyState.getExcludeFields$realm().contains("sources")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so it is rebuilt. Null items and
            // already managed items are kept as they are, and each unmanaged item is replaced by
            // the managed copy that copyToRealm returns. The caller's list is only iterated, not
            // modified.
            if (value != null && !value.isManaged()) {
                // The cast requires the proxy's realm to be a Realm; any other BaseRealm subtype
                // fails here with ClassCastException.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Source> original = value;
                value = new RealmList<Source>();
                for (Source item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

            proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sourcesColKey);
        // A null value counts as zero items, and that always leads to the clearing branch below.
        int objects = (value == null) ? 0 : value.size();
        // When sizes match, links are overwritten position by position instead of being cleared
        // and re-added. For a 3-item value over a 3-entry native list, this makes three setRow
        // calls for indexes 0, 1 and 2.
        if (value != null && objects == osList.size()) {
            int i = 0;
            for (Source linkedObject : value) {
                // checkValidObject is applied to each item before its object key is read, so an
                // item it rejects never reaches the native list.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Different sizes, or null, remove every link first. A 2-item value over a 3-entry
            // list ends with exactly 2 entries, and null leaves the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (Source linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * organicLabelProhibited is non-nullable on both paths, and the null check comes before the
     * Boolean is unboxed.
     */
    public void realmSet$organicLabelProhibited(Boolean value) {
            if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'organicLabelProhibited' to null.");
            }
            row.getTable().setBoolean(columnInfo.organicLabelProhibitedColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'organicLabelProhibited' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.organicLabelProhibitedColKey, value);
    }

    /**
     * Like dangerousnessLevel, a non-null Integer is widened to long for storage, and null is
     * rejected on both paths.
     */
    public void realmSet$number(Integer value) {
            if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'number' to null.");
            }
            row.getTable().setLong(columnInfo.numberColKey, row.getObjectKey(), value, true);
            return;
        }
            proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'number' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.numberColKey, (long) value);
    }

    /**
     * Declares the shape the realm must have for Additive: nine persisted properties and no
     * computed ones, matching the counts passed to the builder. Only code has the first flag set,
     * in line with the primary-key rules in realmSet$code and the JSON loaders. The last flag is
     * false only for the two description strings, whose setters are the ones that accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Additive", false, 9, 0);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "nameKey", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "category", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "dangerousnessLevel", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "shortDescriptionKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "longDescriptionKey", RealmFieldType.STRING, false, false, false);
        // sources is a list of links to Source rather than a scalar, so it is declared through the
        // link form and names its target class.
        builder.addPersistedLinkProperty("", "sources", RealmFieldType.LIST, "Source");
        builder.addPersistedProperty("", "organicLabelProhibited", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "number", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class initialisation rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys for one schema. The returned object is what later gets cast to
     * AdditiveColumnInfo wherever columnInfo is needed.
     */
    public static AdditiveColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AdditiveColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name used for the schema lookup and by ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Additive";
    }

    /**
     * Exposes the internal class name as a constant equal to the string used in the schema and
     * table lookups.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Additive";
    }

    /**
     * Creates or updates one Additive from a JSONObject. With update set and a non-null code that
     * matches a row, that existing row is wrapped in a proxy; otherwise a new object is created
     * with code as its key. Every other key present in the JSON is then written through the
     * setters, and keys absent from the JSON leave their column untouched. A missing code key
     * throws, while an explicit JSON null passes null as the key.
     */
    @SuppressWarnings("cast")
    public static Additive createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because sources is the only field this method can exclude.
        final List<String> excludeFields = new ArrayList<String>(1);
        io.talvilia.android.Model.Additive obj = null;
        if (update) {
            Table table = realm.getTable(Additive.class);
            final AdditiveColumnInfo columnInfo = (AdditiveColumnInfo) realm.getSchema().getColumnInfo(Additive.class);
            long pkColumnKey = columnInfo.codeColKey;
            // rowIndex stays NO_MATCH when code is JSON null, so a null key never matches an
            // existing row here and the method falls through to creation.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("code")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("code"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The object context is set only around the constructor call and cleared in
                // finally, so a failure during construction does not leave this row in the context
                // for the next proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false and the empty list mean that no default values are accepted and no
                    // field is excluded while this existing row is wrapped.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Additive.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Model_AdditiveRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. An object found by the lookup skips this
        // block and keeps its links until the sources key is handled below.
        if (obj == null) {
            // Excluding sources tells construction not to touch the list, because this method
            // clears and fills it from the JSON array afterwards.
            if (json.has("sources")) {
                excludeFields.add("sources");
            }
            if (json.has("code")) {
                if (json.isNull("code")) {
                    // The true argument asks for default values to be accepted during creation,
                    // and the returned object is cast to the proxy type.
                    obj = (io_talvilia_android_Model_AdditiveRealmProxy) realm.createObjectInternal(Additive.class, null, true, excludeFields);
                } else {
                    obj = (io_talvilia_android_Model_AdditiveRealmProxy) realm.createObjectInternal(Additive.class, json.getString("code"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
            }
        }

        // Every remaining field follows the same pattern. An absent key means no change, a JSON
        // null calls the setter with null, and otherwise the typed value is read. Non-nullable
        // setters throw IllegalArgumentException on null, so a JSON null for nameKey, category,
        // dangerousnessLevel, organicLabelProhibited or number stops the import after the fields
        // before it were already written.
        if (json.has("nameKey")) {
            if (json.isNull("nameKey")) {
                obj.realmSet$nameKey(null);
            } else {
                obj.realmSet$nameKey((String) json.getString("nameKey"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.realmSet$category(null);
            } else {
                obj.realmSet$category((String) json.getString("category"));
            }
        }
        if (json.has("dangerousnessLevel")) {
            if (json.isNull("dangerousnessLevel")) {
                obj.realmSet$dangerousnessLevel(null);
            } else {
                // getInt throws JSONException when the value cannot be converted to an int.
                obj.realmSet$dangerousnessLevel((int) json.getInt("dangerousnessLevel"));
            }
        }
        if (json.has("shortDescriptionKey")) {
            if (json.isNull("shortDescriptionKey")) {
                obj.realmSet$shortDescriptionKey(null);
            } else {
                obj.realmSet$shortDescriptionKey((String) json.getString("shortDescriptionKey"));
            }
        }
        if (json.has("longDescriptionKey")) {
            if (json.isNull("longDescriptionKey")) {
                obj.realmSet$longDescriptionKey(null);
            } else {
                obj.realmSet$longDescriptionKey((String) json.getString("longDescriptionKey"));
            }
        }
        if (json.has("sources")) {
            // A JSON null goes through realmSet$sources(null), which removes every link.
            if (json.isNull("sources")) {
                obj.realmSet$sources(null);
            } else {
                // The list is cleared before the array is read, so the result holds exactly the
                // array's items in order, not a merge with earlier links.
                obj.realmGet$sources().clear();
                JSONArray array = json.getJSONArray("sources");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes through the Source proxy's JSON import with the same
                    // update flag, and the returned object is appended in array order.
                    Source item = io_talvilia_android_Core_realm_SourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$sources().add(item);
                }
            }
        }
        if (json.has("organicLabelProhibited")) {
            if (json.isNull("organicLabelProhibited")) {
                obj.realmSet$organicLabelProhibited(null);
            } else {
                obj.realmSet$organicLabelProhibited((boolean) json.getBoolean("organicLabelProhibited"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                obj.realmSet$number(null);
            } else {
                obj.realmSet$number((int) json.getInt("number"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain unmanaged Additive, then stores it with
     * copyToRealmOrUpdate, so a row with the same code is updated rather than rejected. Keys may
     * arrive in any order, and an unknown key is skipped together with its value. The setters
     * called here belong to the plain model object, not to a proxy's row.
     */
    @SuppressWarnings("cast")
    public static Additive createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set as soon as the code key is seen, even if its value is null. Only an absent key
        // triggers the exception after the object has been read.
        boolean foundPrimaryKey = false;
        final io.talvilia.android.Model.Additive obj = new io.talvilia.android.Model.Additive();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                // peek decides between reading a value and consuming a JSON null with skipValue.
                // In the null case the setter is still called, so the field is explicitly set to
                // null.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$code(null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("nameKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$nameKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$nameKey(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$category(null);
                }
            } else if (name.equals("dangerousnessLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dangerousnessLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$dangerousnessLevel(null);
                }
            } else if (name.equals("shortDescriptionKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shortDescriptionKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$shortDescriptionKey(null);
                }
            } else if (name.equals("longDescriptionKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$longDescriptionKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$longDescriptionKey(null);
                }
            } else if (name.equals("sources")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sources(null);
                } else {
                    // A fresh list is assigned before the array is read, and each Source read from
                    // the stream is appended through the getter, so the stored list follows the
                    // array order.
                    obj.realmSet$sources(new RealmList<Source>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The same reader is passed down, so the Source reader must consume
                        // exactly one element; the loop continues from wherever it leaves the
                        // stream.
                        Source item = io_talvilia_android_Core_realm_SourceRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$sources().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("organicLabelProhibited")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$organicLabelProhibited((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$organicLabelProhibited(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$number((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$number(null);
                }
            } else {
                // skipValue consumes a whole nested object or array for an unknown key, which
                // keeps the reader positioned at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // This check runs only after endObject, so the whole object has been consumed from the
        // stream before the exception is thrown.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'code'.");
        }
        // The managed result of copyToRealmOrUpdate is returned, not the unmanaged obj that was
        // filled above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row. The context is set, the constructor picks it up through
     * realm$injectObjectContext, and the context is then cleared. No default values are accepted
     * and no field is excluded.
     */
    static io_talvilia_android_Model_AdditiveRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Additive.class), false, Collections.<String> emptyList());
        io_talvilia_android_Model_AdditiveRealmProxy obj = new io_talvilia_android_Model_AdditiveRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed Additive for object in this realm. An unfrozen object already managed by
     * a realm with the same path is returned as is, and one from a realm on another thread is
     * rejected; frozen objects skip that shortcut. Next the cache is consulted. Then, when update
     * is set, the table is searched by code: a hit wraps that row and updates it, and a miss falls
     * back to copy.
     */
    public static Additive copyOrUpdate(Realm realm, AdditiveColumnInfo columnInfo, Additive object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Thread ids are compared before paths, so a managed object from another thread fails
            // even when both realms share the same path.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made for them during this call
        // tree, so an object reachable twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Additive) cachedRealmObject;
        }

        io.talvilia.android.Model.Additive realmObject = null;
        // canUpdate starts as update but turns false when the key is not found. The final choice
        // is therefore update for an existing row and copy otherwise.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Additive.class);
            long pkColumnKey = columnInfo.codeColKey;
            String value = object.realmGet$code();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Model_AdditiveRealmProxy();
                    // The new proxy is cached before update runs, so links that reach this object
                    // again through sources resolve to the same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalars are gathered in an OsObjectBuilder and written in
     * one createNewObject call. The proxy is cached before links are set, so a Source chain
     * leading back to newObject finds this copy instead of recursing. Each Source item is reused
     * from the cache when present, or else passed to the Source proxy's copyOrUpdate with the same
     * update flag.
     */
    public static Additive copy(Realm realm, AdditiveColumnInfo columnInfo, Additive newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Additive) cachedRealmObject;
        }

        // flags are handed to the builder, which applies them when the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Additive.class), flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.codeColKey, newObject.realmGet$code());
        builder.addString(columnInfo.nameKeyColKey, newObject.realmGet$nameKey());
        builder.addString(columnInfo.categoryColKey, newObject.realmGet$category());
        builder.addInteger(columnInfo.dangerousnessLevelColKey, newObject.realmGet$dangerousnessLevel());
        builder.addString(columnInfo.shortDescriptionKeyColKey, newObject.realmGet$shortDescriptionKey());
        builder.addString(columnInfo.longDescriptionKeyColKey, newObject.realmGet$longDescriptionKey());
        builder.addBoolean(columnInfo.organicLabelProhibitedColKey, newObject.realmGet$organicLabelProhibited());
        builder.addInteger(columnInfo.numberColKey, newObject.realmGet$number());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io_talvilia_android_Model_AdditiveRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Source> sourcesList = newObject.realmGet$sources();
        // A null list on the source object skips this block, so the new row keeps an empty link
        // list.
        if (sourcesList != null) {
            RealmList<Source> sourcesRealmList = realmObjectCopy.realmGet$sources();
            // Clearing before appending makes the result hold exactly sourcesList's items in
            // order.
            sourcesRealmList.clear();
            for (int i = 0; i < sourcesList.size(); i++) {
                Source sourcesItem = sourcesList.get(i);
                Source cachesources = (Source) cache.get(sourcesItem);
                if (cachesources != null) {
                    sourcesRealmList.add(cachesources);
                } else {
                    sourcesRealmList.add(io_talvilia_android_Core_realm_SourceRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_SourceRealmProxy.SourceColumnInfo) realm.getSchema().getColumnInfo(Source.class), sourcesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Additive straight into the table and returns its object key. An unfrozen object
     * already managed by a realm with this path returns its existing key without any write.
     * Otherwise code is looked up: an existing row raises a duplicate primary key exception, and a
     * miss creates the row with that key. Null scalar values are skipped, leaving the column as
     * created.
     */
    public static long insert(Realm realm, Additive object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return  ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Additive.class);
        long tableNativePtr = table.getNativePtr();
        AdditiveColumnInfo columnInfo = (AdditiveColumnInfo) realm.getSchema().getColumnInfo(Additive.class);
        long pkColumnKey = columnInfo.codeColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$code();
        // A null key skips the lookup, so rowIndex stays NO_MATCH and a row with a null key is
        // created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // For insert a duplicate key is an error, whereas insertOrUpdate reuses the existing
            // row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before sources are written, so a Source that links back reaches this
        // key instead of inserting the object again.
        cache.put(object, rowIndex);
        String realmGet$nameKey = object.realmGet$nameKey();
        if (realmGet$nameKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameKeyColKey, rowIndex, realmGet$nameKey, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
        }
        // The value is read as a Number so longValue can widen the boxed Integer; a stored Integer
        // 7 becomes long 7.
        Number realmGet$dangerousnessLevel = object.realmGet$dangerousnessLevel();
        if (realmGet$dangerousnessLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel.longValue(), false);
        }
        String realmGet$shortDescriptionKey = object.realmGet$shortDescriptionKey();
        if (realmGet$shortDescriptionKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionKeyColKey, rowIndex, realmGet$shortDescriptionKey, false);
        }
        String realmGet$longDescriptionKey = object.realmGet$longDescriptionKey();
        if (realmGet$longDescriptionKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.longDescriptionKeyColKey, rowIndex, realmGet$longDescriptionKey, false);
        }

        // Links are appended in list order. A Source item already in the cache reuses its key, and
        // any other item is inserted through the Source proxy with the same cache.
        RealmList<Source> sourcesList = object.realmGet$sources();
        if (sourcesList != null) {
            OsList sourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sourcesColKey);
            for (Source sourcesItem : sourcesList) {
                Long cacheItemIndexsources = cache.get(sourcesItem);
                if (cacheItemIndexsources == null) {
                    cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insert(realm, sourcesItem, cache);
                }
                sourcesOsList.addRow(cacheItemIndexsources);
            }
        }

        Boolean realmGet$organicLabelProhibited = object.realmGet$organicLabelProhibited();
        if (realmGet$organicLabelProhibited != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.organicLabelProhibitedColKey, rowIndex, realmGet$organicLabelProhibited, false);
        }
        Number realmGet$number = object.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. Each object is handled as in the single form, but the table, the column
     * info and the primary key column are fetched once for the whole iterator. Objects already in
     * the cache are skipped, so an object that appears twice in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Additive.class);
        long tableNativePtr = table.getNativePtr();
        AdditiveColumnInfo columnInfo = (AdditiveColumnInfo) realm.getSchema().getColumnInfo(Additive.class);
        long pkColumnKey = columnInfo.codeColKey;
        Additive object = null;
        while (objects.hasNext()) {
            object = (Additive) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from this realm is only recorded with its existing key, so
                // later links to it resolve without a write.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$code();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // The exception ends the loop; objects before it have already been written by
                    // this call.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$nameKey = object.realmGet$nameKey();
                if (realmGet$nameKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameKeyColKey, rowIndex, realmGet$nameKey, false);
                }
                String realmGet$category = object.realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
                }
                Number realmGet$dangerousnessLevel = object.realmGet$dangerousnessLevel();
                if (realmGet$dangerousnessLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel.longValue(), false);
                }
                String realmGet$shortDescriptionKey = object.realmGet$shortDescriptionKey();
                if (realmGet$shortDescriptionKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionKeyColKey, rowIndex, realmGet$shortDescriptionKey, false);
                }
                String realmGet$longDescriptionKey = object.realmGet$longDescriptionKey();
                if (realmGet$longDescriptionKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.longDescriptionKeyColKey, rowIndex, realmGet$longDescriptionKey, false);
                }

                RealmList<Source> sourcesList = object.realmGet$sources();
                if (sourcesList != null) {
                    OsList sourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sourcesColKey);
                    for (Source sourcesItem : sourcesList) {
                        Long cacheItemIndexsources = cache.get(sourcesItem);
                        if (cacheItemIndexsources == null) {
                            cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insert(realm, sourcesItem, cache);
                        }
                        sourcesOsList.addRow(cacheItemIndexsources);
                    }
                }

                Boolean realmGet$organicLabelProhibited = object.realmGet$organicLabelProhibited();
                if (realmGet$organicLabelProhibited != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.organicLabelProhibitedColKey, rowIndex, realmGet$organicLabelProhibited, false);
                }
                Number realmGet$number = object.realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number.longValue(), false);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update. It works like insert, but an existing row with the same code
     * is reused instead of raising an error. Each null scalar writes null, so every column of the
     * row reflects the object.
     */
    public static long insertOrUpdate(Realm realm, Additive object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Additive.class);
        long tableNativePtr = table.getNativePtr();
        AdditiveColumnInfo columnInfo = (AdditiveColumnInfo) realm.getSchema().getColumnInfo(Additive.class);
        long pkColumnKey = columnInfo.codeColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$code();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a miss creates a row. A hit keeps rowIndex pointing at the existing row, whose
        // fields are then overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$nameKey = object.realmGet$nameKey();
        if (realmGet$nameKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameKeyColKey, rowIndex, realmGet$nameKey, false);
        } else {
            // A null value clears the stored one instead of keeping it, which is the main
            // difference from insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameKeyColKey, rowIndex, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, rowIndex, false);
        }
        Number realmGet$dangerousnessLevel = object.realmGet$dangerousnessLevel();
        if (realmGet$dangerousnessLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, false);
        }
        String realmGet$shortDescriptionKey = object.realmGet$shortDescriptionKey();
        if (realmGet$shortDescriptionKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionKeyColKey, rowIndex, realmGet$shortDescriptionKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shortDescriptionKeyColKey, rowIndex, false);
        }
        String realmGet$longDescriptionKey = object.realmGet$longDescriptionKey();
        if (realmGet$longDescriptionKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.longDescriptionKeyColKey, rowIndex, realmGet$longDescriptionKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longDescriptionKeyColKey, rowIndex, false);
        }

        // The native list is opened before sizes are compared, because an existing row may already
        // hold links.
        OsList sourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sourcesColKey);
        RealmList<Source> sourcesList = object.realmGet$sources();
        // Equal lengths overwrite the links in place. Any other length, or a null list, removes
        // every link and re-adds, so a null list leaves the row with no links. For example, 2 new
        // items over 3 stored links clear the list and add 2.
        if (sourcesList != null && sourcesList.size() == sourcesOsList.size()) {
            // Same length: overwrite each entry in place.
            int objects = sourcesList.size();
            for (int i = 0; i < objects; i++) {
                Source sourcesItem = sourcesList.get(i);
                Long cacheItemIndexsources = cache.get(sourcesItem);
                if (cacheItemIndexsources == null) {
                    // Uncached Source items go through the Source proxy's insertOrUpdate and share
                    // the cache, so each one is written once.
                    cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, sourcesItem, cache);
                }
                sourcesOsList.setRow(i, cacheItemIndexsources);
            }
        } else {
            sourcesOsList.removeAll();
            if (sourcesList != null) {
                for (Source sourcesItem : sourcesList) {
                    Long cacheItemIndexsources = cache.get(sourcesItem);
                    if (cacheItemIndexsources == null) {
                        cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, sourcesItem, cache);
                    }
                    sourcesOsList.addRow(cacheItemIndexsources);
                }
            }
        }

        Boolean realmGet$organicLabelProhibited = object.realmGet$organicLabelProhibited();
        if (realmGet$organicLabelProhibited != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.organicLabelProhibitedColKey, rowIndex, realmGet$organicLabelProhibited, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.organicLabelProhibitedColKey, rowIndex, false);
        }
        Number realmGet$number = object.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object rules. Cached objects are skipped, and
     * managed objects from this realm are recorded by key without writes.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Additive.class);
        long tableNativePtr = table.getNativePtr();
        AdditiveColumnInfo columnInfo = (AdditiveColumnInfo) realm.getSchema().getColumnInfo(Additive.class);
        long pkColumnKey = columnInfo.codeColKey;
        Additive object = null;
        while (objects.hasNext()) {
            object = (Additive) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$code();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$nameKey = object.realmGet$nameKey();
                if (realmGet$nameKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameKeyColKey, rowIndex, realmGet$nameKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameKeyColKey, rowIndex, false);
                }
                String realmGet$category = object.realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, rowIndex, false);
                }
                Number realmGet$dangerousnessLevel = object.realmGet$dangerousnessLevel();
                if (realmGet$dangerousnessLevel != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, false);
                }
                String realmGet$shortDescriptionKey = object.realmGet$shortDescriptionKey();
                if (realmGet$shortDescriptionKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortDescriptionKeyColKey, rowIndex, realmGet$shortDescriptionKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shortDescriptionKeyColKey, rowIndex, false);
                }
                String realmGet$longDescriptionKey = object.realmGet$longDescriptionKey();
                if (realmGet$longDescriptionKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.longDescriptionKeyColKey, rowIndex, realmGet$longDescriptionKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longDescriptionKeyColKey, rowIndex, false);
                }

                // Same list handling as the single form: setRow for equal lengths, otherwise
                // removeAll followed by addRow for each item.
                OsList sourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sourcesColKey);
                RealmList<Source> sourcesList = object.realmGet$sources();
                if (sourcesList != null && sourcesList.size() == sourcesOsList.size()) {
                    // Same length: overwrite each entry in place.
                    int objectsSize = sourcesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Source sourcesItem = sourcesList.get(i);
                        Long cacheItemIndexsources = cache.get(sourcesItem);
                        if (cacheItemIndexsources == null) {
                            cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, sourcesItem, cache);
                        }
                        sourcesOsList.setRow(i, cacheItemIndexsources);
                    }
                } else {
                    sourcesOsList.removeAll();
                    if (sourcesList != null) {
                        for (Source sourcesItem : sourcesList) {
                            Long cacheItemIndexsources = cache.get(sourcesItem);
                            if (cacheItemIndexsources == null) {
                                cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, sourcesItem, cache);
                            }
                            sourcesOsList.addRow(cacheItemIndexsources);
                        }
                    }
                }

                Boolean realmGet$organicLabelProhibited = object.realmGet$organicLabelProhibited();
                if (realmGet$organicLabelProhibited != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.organicLabelProhibitedColKey, rowIndex, realmGet$organicLabelProhibited, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.organicLabelProhibitedColKey, rowIndex, false);
                }
                Number realmGet$number = object.realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Additive, following sources down to maxDepth levels.
     * It returns null past maxDepth or for null input. The cache holds one copy per managed object
     * together with the smallest depth it was filled at, so shared or cyclic links reuse that
     * copy.
     */
    public static Additive createDetachedCopy(Additive realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        io.talvilia.android.Model.Additive unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new io.talvilia.android.Model.Additive();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (io.talvilia.android.Model.Additive)cachedObject.object;
            }
            unmanagedObject = (io.talvilia.android.Model.Additive)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalars are copied on every fill, including a refill at a shallower depth.
        unmanagedObject.realmSet$code(realmObject.realmGet$code());
        unmanagedObject.realmSet$nameKey(realmObject.realmGet$nameKey());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$dangerousnessLevel(realmObject.realmGet$dangerousnessLevel());
        unmanagedObject.realmSet$shortDescriptionKey(realmObject.realmGet$shortDescriptionKey());
        unmanagedObject.realmSet$longDescriptionKey(realmObject.realmGet$longDescriptionKey());

        // Deep copy of sources
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$sources(null);
        } else {
            RealmList<Source> managedsourcesList = realmObject.realmGet$sources();
            RealmList<Source> unmanagedsourcesList = new RealmList<Source>();
            // The empty list is assigned before it is filled, so the copy holds the same list
            // object that receives the items.
            unmanagedObject.realmSet$sources(unmanagedsourcesList);
            int nextDepth = currentDepth + 1;
            int size = managedsourcesList.size();
            for (int i = 0; i < size; i++) {
                // Each child is copied one level deeper. A null entry comes back null and is still
                // added, which keeps positions aligned with the managed list.
                Source item = io_talvilia_android_Core_realm_SourceRealmProxy.createDetachedCopy(managedsourcesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsourcesList.add(item);
            }
        }
        unmanagedObject.realmSet$organicLabelProhibited(realmObject.realmGet$organicLabelProhibited());
        unmanagedObject.realmSet$number(realmObject.realmGet$number());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row of realmObject with every field of newObject in one builder
     * write, then returns realmObject. Unlike copy, the Source list is built in full before the
     * write and handed to the builder. A null list is written as an empty one, which removes all
     * links, and uncached Source items go through copyOrUpdate with update fixed to true.
     */
    static Additive update(Realm realm, AdditiveColumnInfo columnInfo, Additive realmObject, Additive newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Additive.class), flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.codeColKey, newObject.realmGet$code());
        builder.addString(columnInfo.nameKeyColKey, newObject.realmGet$nameKey());
        builder.addString(columnInfo.categoryColKey, newObject.realmGet$category());
        builder.addInteger(columnInfo.dangerousnessLevelColKey, newObject.realmGet$dangerousnessLevel());
        builder.addString(columnInfo.shortDescriptionKeyColKey, newObject.realmGet$shortDescriptionKey());
        builder.addString(columnInfo.longDescriptionKeyColKey, newObject.realmGet$longDescriptionKey());

        // Add all "object reference" fields.
        RealmList<Source> sourcesList = newObject.realmGet$sources();
        if (sourcesList != null) {
            RealmList<Source> sourcesRealmList = new RealmList<Source>();
            for (int i = 0; i < sourcesList.size(); i++) {
                Source sourcesItem = sourcesList.get(i);
                Source cachesources = (Source) cache.get(sourcesItem);
                if (cachesources != null) {
                    sourcesRealmList.add(cachesources);
                } else {
                    sourcesRealmList.add(io_talvilia_android_Core_realm_SourceRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_SourceRealmProxy.SourceColumnInfo) realm.getSchema().getColumnInfo(Source.class), sourcesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.sourcesColKey, sourcesRealmList);
        } else {
            builder.addObjectList(columnInfo.sourcesColKey, new RealmList<Source>());
        }
        builder.addBoolean(columnInfo.organicLabelProhibitedColKey, newObject.realmGet$organicLabelProhibited());
        builder.addInteger(columnInfo.numberColKey, newObject.realmGet$number());

        // Applies all collected values in one write; nothing reaches the row before this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives the static helpers and other proxies access to this object's realm and row. It returns
     * null until the object context has been injected.
     */
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * For an invalid object, returns a fixed marker instead of reading the row. Otherwise it lists
     * each field in braces and shows sources only by its size. For code A1 with two sources, the
     * text starts with Additive = proxy[{code:A1},{nameKey: and contains
     * {sources:RealmList<Source>[2]}.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Additive = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("code:");
        stringBuilder.append(realmGet$code());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameKey:");
        stringBuilder.append(realmGet$nameKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dangerousnessLevel:");
        stringBuilder.append(realmGet$dangerousnessLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortDescriptionKey:");
        // A null description key is printed as the text null.
        stringBuilder.append(realmGet$shortDescriptionKey() != null ? realmGet$shortDescriptionKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longDescriptionKey:");
        stringBuilder.append(realmGet$longDescriptionKey() != null ? realmGet$longDescriptionKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sources:");
        stringBuilder.append("RealmList<Source>[").append(realmGet$sources().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{organicLabelProhibited:");
        stringBuilder.append(realmGet$organicLabelProhibited());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(realmGet$number());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Two proxies are equal only if they come from realms with the same path, the same frozen
     * state and the same version, and point to the same object key in the same table. A plain
     * Additive, or a proxy of another class, is never equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Model_AdditiveRealmProxy aAdditive = (io_talvilia_android_Model_AdditiveRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aAdditive.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version comparison makes the same row seen at two different versions compare
        // unequal, for example two frozen snapshots taken at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAdditive.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aAdditive.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines the realm path, the table name and the object key with the usual multiplier 31,
     * starting from 17. Version and frozen state are left out, so objects equal under equals
     * always share a hash. The key is folded to 32 bits by xoring its high and low halves; a key
     * of 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
