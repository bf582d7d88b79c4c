/*
 * Backs the WasteSortingInstruction model with a Realm row, so each getter and setter reads or
 * writes a column through the keys held in WasteSortingInstructionColumnInfo after checking the
 * owning Realm. The static helpers turn JSON objects, JSON streams, unmanaged instances and
 * iterators of instances into rows. They use postalCode as the primary key, either to find an
 * existing row or to create a new one. A proxy is bound to a row by setting the thread's
 * BaseRealm.objectContext, constructing the proxy (which pulls the Realm, row and column info from
 * that context into proxyState), then clearing the context. createDetachedCopy goes the other way
 * and copies a row's four values into a plain unmanaged object.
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
import io.talvilia.android.Core.realm.WasteSortingInstruction;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy extends WasteSortingInstruction
    implements RealmObjectProxy {

    /**
     * Holds the table column key of each of the four persisted fields, looked up by name in the
     * schema, so every accessor in the proxy addresses columns through these keys.
     */
    static final class WasteSortingInstructionColumnInfo extends ColumnInfo {
        long postalCodeColKey;
        long isInExtensionColKey;
        long isInProjectMetalColKey;
        long binColorNameColKey;

        /**
         * super(4) sizes the info for the four columns registered below; each addColumnDetails
         * call resolves the key for that property name in the WasteSortingInstruction schema and
         * returns it.
         */
        WasteSortingInstructionColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WasteSortingInstruction");
            this.postalCodeColKey = addColumnDetails("postalCode", "postalCode", objectSchemaInfo);
            this.isInExtensionColKey = addColumnDetails("isInExtension", "isInExtension", objectSchemaInfo);
            this.isInProjectMetalColKey = addColumnDetails("isInProjectMetal", "isInProjectMetal", objectSchemaInfo);
            this.binColorNameColKey = addColumnDetails("binColorName", "binColorName", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, mutable or not, and then copies the four keys
         * across through copy(src, this).
         */
        WasteSortingInstructionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WasteSortingInstructionColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be WasteSortingInstructionColumnInfo, or the casts throw
         * ClassCastException. A field added to the model needs its key copied here too, or copies
         * keep the long default of 0 instead of the real key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WasteSortingInstructionColumnInfo src = (WasteSortingInstructionColumnInfo) rawSrc;
            final WasteSortingInstructionColumnInfo dst = (WasteSortingInstructionColumnInfo) rawDst;
            dst.postalCodeColKey = src.postalCodeColKey;
            dst.isInExtensionColKey = src.isInExtensionColKey;
            dst.isInProjectMetalColKey = src.isInProjectMetalColKey;
            dst.binColorNameColKey = src.binColorNameColKey;
        }
    }

    /**
     * Passed wherever the schema builder takes an alias, for the class and for each property.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and handed out by getExpectedObjectSchemaInfo; it
     * describes the table layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy is only usable once it is bound to a row.
     */
    private WasteSortingInstructionColumnInfo columnInfo;
    private ProxyState<WasteSortingInstruction> proxyState;

    /**
     * The body needs proxyState to be set already, taken from the thread's object context; callers
     * such as newProxyInstance set that context just before new and clear it after. Marking
     * construction finished moves later setter calls off the default-value path and onto ordinary
     * row writes.
     */
    io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs its work at most once per proxy, because a non-null proxyState means binding already
     * happened. It copies the Realm, row, column info, default-value flag and excluded field list
     * out of the thread-local context into a fresh ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WasteSortingInstructionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WasteSortingInstruction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$postalCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.postalCodeColKey);
    }

    /**
     * While the proxy is under construction the call is ignored, because the row was created with
     * its key already. Once the Realm check passes, any later call throws RealmException, even one
     * that passes the current value.
     */
    public void realmSet$postalCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the object is created
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'postalCode' cannot be changed after object was created.");
    }

    public boolean realmGet$isInExtension() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInExtensionColKey);
    }

    /**
     * During construction the value is written only if the context accepts default values, and
     * then through the table with the default flag set to true; otherwise the row keeps its value.
     * After construction the row is written directly.
     */
    public void realmSet$isInExtension(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isInExtensionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isInExtensionColKey, value);
    }

    public boolean realmGet$isInProjectMetal() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInProjectMetalColKey);
    }

    /**
     * Follows the same two-phase rule as realmSet$isInExtension: default-only writes during
     * construction, plain row writes afterwards.
     */
    public void realmSet$isInProjectMetal(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isInProjectMetalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isInProjectMetalColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$binColorName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.binColorNameColKey);
    }

    /**
     * Null is rejected in both phases because the column is required. The null check comes after
     * the default-value test, so a null passed during construction while defaults are not accepted
     * is ignored rather than throwing.
     */
    public void realmSet$binColorName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'binColorName' to null.");
            }
            row.getTable().setString(columnInfo.binColorNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'binColorName' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.binColorNameColKey, (String) value);
    }

    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return (ProxyState<?>) proxyState;
    }

    /**
     * Declares the class under its internal name with four persisted properties; the 4 passed to
     * the builder matches the number of addPersistedProperty calls that follow.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "WasteSortingInstruction", false, 4, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "postalCode", RealmFieldType.STRING, true, false, true);
        // Both booleans and binColorName are required and none is indexed; only postalCode is the
        // primary key.
        builder.addPersistedProperty(NO_ALIAS, "isInExtension", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isInProjectMetal", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "binColorName", RealmFieldType.STRING, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class initialisation; the same instance is returned on
     * every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema of an opened Realm, which may assign different
     * keys than another file would.
     */
    public static WasteSortingInstructionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WasteSortingInstructionColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "WasteSortingInstruction";
    }

    /**
     * Holds the same table name as getSimpleClassName as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WasteSortingInstruction";
    }

    /**
     * With update true it looks up a row by the JSON postalCode and wraps it; if none matches, or
     * update is false, it creates a row with that key, a JSON null key included. It then copies
     * each field that is present, and an absent field keeps the row's current or default value.
     * Example: {"postalCode":"00100","isInExtension":true} with update true and a matching row
     * changes only isInExtension.
     */
    public static WasteSortingInstruction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        WasteSortingInstruction obj = null;
        if (update) {
            Table table = realm.getTable(WasteSortingInstruction.class);
            WasteSortingInstructionColumnInfo columnInfo = (WasteSortingInstructionColumnInfo) realm.getSchema().getColumnInfo(WasteSortingInstruction.class);
            long pkColumnKey = columnInfo.postalCodeColKey;
            // A JSON null key leaves NO_MATCH in place, so a null key never finds an existing row
            // on this path and falls through to creation.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("postalCode")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("postalCode"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context must hold the found row before new, so the proxy binds to it; the
                // finally block clears it even if construction throws, so a later proxy on this
                // thread does not pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false turns off default-value writes, so binding to the existing row leaves
                    // its stored values untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WasteSortingInstruction.class), false, Collections.<String> emptyList());
                    obj = new io.realm.io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached only when no row was found, so an update that matched a row skips this
            // check.
            if (!json.has("postalCode")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'postalCode'.");
            }
            if (json.isNull("postalCode")) {
                // A JSON null key creates a row whose primary key is null; true is passed for the
                // default-value flag, so setter calls during construction may write defaults.
                obj = (io.realm.io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy) realm.createObjectInternal(WasteSortingInstruction.class, null, true, excludeFields);
            } else {
                obj = (io.realm.io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy) realm.createObjectInternal(WasteSortingInstruction.class, json.getString("postalCode"), true, excludeFields);
            }
        }
        // The booleans are required, so an explicit JSON null throws; a missing key is skipped and
        // leaves the row as it is.
        if (json.has("isInExtension")) {
            if (json.isNull("isInExtension")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isInExtension' to null.");
            } else {
                ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) obj).realmSet$isInExtension((boolean) json.getBoolean("isInExtension"));
            }
        }
        if (json.has("isInProjectMetal")) {
            if (json.isNull("isInProjectMetal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isInProjectMetal' to null.");
            } else {
                ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) obj).realmSet$isInProjectMetal((boolean) json.getBoolean("isInProjectMetal"));
            }
        }
        if (json.has("binColorName")) {
            // Null goes to the setter, which throws IllegalArgumentException on this required
            // field, because by now the object's construction is finished.
            if (json.isNull("binColorName")) {
                ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) obj).realmSet$binColorName(null);
            } else {
                ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) obj).realmSet$binColorName((java.lang.String) json.getString("binColorName"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static WasteSortingInstruction createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final WasteSortingInstruction obj = new WasteSortingInstruction();
        io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface objProxy = (io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasPostalCode = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("postalCode")) {
                // A JSON null key still counts as present: hasPostalCode becomes true in both
                // branches.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$postalCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$postalCode(null);
                }
                hasPostalCode = true;
            } else if (name.equals("isInExtension")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has already moved
                    // past the value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isInExtension' to null.");
                } else {
                    objProxy.realmSet$isInExtension((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isInProjectMetal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isInProjectMetal' to null.");
                } else {
                    objProxy.realmSet$isInProjectMetal((boolean) reader.nextBoolean());
                }
            } else if (name.equals("binColorName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$binColorName((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$binColorName(null);
                }
            } else {
                // Names that match no field are skipped with their whole value, nested objects or
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after every field was parsed, so a stream without postalCode fails at the
        // end, still before anything reaches the Realm.
        if (!hasPostalCode) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'postalCode'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same path, and throws
     * when its Realm lives on another thread. Otherwise the cache maps a source object met twice
     * to one row. With update true a postalCode hit updates that row in place, while a miss falls
     * back to copy, which creates a new row.
     */
    public static WasteSortingInstruction copyOrUpdate(Realm realm, WasteSortingInstructionColumnInfo columnInfo, WasteSortingInstruction object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut, so they are always copied or used for the update even
        // when they come from this same Realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path and same thread means the object already lives in this Realm, so it is
                // returned unchanged.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled earlier in this copy operation returns the proxy made
        // for it, so no second row is made for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WasteSortingInstruction) cachedRealmObject;
        }

        io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(WasteSortingInstruction.class);
            long pkColumnKey = columnInfo.postalCodeColKey;
            String value = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$postalCode();
            long objKey = Table.NO_MATCH;
            objKey = table.findFirstString(pkColumnKey, (String) value);
            if (objKey != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy();
                    // The proxy is cached before update runs, so later references to the same
                    // source object resolve to this row.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the call continues as a plain copy that creates one.
                update = false;
            }
        }

        if (update) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Collects all four values from newObject into an OsObjectBuilder and creates the row in one
     * call, passing the import flags to the builder. The new proxy is cached under the source
     * object before it is returned.
     */
    public static WasteSortingInstruction copy(Realm realm, WasteSortingInstructionColumnInfo columnInfo, WasteSortingInstruction newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WasteSortingInstruction) cachedRealmObject;
        }

        Table table = realm.getTable(WasteSortingInstruction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.postalCodeColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$postalCode());
        // The builder only collects values here; nothing reaches the table until createNewObject
        // runs.
        builder.addBoolean(columnInfo.isInExtensionColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$isInExtension());
        builder.addBoolean(columnInfo.isInProjectMetalColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$isInProjectMetal());
        builder.addString(columnInfo.binColorNameColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$binColorName());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching under the source object lets another reference to the same unmanaged instance
        // reuse this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Binds a new proxy to an existing row by setting the thread context, constructing, then
     * clearing it, with default-value writes off and no excluded fields.
     */
    static io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WasteSortingInstruction.class), false, Collections.<String>emptyList());
        io.realm.io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy obj = new io.realm.io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the existing object key when the object is already managed in this Realm at the same
     * path. Otherwise it creates a row with the postalCode key and throws if a row with that key
     * already exists. binColorName is written only when non-null. The new row key goes into cache
     * and is returned.
     */
    public static long insert(Realm realm, WasteSortingInstruction object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WasteSortingInstruction.class);
        long tableNativePtr = table.getNativePtr();
        WasteSortingInstructionColumnInfo columnInfo = (WasteSortingInstructionColumnInfo) realm.getSchema().getColumnInfo(WasteSortingInstruction.class);
        long pkColumnKey = columnInfo.postalCodeColKey;
        String primaryKeyValue = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$postalCode();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the lookup, so a row with a null primary key is created next.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An insert never overwrites: an existing row with the same key makes this throw,
            // leaving the other fields unwritten.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are set, keyed by the source object, so a caller can map the
        // object to its row key.
        cache.put(object, rowIndex);
        // The final false marks these as ordinary writes rather than default values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInExtensionColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInExtension(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInProjectMetalColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInProjectMetal(), false);
        String realmGet$binColorName = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$binColorName();
        if (realmGet$binColorName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.binColorNameColKey, rowIndex, realmGet$binColorName, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single insert's steps to each object, looking up the table, native pointer and
     * column info once. Objects already in cache are skipped, so an object repeated in the
     * iterator is inserted once, and managed objects from this Realm only record their key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WasteSortingInstruction.class);
        long tableNativePtr = table.getNativePtr();
        WasteSortingInstructionColumnInfo columnInfo = (WasteSortingInstructionColumnInfo) realm.getSchema().getColumnInfo(WasteSortingInstruction.class);
        long pkColumnKey = columnInfo.postalCodeColKey;
        WasteSortingInstruction object = null;
        while (objects.hasNext()) {
            object = (WasteSortingInstruction) objects.next();
            // Skipping cached objects also means an object inserted earlier with the same cache
            // map is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$postalCode();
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
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInExtensionColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInExtension(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInProjectMetalColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInProjectMetal(), false);
                String realmGet$binColorName = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$binColorName();
                if (realmGet$binColorName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.binColorNameColKey, rowIndex, realmGet$binColorName, false);
                }
            }
        }
    }

    /**
     * Same flow as insert, except that an existing row with the same postalCode is overwritten
     * instead of throwing, and a null binColorName goes to nativeSetNull rather than being
     * skipped.
     */
    public static long insertOrUpdate(Realm realm, WasteSortingInstruction object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WasteSortingInstruction.class);
        long tableNativePtr = table.getNativePtr();
        WasteSortingInstructionColumnInfo columnInfo = (WasteSortingInstructionColumnInfo) realm.getSchema().getColumnInfo(WasteSortingInstruction.class);
        long pkColumnKey = columnInfo.postalCodeColKey;
        String primaryKeyValue = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$postalCode();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing key creates a row; a hit falls through and the fields below overwrite the
        // existing row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInExtensionColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInExtension(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInProjectMetalColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInProjectMetal(), false);
        String realmGet$binColorName = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$binColorName();
        if (realmGet$binColorName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.binColorNameColKey, rowIndex, realmGet$binColorName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.binColorNameColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single insertOrUpdate steps to each object with the table, pointer and column
     * info looked up once; objects already in cache are skipped, and managed objects from this
     * Realm only record their key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WasteSortingInstruction.class);
        long tableNativePtr = table.getNativePtr();
        WasteSortingInstructionColumnInfo columnInfo = (WasteSortingInstructionColumnInfo) realm.getSchema().getColumnInfo(WasteSortingInstruction.class);
        long pkColumnKey = columnInfo.postalCodeColKey;
        WasteSortingInstruction object = null;
        while (objects.hasNext()) {
            object = (WasteSortingInstruction) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$postalCode();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // A row found by key is reused as is, so two objects with the same postalCode in
                // one iterator end with the later object's values.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInExtensionColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInExtension(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isInProjectMetalColKey, rowIndex, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$isInProjectMetal(), false);
                String realmGet$binColorName = ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) object).realmGet$binColorName();
                if (realmGet$binColorName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.binColorNameColKey, rowIndex, realmGet$binColorName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.binColorNameColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null object. The cache maps each managed object to its
     * copy and the smallest depth it was reached at: a later visit at the same or a greater depth
     * reuses the copy, and a visit at a smaller depth refills it and lowers minDepth. Example:
     * first copied at depth 2, then met at depth 1, so its fields are copied again and minDepth
     * becomes 1.
     */
    public static WasteSortingInstruction createDetachedCopy(WasteSortingInstruction realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WasteSortingInstruction unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WasteSortingInstruction();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WasteSortingInstruction) cachedObject.object;
            }
            unmanagedObject = (WasteSortingInstruction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface unmanagedCopy = (io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) unmanagedObject;
        io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface realmSource = (io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // These setters run on the unmanaged copy, so they only change its own fields and not the
        // source row.
        unmanagedCopy.realmSet$postalCode(realmSource.realmGet$postalCode());
        unmanagedCopy.realmSet$isInExtension(realmSource.realmGet$isInExtension());
        unmanagedCopy.realmSet$isInProjectMetal(realmSource.realmGet$isInProjectMetal());
        unmanagedCopy.realmSet$binColorName(realmSource.realmGet$binColorName());

        return unmanagedObject;
    }

    /**
     * Writes all four values of newObject into the existing row through
     * updateExistingTopLevelObject instead of creating a row, and returns realmObject, the proxy
     * copyOrUpdate already bound to that row.
     */
    static WasteSortingInstruction update(Realm realm, WasteSortingInstructionColumnInfo columnInfo, WasteSortingInstruction realmObject, WasteSortingInstruction newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(WasteSortingInstruction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Add all non-"object reference" fields
        builder.addString(columnInfo.postalCodeColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$postalCode());
        builder.addBoolean(columnInfo.isInExtensionColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$isInExtension());
        builder.addBoolean(columnInfo.isInProjectMetalColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$isInProjectMetal());
        builder.addString(columnInfo.binColorNameColKey, ((io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxyInterface) newObject).realmGet$binColorName());

        // The values collected above reach the table only at this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WasteSortingInstruction = proxy[");
        stringBuilder.append("{postalCode:");
        stringBuilder.append(realmGet$postalCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInExtension:");
        stringBuilder.append(realmGet$isInExtension());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInProjectMetal:");
        stringBuilder.append(realmGet$isInProjectMetal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{binColorName:");
        stringBuilder.append(realmGet$binColorName());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy aWasteSortingInstruction = (io_talvilia_android_Core_realm_WasteSortingInstructionRealmProxy)o;

        final BaseRealm realm = this.proxyState.getRealm$realm();
        final BaseRealm otherRealm = aWasteSortingInstruction.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Even a live and a frozen proxy that pass the frozen check differ here if their Realms
        // sit at different versions of the file.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWasteSortingInstruction.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.getRow$realm().getObjectKey() != aWasteSortingInstruction.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
