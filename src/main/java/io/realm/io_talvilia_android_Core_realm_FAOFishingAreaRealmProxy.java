/*
 * Maps FAOFishingArea model objects onto rows of the "FAOFishingArea" table: a managed proxy whose
 * getters and setters read and write its current row through ProxyState, a cached set of column
 * keys, and static routines that create, copy, insert, update and detach such objects. Each proxy
 * instance takes its state from the thread-local BaseRealm object context, so every creator here
 * sets that context, calls the constructor and then clears it. The primary key faoCode decides
 * whether an import reuses an existing row, throws on a duplicate or creates a new row. The ocean
 * link is followed recursively through the Ocean proxy, and one identity cache is passed along so
 * that, within one operation, each source object maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.talvilia.android.Core.realm.FAOFishingArea;
import io.talvilia.android.Core.realm.Ocean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of FAOFishingArea: every field access goes to the database row held in
 * proxyState instead of to Java fields, so a realm-backed instance always reflects the stored
 * data.
 */
@SuppressWarnings("all")
public class io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy extends FAOFishingArea
    implements RealmObjectProxy {

    /**
     * Resolved column keys for the three persisted fields, looked up once per schema and shared by
     * all proxies of this table.
     */
    static final class FAOFishingAreaColumnInfo extends ColumnInfo {
        long faoCodeColKey;
        long oceanColKey;
        long locationColKey;

        /**
         * Reads each column key from the "FAOFishingArea" object schema by property name; super(3)
         * sizes the base class for exactly these three columns.
         */
        FAOFishingAreaColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FAOFishingArea");
            this.faoCodeColKey = addColumnDetails("faoCode", "faoCode", objectSchemaInfo);
            this.oceanColKey = addColumnDetails("ocean", "ocean", objectSchemaInfo);
            this.locationColKey = addColumnDetails("location", "location", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the mutability flag, then
         * copy(src, this) carries over the three keys.
         */
        FAOFishingAreaColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FAOFishingAreaColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FAOFishingAreaColumnInfo src = (FAOFishingAreaColumnInfo) rawSrc;
            final FAOFishingAreaColumnInfo dst = (FAOFishingAreaColumnInfo) rawDst;
            dst.faoCodeColKey = src.faoCodeColKey;
            dst.oceanColKey = src.oceanColKey;
            dst.locationColKey = src.locationColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Built once when the class loads, so every caller of getExpectedObjectSchemaInfo gets the
     * same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences them
     * without checks.
     */
    private FAOFishingAreaColumnInfo columnInfo;
    private ProxyState<FAOFishingArea> proxyState;

    /**
     * proxyState must already be filled from the thread-local object context when this body runs,
     * otherwise this line throws; that is why each place that calls new on this class sets
     * BaseRealm.objectContext first.
     */
    io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FAOFishingAreaColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FAOFishingArea>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$faoCode() {
        // Checks the owning realm before touching the row, so reads on a closed or invalid realm
        // fail here rather than inside the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.faoCodeColKey);
    }

    @Override
    public void realmSet$faoCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is already set when the object is created, so nothing is done here.
            return;
        }
        // After construction, any change to the primary key is rejected, even when the new value
        // equals the current one.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'faoCode' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.locationColKey);
    }

    @Override
    public void realmSet$location(String value) {
        // During construction the value is written only when defaults are accepted, and it is
        // flagged as a default in the table write.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // location is declared required in the schema, so null is refused both during and
            // after construction.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'location' to null.");
            }
            row.getTable().setString(columnInfo.locationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'location' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.locationColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Ocean realmGet$ocean() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link returns null instead of looking up an Ocean with no key.
        if (proxyState.getRow$realm().isNullLink(columnInfo.oceanColKey)) {
            return null;
        }
        // Resolves the linked object key to a managed Ocean in the same realm, with no excluded
        // fields.
        return (Ocean) proxyState.getRealm$realm().get(Ocean.class, proxyState.getRow$realm().getLink(columnInfo.oceanColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$ocean(Ocean value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        // While under construction the assignment is skipped when defaults are refused or when
        // "ocean" is listed as excluded, which lets a JSON import set the link itself afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("ocean")) {
                return;
            }
            // A link can only point at a managed row, so an unmanaged Ocean is first copied into
            // (or updated in) this realm and its managed copy is linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.oceanColKey);
                return;
            }
            // Validation happens only for a non-null value; null simply clears the link.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.oceanColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.oceanColKey);
            return;
        }
        // Outside construction there is no copy step: the value is validated as an object usable
        // from this realm before its object key is stored in the link column.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.oceanColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares three persisted and no computed properties: faoCode as a required string
        // primary key, ocean as a link to the Ocean class, and location as a required string.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "FAOFishingArea", false, 3, 0);
        builder.addPersistedProperty(NO_ALIAS, "faoCode", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "ocean", RealmFieldType.OBJECT, "Ocean");
        builder.addPersistedProperty(NO_ALIAS, "location", RealmFieldType.STRING, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys for the given schema; callers keep the result for later proxy
     * creation.
     */
    public static FAOFishingAreaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FAOFishingAreaColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "FAOFishingArea";
    }

    /**
     * Exposes the table class name as a compile-time constant alongside getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "FAOFishingArea";
    }

    @SuppressWarnings("cast")
    public static FAOFishingArea createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Fields listed here are skipped while the new object is being constructed, because they
        // are set explicitly further down.
        final List<String> excludeFields = new ArrayList<String>(1);
        io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy obj = null;
        // With update set, an existing row whose faoCode matches is wrapped instead of creating a
        // new one; a missing or null faoCode in JSON skips the lookup, since isNull is true for
        // both.
        if (update) {
            Table table = realm.getTable(FAOFishingArea.class);
            long pkColumnKey = ((FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(FAOFishingArea.class)).faoCodeColKey;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("faoCode")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("faoCode"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused and no fields are excluded, so wrapping the
                    // existing row changes nothing until the setters below run.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FAOFishingArea.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding "ocean" keeps construction from writing a default link that would be
            // replaced right after.
            if (json.has("ocean")) {
                excludeFields.add("ocean");
            }
            // An explicit JSON null creates a row with a null key, while a missing key throws. For
            // example {"location":"x"} throws, but {"faoCode":null,"location":"x"} creates a row.
            if (json.has("faoCode")) {
                if (json.isNull("faoCode")) {
                    obj = (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy) realm.createObjectInternal(FAOFishingArea.class, null, true, excludeFields);
                } else {
                    obj = (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy) realm.createObjectInternal(FAOFishingArea.class, json.getString("faoCode"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'faoCode'.");
            }
        }
        // A nested ocean object is imported recursively with the same update flag, so with
        // update=true an Ocean with a matching key is updated instead of duplicated.
        if (json.has("ocean")) {
            if (json.isNull("ocean")) {
                obj.realmSet$ocean(null);
            } else {
                Ocean oceanObj = io_talvilia_android_Core_realm_OceanRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ocean"), update);
                obj.realmSet$ocean(oceanObj);
            }
        }
        if (json.has("location")) {
            // JSON null for location is passed to the setter, which throws
            // IllegalArgumentException because the field is required.
            if (json.isNull("location")) {
                obj.realmSet$location(null);
            } else {
                obj.realmSet$location((String) json.getString("location"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged FAOFishingArea from a streaming reader, then copies it into the realm in
     * one step. Fields may come in any order and unknown names are skipped. The final copy always
     * updates an existing row with the same faoCode.
     */
    @SuppressWarnings("cast")
    public static FAOFishingArea createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        FAOFishingArea obj = new FAOFishingArea();
        boolean hasFaoCode = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("faoCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$faoCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$faoCode(null);
                }
                // Presence is recorded even for a null value, matching the JSON-object path where
                // an explicit null key is allowed.
                hasFaoCode = true;
            } else if (name.equals("ocean")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$ocean(null);
                } else {
                    // The nested ocean object is consumed from the same reader, so the reader
                    // stays positioned at the next name afterwards.
                    Ocean oceanObj = io_talvilia_android_Core_realm_OceanRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$ocean(oceanObj);
                }
            } else if (name.equals("location")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$location((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$location(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the key may appear anywhere among
        // the fields.
        if (!hasFaoCode) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'faoCode'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed object for the given one, copying or updating as needed. A live object
     * managed by this same realm file is returned unchanged; one owned by another thread's realm
     * is rejected. The cache maps source objects to proxies already produced in this operation, so
     * shared and cyclic references resolve to one row.
     */
    public static FAOFishingArea copyOrUpdate(Realm realm, FAOFishingAreaColumnInfo columnInfo, FAOFishingArea object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (realm$realm != null) {
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path on the same thread means the object is already in this realm, so
                // nothing is copied.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmProxy = (RealmObjectProxy)cache.get(object);
        if (cachedRealmProxy != null) {
            return (FAOFishingArea) cachedRealmProxy;
        }
        io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy realmObject = null;
        boolean updateExisting = update;
        // The primary key picks the path: a matching row goes to update, no match falls back to
        // copy. For example, with update=true and no row for the source's faoCode, updateExisting
        // becomes false and a new row is created.
        if (update) {
            Table table = realm.getTable(FAOFishingArea.class);
            long rowIndex = table.findFirstString(columnInfo.faoCodeColKey, object.realmGet$faoCode());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy();
                    // The existing proxy is cached before update runs, so an ocean graph that
                    // leads back to this source reuses it instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                updateExisting = false;
            }
        }
        return updateExisting ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static FAOFishingArea copy(Realm realm, FAOFishingAreaColumnInfo columnInfo, FAOFishingArea newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmProxy = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmProxy != null) {
            return (FAOFishingArea) cachedRealmProxy;
        }

        // The key and location are written together when the row is created; the ocean link is set
        // afterwards because linking needs the new proxy.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(FAOFishingArea.class), flags);
        builder.addString(columnInfo.faoCodeColKey, newObject.realmGet$faoCode());
        builder.addString(columnInfo.locationColKey, newObject.realmGet$location());

        io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Caching before the link is resolved stops a cycle through Ocean from copying this object
        // twice.
        cache.put(newObject, realmObject);

        Ocean oceanObj = newObject.realmGet$ocean();
        if (oceanObj == null) {
            realmObject.realmSet$ocean(null);
        } else {
            // An Ocean already copied in this operation is reused; otherwise it is copied or
            // updated with the same update flag as this object.
            Ocean cachedoceanObj = (Ocean) cache.get(oceanObj);
            if (cachedoceanObj != null) {
                realmObject.realmSet$ocean(cachedoceanObj);
            } else {
                Ocean oceanRealmList = io_talvilia_android_Core_realm_OceanRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_OceanRealmProxy.OceanColumnInfo) realm.getSchema().getColumnInfo(Ocean.class), oceanObj, update, cache, flags);
                realmObject.realmSet$ocean(oceanRealmList);
            }
        }
        return realmObject;
    }

    /**
     * Inserts one object without creating proxies and returns the row's object key. A live object
     * already in this realm file just returns its own key. A null faoCode skips the lookup and
     * creates a row with a null key; a key that already exists throws a duplicate-key exception.
     */
    public static long insert(Realm realm, FAOFishingArea object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FAOFishingArea.class);
        long tableNativePtr = table.getNativePtr();
        FAOFishingAreaColumnInfo columnInfo = (FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(FAOFishingArea.class);
        long pkColumnKey = columnInfo.faoCodeColKey;
        String primaryKeyValue = object.realmGet$faoCode();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the ocean is handled so a cycle back to this object reuses this
        // row.
        cache.put(object, rowIndex);
        Ocean oceanObj = object.realmGet$ocean();
        if (oceanObj != null) {
            // The cache is shared with the Ocean insert, so an Ocean referenced by several areas
            // is inserted once and its row key is reused.
            Long cacheoceanObj = cache.get(oceanObj);
            if (cacheoceanObj == null) {
                cacheoceanObj = io_talvilia_android_Core_realm_OceanRealmProxy.insert(realm, oceanObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.oceanColKey, rowIndex, cacheoceanObj, false);
        }
        String realmGet$location = object.realmGet$location();
        // A null location is not written here, so the new row keeps whatever value it was created
        // with.
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: objects already in the cache are skipped, so an object repeated in the
     * iterator is inserted once. Live objects of this realm file are recorded with their existing
     * keys and not written. Each new object follows the single-insert rules, including the
     * duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FAOFishingArea.class);
        long tableNativePtr = table.getNativePtr();
        FAOFishingAreaColumnInfo columnInfo = (FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(FAOFishingArea.class);
        long pkColumnKey = columnInfo.faoCodeColKey;
        FAOFishingArea object = null;
        while (objects.hasNext()) {
            object = (FAOFishingArea) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$faoCode();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Ocean oceanObj = object.realmGet$ocean();
                if (oceanObj != null) {
                    Long cacheoceanObj = cache.get(oceanObj);
                    if (cacheoceanObj == null) {
                        cacheoceanObj = io_talvilia_android_Core_realm_OceanRealmProxy.insert(realm, oceanObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.oceanColKey, rowIndex, cacheoceanObj, false);
                }
                String realmGet$location = object.realmGet$location();
                if (realmGet$location != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same faoCode is reused and overwritten instead of raising an
     * error, and every field is written. For example, an object whose ocean is null clears the
     * stored link, and a null location writes null rather than leaving the old value.
     */
    public static long insertOrUpdate(Realm realm, FAOFishingArea object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FAOFishingArea.class);
        long tableNativePtr = table.getNativePtr();
        FAOFishingAreaColumnInfo columnInfo = (FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(FAOFishingArea.class);
        long pkColumnKey = columnInfo.faoCodeColKey;
        String primaryKeyValue = object.realmGet$faoCode();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Ocean oceanObj = object.realmGet$ocean();
        if (oceanObj != null) {
            Long cacheoceanObj = cache.get(oceanObj);
            if (cacheoceanObj == null) {
                // The nested Ocean is itself upserted, so its existing row is updated rather than
                // failing.
                cacheoceanObj = io_talvilia_android_Core_realm_OceanRealmProxy.insertOrUpdate(realm, oceanObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.oceanColKey, rowIndex, cacheoceanObj, false);
        } else {
            // Unlike insert, a missing ocean actively clears any link the reused row already had.
            long columnKey = columnInfo.oceanColKey;
            Table.nativeNullifyLink(tableNativePtr, columnKey, rowIndex);
        }
        String realmGet$location = object.realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skip rules as the bulk insert: cached objects are
     * skipped and live objects of this realm file are only recorded. Every other object is
     * upserted by primary key, with all fields overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FAOFishingArea.class);
        long tableNativePtr = table.getNativePtr();
        FAOFishingAreaColumnInfo columnInfo = (FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(FAOFishingArea.class);
        long pkColumnKey = columnInfo.faoCodeColKey;
        FAOFishingArea object = null;
        while (objects.hasNext()) {
            object = (FAOFishingArea) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$faoCode();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Ocean oceanObj = object.realmGet$ocean();
                if (oceanObj != null) {
                    Long cacheoceanObj = cache.get(oceanObj);
                    if (cacheoceanObj == null) {
                        cacheoceanObj = io_talvilia_android_Core_realm_OceanRealmProxy.insertOrUpdate(realm, oceanObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.oceanColKey, rowIndex, cacheoceanObj, false);
                } else {
                    long columnKey = columnInfo.oceanColKey;
                    Table.nativeNullifyLink(tableNativePtr, columnKey, rowIndex);
                }
                String realmGet$location = object.realmGet$location();
                if (realmGet$location != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy. The context is set without default values or excluded
     * fields, so construction writes nothing, and it is cleared right after so later constructions
     * on this thread do not pick up this row.
     */
    static io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FAOFishingArea.class), false, Collections.<String>emptyList());
        io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy obj = new io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the existing row matched by the source's primary key with every field of
     * newObject, then returns the proxy that was passed in. A nested Ocean not yet in the cache is
     * copied or updated with update forced to true.
     */
    static FAOFishingArea update(Realm realm, FAOFishingAreaColumnInfo columnInfo, FAOFishingArea realmObject, FAOFishingArea newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(FAOFishingArea.class), flags);
        builder.addString(columnInfo.faoCodeColKey, newObject.realmGet$faoCode());

        Ocean oceanObj = newObject.realmGet$ocean();
        if (oceanObj == null) {
            builder.addNull(columnInfo.oceanColKey);
        } else {
            Ocean cachedoceanObj = (Ocean) cache.get(oceanObj);
            if (cachedoceanObj != null) {
                builder.addObject(columnInfo.oceanColKey, cachedoceanObj);
            } else {
                Ocean oceanRealmList = io_talvilia_android_Core_realm_OceanRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_OceanRealmProxy.OceanColumnInfo) realm.getSchema().getColumnInfo(Ocean.class), oceanObj, true, cache, flags);
                builder.addObject(columnInfo.oceanColKey, oceanRealmList);
            }
        }

        builder.addString(columnInfo.locationColKey, newObject.realmGet$location());

        // Runs last so the key, link and location are applied to the stored row in a single write.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Builds an unmanaged copy, following links down to maxDepth; deeper links become null. The
     * cache records, for each source, its copy and the shallowest depth it was copied at, so
     * shared references yield the same copy.
     */
    public static FAOFishingArea createDetachedCopy(FAOFishingArea realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth starts at the caller's value; for example, with maxDepth 0 the area is copied but
        // its ocean, requested at depth 1, becomes null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FAOFishingArea unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FAOFishingArea();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made deeper than this one
            if (currentDepth >= cachedObject.minDepth) {
                return (FAOFishingArea) cachedObject.object;
            }
            unmanagedObject = (FAOFishingArea) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$faoCode(realmObject.realmGet$faoCode());
        // The nested copy shares the same cache and runs one level deeper.
        unmanagedObject.realmSet$ocean(io_talvilia_android_Core_realm_OceanRealmProxy.createDetachedCopy(realmObject.realmGet$ocean(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$location(realmObject.realmGet$location());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose row is gone or whose realm is closed reports "Invalid object" instead of
        // reading fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FAOFishingArea = proxy[");
        stringBuilder.append("{faoCode:");
        stringBuilder.append(realmGet$faoCode() != null ? realmGet$faoCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ocean:");
        // The linked object is shown only by its type name, which avoids printing a linked graph
        // that may contain cycles.
        stringBuilder.append(realmGet$ocean() != null ? "Ocean" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(realmGet$location() != null ? realmGet$location() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key, the same identity that equals compares, so
     * equal proxies hash the same. The 64-bit key is folded by XOR of its upper and lower halves.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so a plain unmanaged FAOFishingArea never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy aFAOFishingArea = (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy)o;

        BaseRealm otherRealm = aFAOFishingArea.proxyState.getRealm$realm();
        BaseRealm currentRealm = proxyState.getRealm$realm();
        String path = currentRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (currentRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!currentRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFAOFishingArea.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aFAOFishingArea.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
