/*
 * Stores EnvironmentalPerformanceIndex objects as Realm table rows. The proxy subclass overrides
 * each realmGet$/realmSet$ accessor to read and write the Row held in proxyState, and static
 * helpers define the schema, resolve column keys and bring data in from JSON objects, JSON
 * streams, unmanaged instances or iterators. Column keys come from
 * EnvironmentalPerformanceIndexColumnInfo, built from the live schema. A proxy is made by first
 * filling the thread-local BaseRealm.objectContext with Realm, row and column info, then
 * constructing it so realm$injectObjectContext can pick that context up, then clearing it.
 * countryIsoCode is the primary key: it is fixed when the row is created and is used to find
 * existing rows for updates.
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
import io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one EnvironmentalPerformanceIndex row: every overridden accessor reads or writes
 * the bound Row through proxyState instead of the superclass fields, so the values always reflect
 * the stored data.
 */
public class io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy extends EnvironmentalPerformanceIndex
    implements RealmObjectProxy {

    @SuppressWarnings("all")
    private static final String NO_ALIAS = "";

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this table; assigned once from the object context and used by every accessor
     * to address a column in the Row.
     */
    private EnvironmentalPerformanceIndexColumnInfo columnInfo;
    /**
     * Holds the Realm, Row, accept-default flag and excluded fields for this proxy; stays null
     * until realm$injectObjectContext runs.
     */
    private ProxyState<EnvironmentalPerformanceIndex> proxyState;

    /**
     * The body relies on proxyState having already been filled from the thread-local context
     * through realm$injectObjectContext; if it were still null, setConstructionFinished would
     * throw NullPointerException. Until setConstructionFinished runs, the setters treat writes as
     * construction-time writes.
     */
    io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the injection run at most once, so a later call cannot overwrite the binding with
        // whatever the thread-local context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and is filled by the caller just before construction, for
        // example by newProxyInstance or the update paths of copyOrUpdate and
        // createOrUpdateUsingJsonObject.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EnvironmentalPerformanceIndexColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EnvironmentalPerformanceIndex>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether values assigned during construction reach the row; each setter
        // checks it while the proxy is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$countryIsoCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.countryIsoCodeColKey);
    }

    @Override
    public void realmSet$countryIsoCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is set when the row is created, so nothing to do here
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // This is a PK field. Don't allow changing its value
        throw new RealmException("Primary key field 'countryIsoCode' cannot be changed after object was created.");
    }

    @Override
    public Double realmGet$score() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.scoreColKey);
    }

    @Override
    public void realmSet$score(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        // This second check is reached during construction only when default values are accepted.
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");
            } else {
                // Writes by object key on the Table rather than through the Row; the trailing true
                // marks the value as a default.
                proxyState.getRow$realm().getTable().setDouble(columnInfo.scoreColKey, proxyState.getRow$realm().getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.scoreColKey, value);
        }
    }

    @Override
    public Integer realmGet$rank() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rankColKey);
    }

    @Override
    public void realmSet$rank(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
            } else {
                proxyState.getRow$realm().getTable().setLong(columnInfo.rankColKey, proxyState.getRow$realm().getObjectKey(), value.longValue(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
        } else {
            proxyState.getRow$realm().setLong(columnInfo.rankColKey, value.longValue());
        }
    }

    @Override
    public Double realmGet$climateChange() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.climateChangeColKey);
    }

    @Override
    public void realmSet$climateChange(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'climateChange' to null.");
            } else {
                proxyState.getRow$realm().getTable().setDouble(columnInfo.climateChangeColKey, proxyState.getRow$realm().getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'climateChange' to null.");
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.climateChangeColKey, value);
        }
    }

    @Override
    public Double realmGet$airQuality() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.airQualityColKey);
    }

    @Override
    public void realmSet$airQuality(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'airQuality' to null.");
            } else {
                proxyState.getRow$realm().getTable().setDouble(columnInfo.airQualityColKey, proxyState.getRow$realm().getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'airQuality' to null.");
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.airQualityColKey, value);
        }
    }

    @Override
    public Double realmGet$waterManagement() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.waterManagementColKey);
    }

    @Override
    public void realmSet$waterManagement(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'waterManagement' to null.");
            } else {
                proxyState.getRow$realm().getTable().setDouble(columnInfo.waterManagementColKey, proxyState.getRow$realm().getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'waterManagement' to null.");
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.waterManagementColKey, value);
        }
    }

    @Override
    public Double realmGet$agriculture() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.agricultureColKey);
    }

    @Override
    public void realmSet$agriculture(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'agriculture' to null.");
            } else {
                proxyState.getRow$realm().getTable().setDouble(columnInfo.agricultureColKey, proxyState.getRow$realm().getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'agriculture' to null.");
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.agricultureColKey, value);
        }
    }

    @Override
    public Double realmGet$biodiversity() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.biodiversityColKey);
    }

    @Override
    public void realmSet$biodiversity(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'biodiversity' to null.");
            } else {
                proxyState.getRow$realm().getTable().setDouble(columnInfo.biodiversityColKey, proxyState.getRow$realm().getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'biodiversity' to null.");
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.biodiversityColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares eight persisted properties and no computed ones; that count must match the
        // property calls below and the super(8) in the column info. countryIsoCode is the only
        // property flagged as primary key, and every property carries the same final flag, which
        // fits the setters' refusal of null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "EnvironmentalPerformanceIndex", false, 8, 0);
        builder.addPersistedProperty("", "countryIsoCode", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "score", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "rank", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "climateChange", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "airQuality", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "waterManagement", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "agriculture", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "biodiversity", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built at class load and never rebuilds it.
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static EnvironmentalPerformanceIndexColumnInfo createColumnInfo(
        OsSchemaInfo osSchemaInfo) {
        // Resolves the column keys against the given schema, which must contain an object schema
        // under the internal class name.
        return new EnvironmentalPerformanceIndexColumnInfo(osSchemaInfo);
    }

    public static String getSimpleClassName() {
        // Must stay equal to INTERNAL_CLASS_NAME, the name in the schema builder and the name
        // looked up in the column info constructor; otherwise schema and column lookups would
        // refer to different tables.
        return "EnvironmentalPerformanceIndex";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "EnvironmentalPerformanceIndex";
    }

    @SuppressWarnings("cast")
    public static EnvironmentalPerformanceIndex createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
            EnvironmentalPerformanceIndexColumnInfo columnInfo = (EnvironmentalPerformanceIndexColumnInfo) realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class);
            long pkColumnKey = columnInfo.countryIsoCodeColKey;
            // -1 means no match; it also stays -1 when the key is null, because the lookup is then
            // skipped.
            long rowIndex = -1;
            if (!json.isNull("countryIsoCode")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("countryIsoCode"));
            }
            if (rowIndex != -1) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally block clears the thread-local context even if construction throws,
                // so a later proxy on this thread cannot bind to this row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // The key must be present even if its value is null; an explicit null is passed
            // through as a null key to createObjectInternal.
            if (!json.has("countryIsoCode")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'countryIsoCode'.");
            }
            if (json.isNull("countryIsoCode")) {
                obj = (io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy) realm.createObjectInternal(EnvironmentalPerformanceIndex.class, null, true, excludeFields);
            } else {
                obj = (io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy) realm.createObjectInternal(EnvironmentalPerformanceIndex.class, json.getString("countryIsoCode"), true, excludeFields);
            }
        }
        // obj is non-null from here on: it was either found by key or newly created. The key
        // itself is never written again because its setter would throw.
        if (json.has("score")) {
            if (json.isNull("score")) {
                obj.realmSet$score(null);
            } else {
                obj.realmSet$score(json.getDouble("score"));
            }
        }
        if (json.has("rank")) {
            if (json.isNull("rank")) {
                obj.realmSet$rank(null);
            } else {
                // JSONObject.getInt converts numeric values and throws JSONException when the
                // value cannot be read as a number.
                obj.realmSet$rank(json.getInt("rank"));
            }
        }
        if (json.has("climateChange")) {
            if (json.isNull("climateChange")) {
                obj.realmSet$climateChange(null);
            } else {
                obj.realmSet$climateChange(json.getDouble("climateChange"));
            }
        }
        if (json.has("airQuality")) {
            if (json.isNull("airQuality")) {
                obj.realmSet$airQuality(null);
            } else {
                obj.realmSet$airQuality(json.getDouble("airQuality"));
            }
        }
        if (json.has("waterManagement")) {
            if (json.isNull("waterManagement")) {
                obj.realmSet$waterManagement(null);
            } else {
                obj.realmSet$waterManagement(json.getDouble("waterManagement"));
            }
        }
        if (json.has("agriculture")) {
            if (json.isNull("agriculture")) {
                obj.realmSet$agriculture(null);
            } else {
                obj.realmSet$agriculture(json.getDouble("agriculture"));
            }
        }
        if (json.has("biodiversity")) {
            if (json.isNull("biodiversity")) {
                obj.realmSet$biodiversity(null);
            } else {
                obj.realmSet$biodiversity(json.getDouble("biodiversity"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static EnvironmentalPerformanceIndex createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final EnvironmentalPerformanceIndex obj = new EnvironmentalPerformanceIndex();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("countryIsoCode")) {
                // The token is peeked first because the typed next* methods cannot consume a JSON
                // null; a null token is consumed with skipValue and then null is passed to the
                // setter.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$countryIsoCode(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$countryIsoCode(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("score")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$score(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$score(null);
                }
            } else if (name.equals("rank")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException for numbers that are not exact ints,
                    // such as 3.5.
                    obj.realmSet$rank(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$rank(null);
                }
            } else if (name.equals("climateChange")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$climateChange(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$climateChange(null);
                }
            } else if (name.equals("airQuality")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$airQuality(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$airQuality(null);
                }
            } else if (name.equals("waterManagement")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$waterManagement(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$waterManagement(null);
                }
            } else if (name.equals("agriculture")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$agriculture(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$agriculture(null);
                }
            } else if (name.equals("biodiversity")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$biodiversity(reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$biodiversity(null);
                }
            } else {
                // Skips the entire value of an unrecognised name, including nested objects or
                // arrays, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object is consumed, because the key may come after
        // the other fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'countryIsoCode'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    @SuppressWarnings("cast")
    public static long insert(Realm realm, EnvironmentalPerformanceIndex object,
                              Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Same-file proxies skip all writes; the returned value is the existing object key.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
        long tableNativePtr = table.getNativePtr();
        EnvironmentalPerformanceIndexColumnInfo columnInfo = (EnvironmentalPerformanceIndexColumnInfo) realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class);
        long pkColumnKey = columnInfo.countryIsoCodeColKey;
        String primaryKeyValue = object.realmGet$countryIsoCode();
        long rowIndex = -1;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The mapping from source object to key is recorded before the field writes.
        cache.put(object, rowIndex);
        Double realmGet$score = object.realmGet$score();
        if (realmGet$score != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
        }
        Integer realmGet$rank = object.realmGet$rank();
        if (realmGet$rank != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rankColKey, rowIndex, realmGet$rank.longValue(), false);
        }
        Double realmGet$climateChange = object.realmGet$climateChange();
        if (realmGet$climateChange != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.climateChangeColKey, rowIndex, realmGet$climateChange, false);
        }
        Double realmGet$airQuality = object.realmGet$airQuality();
        if (realmGet$airQuality != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.airQualityColKey, rowIndex, realmGet$airQuality, false);
        }
        Double realmGet$waterManagement = object.realmGet$waterManagement();
        if (realmGet$waterManagement != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.waterManagementColKey, rowIndex, realmGet$waterManagement, false);
        }
        Double realmGet$agriculture = object.realmGet$agriculture();
        if (realmGet$agriculture != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.agricultureColKey, rowIndex, realmGet$agriculture, false);
        }
        Double realmGet$biodiversity = object.realmGet$biodiversity();
        if (realmGet$biodiversity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.biodiversityColKey, rowIndex, realmGet$biodiversity, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column keys are resolved once before the
     * loop. Objects already in the cache are skipped, and same-file proxies have only their key
     * recorded. Two distinct unmanaged objects with the same key collide: the first creates the
     * row and the second finds it and goes to throwDuplicatePrimaryKeyException. For example, two
     * objects both keyed FIN give one row and one duplicate report.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
                              Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
        long tableNativePtr = table.getNativePtr();
        EnvironmentalPerformanceIndexColumnInfo columnInfo = (EnvironmentalPerformanceIndexColumnInfo) realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class);
        long pkColumnKey = columnInfo.countryIsoCodeColKey;
        EnvironmentalPerformanceIndex object = null;
        while (objects.hasNext()) {
            object = (EnvironmentalPerformanceIndex) objects.next();
            // The cache lookup uses the object itself as the key, so an object seen earlier in
            // this iteration or in an earlier call with the same map is not written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = -1;
            String primaryKeyValue = object.realmGet$countryIsoCode();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Double realmGet$score = object.realmGet$score();
            if (realmGet$score != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
            }
            Integer realmGet$rank = object.realmGet$rank();
            if (realmGet$rank != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.rankColKey, rowIndex, realmGet$rank.longValue(), false);
            }
            Double realmGet$climateChange = object.realmGet$climateChange();
            if (realmGet$climateChange != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.climateChangeColKey, rowIndex, realmGet$climateChange, false);
            }
            Double realmGet$airQuality = object.realmGet$airQuality();
            if (realmGet$airQuality != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.airQualityColKey, rowIndex, realmGet$airQuality, false);
            }
            Double realmGet$waterManagement = object.realmGet$waterManagement();
            if (realmGet$waterManagement != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.waterManagementColKey, rowIndex, realmGet$waterManagement, false);
            }
            Double realmGet$agriculture = object.realmGet$agriculture();
            if (realmGet$agriculture != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.agricultureColKey, rowIndex, realmGet$agriculture, false);
            }
            Double realmGet$biodiversity = object.realmGet$biodiversity();
            if (realmGet$biodiversity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.biodiversityColKey, rowIndex, realmGet$biodiversity, false);
            }
        }
    }

    @SuppressWarnings("cast")
    public static long insertOrUpdate(Realm realm, EnvironmentalPerformanceIndex object,
                                      Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
        long tableNativePtr = table.getNativePtr();
        EnvironmentalPerformanceIndexColumnInfo columnInfo = (EnvironmentalPerformanceIndexColumnInfo) realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class);
        long pkColumnKey = columnInfo.countryIsoCodeColKey;
        String primaryKeyValue = object.realmGet$countryIsoCode();
        long rowIndex = -1;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created only when no row has the key, including the case where the key is
        // null and the lookup was skipped.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Double realmGet$score = object.realmGet$score();
        if (realmGet$score != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scoreColKey, rowIndex, false);
        }
        Integer realmGet$rank = object.realmGet$rank();
        if (realmGet$rank != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rankColKey, rowIndex, realmGet$rank.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rankColKey, rowIndex, false);
        }
        Double realmGet$climateChange = object.realmGet$climateChange();
        if (realmGet$climateChange != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.climateChangeColKey, rowIndex, realmGet$climateChange, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.climateChangeColKey, rowIndex, false);
        }
        Double realmGet$airQuality = object.realmGet$airQuality();
        if (realmGet$airQuality != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.airQualityColKey, rowIndex, realmGet$airQuality, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.airQualityColKey, rowIndex, false);
        }
        Double realmGet$waterManagement = object.realmGet$waterManagement();
        if (realmGet$waterManagement != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.waterManagementColKey, rowIndex, realmGet$waterManagement, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.waterManagementColKey, rowIndex, false);
        }
        Double realmGet$agriculture = object.realmGet$agriculture();
        if (realmGet$agriculture != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.agricultureColKey, rowIndex, realmGet$agriculture, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.agricultureColKey, rowIndex, false);
        }
        Double realmGet$biodiversity = object.realmGet$biodiversity();
        if (realmGet$biodiversity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.biodiversityColKey, rowIndex, realmGet$biodiversity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.biodiversityColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with table and column keys resolved once. When several distinct
     * objects share a key, each later one overwrites the same row, so the last one wins: FIN with
     * score 1.0 followed by FIN with score 2.0 leaves 2.0, and both objects are cached under the
     * same key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
                                      Map<RealmModel, Long> cache) {
        Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
        long tableNativePtr = table.getNativePtr();
        EnvironmentalPerformanceIndexColumnInfo columnInfo = (EnvironmentalPerformanceIndexColumnInfo) realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class);
        long pkColumnKey = columnInfo.countryIsoCodeColKey;
        EnvironmentalPerformanceIndex object = null;
        while (objects.hasNext()) {
            object = (EnvironmentalPerformanceIndex) objects.next();
            // Skips objects already written in this pass, so an object repeated in the iterator is
            // written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = -1;
            String primaryKeyValue = object.realmGet$countryIsoCode();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Double realmGet$score = object.realmGet$score();
            if (realmGet$score != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scoreColKey, rowIndex, false);
            }
            Integer realmGet$rank = object.realmGet$rank();
            if (realmGet$rank != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.rankColKey, rowIndex, realmGet$rank.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rankColKey, rowIndex, false);
            }
            Double realmGet$climateChange = object.realmGet$climateChange();
            if (realmGet$climateChange != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.climateChangeColKey, rowIndex, realmGet$climateChange, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.climateChangeColKey, rowIndex, false);
            }
            Double realmGet$airQuality = object.realmGet$airQuality();
            if (realmGet$airQuality != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.airQualityColKey, rowIndex, realmGet$airQuality, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.airQualityColKey, rowIndex, false);
            }
            Double realmGet$waterManagement = object.realmGet$waterManagement();
            if (realmGet$waterManagement != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.waterManagementColKey, rowIndex, realmGet$waterManagement, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.waterManagementColKey, rowIndex, false);
            }
            Double realmGet$agriculture = object.realmGet$agriculture();
            if (realmGet$agriculture != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.agricultureColKey, rowIndex, realmGet$agriculture, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.agricultureColKey, rowIndex, false);
            }
            Double realmGet$biodiversity = object.realmGet$biodiversity();
            if (realmGet$biodiversity != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.biodiversityColKey, rowIndex, realmGet$biodiversity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.biodiversityColKey, rowIndex, false);
            }
        }
    }

    /**
     * Wraps an existing Row in a proxy. The context is set with defaults off and no excluded
     * fields, so the constructor cannot write to the row, and it is cleared right after
     * construction.
     */
    static io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(EnvironmentalPerformanceIndex.class), false, Collections.<String> emptyList());
        io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy obj = new io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed counterpart of object. A managed, unfrozen object bound to a Realm on
     * another thread is rejected; one from a Realm at the same path is returned unchanged. A cache
     * hit returns the copy made earlier in the same operation. With update true, the key is looked
     * up: a match is wrapped in a proxy, cached, and rewritten by update; no match, or update
     * false, goes to copy, which creates a new row.
     */
    public static EnvironmentalPerformanceIndex copyOrUpdate(Realm realm,
                                                             EnvironmentalPerformanceIndexColumnInfo columnInfo,
                                                             EnvironmentalPerformanceIndex object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
                                                             Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check runs before the path check, so even an object from the same file is
            // rejected when it belongs to another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EnvironmentalPerformanceIndex) cachedRealmObject;
        }
        EnvironmentalPerformanceIndex realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
            long pkColumnKey = columnInfo.countryIsoCodeColKey;
            long rowIndex = table.findFirstString(pkColumnKey, object.realmGet$countryIsoCode());
            // No row has this key, so the call falls back to creating one with copy.
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // canUpdate is true only when update was requested and a row with the key was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static EnvironmentalPerformanceIndex copy(Realm realm,
                                                     EnvironmentalPerformanceIndexColumnInfo columnInfo, EnvironmentalPerformanceIndex newObject,
                                                     boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checks the cache again because copy can also be called directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EnvironmentalPerformanceIndex) cachedRealmObject;
        }
        Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
        // The builder collects all eight values, including the key, and createNewObject inserts
        // them as one new row; the flags are passed on to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.countryIsoCodeColKey, newObject.realmGet$countryIsoCode());
        builder.addDouble(columnInfo.scoreColKey, newObject.realmGet$score());
        builder.addInteger(columnInfo.rankColKey, newObject.realmGet$rank());
        builder.addDouble(columnInfo.climateChangeColKey, newObject.realmGet$climateChange());
        builder.addDouble(columnInfo.airQualityColKey, newObject.realmGet$airQuality());
        builder.addDouble(columnInfo.waterManagementColKey, newObject.realmGet$waterManagement());
        builder.addDouble(columnInfo.agricultureColKey, newObject.realmGet$agriculture());
        builder.addDouble(columnInfo.biodiversityColKey, newObject.realmGet$biodiversity());
        Row row = builder.createNewObject();
        io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The cache is keyed by the source object, so later references to the same source resolve
        // to this one managed copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Rewrites every field of an existing row from newObject, including the key, which equals the
     * stored one because the row was found by it. The proxy bound to that row is returned, so
     * callers see the new values through it.
     */
    static EnvironmentalPerformanceIndex update(Realm realm,
                                                EnvironmentalPerformanceIndexColumnInfo columnInfo, EnvironmentalPerformanceIndex realmObject,
                                                EnvironmentalPerformanceIndex newObject, Map<RealmModel, RealmObjectProxy> cache,
                                                Set<ImportFlag> flags) {
        Table table = realm.getTable(EnvironmentalPerformanceIndex.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.countryIsoCodeColKey, newObject.realmGet$countryIsoCode());
        builder.addDouble(columnInfo.scoreColKey, newObject.realmGet$score());
        builder.addInteger(columnInfo.rankColKey, newObject.realmGet$rank());
        builder.addDouble(columnInfo.climateChangeColKey, newObject.realmGet$climateChange());
        builder.addDouble(columnInfo.airQualityColKey, newObject.realmGet$airQuality());
        builder.addDouble(columnInfo.waterManagementColKey, newObject.realmGet$waterManagement());
        builder.addDouble(columnInfo.agricultureColKey, newObject.realmGet$agriculture());
        builder.addDouble(columnInfo.biodiversityColKey, newObject.realmGet$biodiversity());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed object. It returns null when realmObject is null or
     * currentDepth exceeds maxDepth; for example, maxDepth 0 copies at depth 0 and returns null at
     * depth 1. On the first visit a new instance is cached with its depth. A later visit at the
     * same or greater depth returns the cached instance. A visit at a smaller depth refills that
     * same instance and lowers minDepth, for example from 2 to 1.
     */
    public static EnvironmentalPerformanceIndex createDetachedCopy(EnvironmentalPerformanceIndex realmObject, int currentDepth,
                                                                   int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EnvironmentalPerformanceIndex unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EnvironmentalPerformanceIndex();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (EnvironmentalPerformanceIndex) cachedObject.object;
            }
            unmanagedObject = (EnvironmentalPerformanceIndex) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The cast requires realmObject to be a proxy; a plain unmanaged instance would fail here
        // with ClassCastException.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed getters and set on the unmanaged instance, so the
        // copy keeps no link to the Realm.
        unmanagedObject.realmSet$countryIsoCode(realmObject.realmGet$countryIsoCode());
        unmanagedObject.realmSet$score(realmObject.realmGet$score());
        unmanagedObject.realmSet$rank(realmObject.realmGet$rank());
        unmanagedObject.realmSet$climateChange(realmObject.realmGet$climateChange());
        unmanagedObject.realmSet$airQuality(realmObject.realmGet$airQuality());
        unmanagedObject.realmSet$waterManagement(realmObject.realmGet$waterManagement());
        unmanagedObject.realmSet$agriculture(realmObject.realmGet$agriculture());
        unmanagedObject.realmSet$biodiversity(realmObject.realmGet$biodiversity());
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy, such as one whose row was deleted or whose Realm was closed, is never
        // read. Otherwise the output looks like EnvironmentalPerformanceIndex =
        // proxy[{countryIsoCode:FIN},{score:81.5},{rank:3},...], with the fields in schema order.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EnvironmentalPerformanceIndex = proxy[");
        stringBuilder.append("{countryIsoCode:");
        stringBuilder.append(realmGet$countryIsoCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score:");
        stringBuilder.append(realmGet$score());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rank:");
        stringBuilder.append(realmGet$rank());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{climateChange:");
        stringBuilder.append(realmGet$climateChange());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{airQuality:");
        stringBuilder.append(realmGet$airQuality());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{waterManagement:");
        stringBuilder.append(realmGet$waterManagement());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agriculture:");
        stringBuilder.append(realmGet$agriculture());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{biodiversity:");
        stringBuilder.append(realmGet$biodiversity());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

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
        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy aEnvironmentalPerformanceIndex = (io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aEnvironmentalPerformanceIndex.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version comparison makes a proxy from a frozen snapshot differ from the live one,
        // even though both point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEnvironmentalPerformanceIndex.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aEnvironmentalPerformanceIndex.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the column key for each persisted field of this model; instances are resolved from the
     * schema or copied from another instance.
     */
    static final class EnvironmentalPerformanceIndexColumnInfo extends ColumnInfo {
        long countryIsoCodeColKey;
        long scoreColKey;
        long rankColKey;
        long climateChangeColKey;
        long airQualityColKey;
        long waterManagementColKey;
        long agricultureColKey;
        long biodiversityColKey;

        EnvironmentalPerformanceIndexColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity passed to the superclass matches the eight columns registered below.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EnvironmentalPerformanceIndex");
            // addColumnDetails registers the field-to-column mapping and returns the key; the
            // schema name must match INTERNAL_CLASS_NAME or the keys cannot be found.
            this.countryIsoCodeColKey = addColumnDetails("countryIsoCode", "countryIsoCode", objectSchemaInfo);
            this.scoreColKey = addColumnDetails("score", "score", objectSchemaInfo);
            this.rankColKey = addColumnDetails("rank", "rank", objectSchemaInfo);
            this.climateChangeColKey = addColumnDetails("climateChange", "climateChange", objectSchemaInfo);
            this.airQualityColKey = addColumnDetails("airQuality", "airQuality", objectSchemaInfo);
            this.waterManagementColKey = addColumnDetails("waterManagement", "waterManagement", objectSchemaInfo);
            this.agricultureColKey = addColumnDetails("agriculture", "agriculture", objectSchemaInfo);
            this.biodiversityColKey = addColumnDetails("biodiversity", "biodiversity", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the given mutability, then copies the eight keys across.
         */
        EnvironmentalPerformanceIndexColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EnvironmentalPerformanceIndexColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EnvironmentalPerformanceIndexColumnInfo src = (EnvironmentalPerformanceIndexColumnInfo) rawSrc;
            final EnvironmentalPerformanceIndexColumnInfo dst = (EnvironmentalPerformanceIndexColumnInfo) rawDst;
            dst.countryIsoCodeColKey = src.countryIsoCodeColKey;
            dst.scoreColKey = src.scoreColKey;
            dst.rankColKey = src.rankColKey;
            dst.climateChangeColKey = src.climateChangeColKey;
            dst.airQualityColKey = src.airQualityColKey;
            dst.waterManagementColKey = src.waterManagementColKey;
            dst.agricultureColKey = src.agricultureColKey;
            dst.biodiversityColKey = src.biodiversityColKey;
        }
    }
}
