/*
 * Maps the Fish model onto a Realm table that has a string primary key slug, a required string
 * name and two link lists of FAOFishingArea, and moves Fish data between that table, JSON,
 * unmanaged objects and detached copies. Instances of the proxy class read and write their row
 * through ProxyState, using the column keys held in FishColumnInfo and lazily cached RealmList
 * wrappers. The static helpers copyOrUpdate, copy, update, insert, insertOrUpdate and the JSON
 * importers all share one identity cache map per operation, so an object reached twice maps to one
 * row. Nested FAOFishingArea values are always handed to that class's own proxy helpers. A proxy
 * must be built while BaseRealm.objectContext holds the realm, row and column info, and the
 * context is cleared straight after.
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
import io.talvilia.android.Core.realm.Fish;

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
 * Managed Fish instance backed by one table row. Its getters and setters go to the row rather than
 * to Fish's own fields, once realm$injectObjectContext has filled proxyState and columnInfo.
 */
@SuppressWarnings("all")
public class io_talvilia_android_Core_realm_FishRealmProxy extends io.talvilia.android.Core.realm.Fish
    implements RealmObjectProxy {

    /**
     * Column keys for the four Fish columns, looked up by name in the live schema. Keys are
     * resolved once here and then reused on every row access, so any new field needs a key, an
     * addColumnDetails call and a line in copy().
     */
    static final class FishColumnInfo extends ColumnInfo {
        long slugColKey;
        long nameColKey;
        long threatenedAreasColKey;
        long sustainableAreasColKey;

        FishColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the number of addColumnDetails calls below; the base class sizes its
            // column map from it.
            super(4);
            // "Fish" is the internal table name and must match getSimpleClassName and
            // ClassNameHelper.INTERNAL_CLASS_NAME.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Fish");
            // Java and internal column names are the same for every field, so both arguments
            // repeat the field name.
            this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.threatenedAreasColKey = addColumnDetails("threatenedAreas", "threatenedAreas", objectSchemaInfo);
            this.sustainableAreasColKey = addColumnDetails("sustainableAreas", "sustainableAreas", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state, then copy(src, this) fills in the
         * four Fish keys.
         */
        FishColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FishColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FishColumnInfo src = (FishColumnInfo) rawSrc;
            final FishColumnInfo dst = (FishColumnInfo) rawDst;
            dst.slugColKey = src.slugColKey;
            dst.nameColKey = src.nameColKey;
            dst.threatenedAreasColKey = src.threatenedAreasColKey;
            dst.sustainableAreasColKey = src.sustainableAreasColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this instance's realm; set from the object context during injection.
     */
    private FishColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. That method uses the null check to run only once
     * per instance.
     */
    private ProxyState<io.talvilia.android.Core.realm.Fish> proxyState;
    /**
     * Lazily created wrappers over the row's link lists; after the first getter call the same live
     * RealmList is returned each time.
     */
    private RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasRealmList;
    private RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasRealmList;

    /**
     * The body dereferences proxyState, so proxyState must already have been filled by
     * realm$injectObjectContext from the object context. Every creation site in this class sets
     * that context before the call and clears it after.
     */
    io_talvilia_android_Core_realm_FishRealmProxy() {
        // Before this point isUnderConstruction is true, and the setters follow the default-value
        // rules. From here on, they write straight to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call would replace the row and realm, so an existing proxyState is kept as is.
        if (this.proxyState != null) {
            return;
        }

        // The context carries everything set by the creating code: realm, row, column info,
        // whether default values are accepted, and which fields are excluded.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context's column info to belong to Fish; the creating code passes
        // the Fish column info from the schema.
        this.columnInfo = (FishColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<io.talvilia.android.Core.realm.Fish>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$slug() {
        // The realm is validated before every row read, so a getter on a proxy whose realm is no
        // longer valid fails here rather than in the row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.slugColKey);
    }

    @Override
    public void realmSet$slug(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // The primary key of a managed object cannot be changed
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'slug' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // The trailing true records the write as a default value, as opposed to the later row
            // write, which carries no such flag.
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<io.talvilia.android.Core.realm.FAOFishingArea> realmGet$threatenedAreas() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (threatenedAreasRealmList != null) {
            return threatenedAreasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.threatenedAreasColKey);
            threatenedAreasRealmList = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>(io.talvilia.android.Core.realm.FAOFishingArea.class, osList, proxyState.getRealm$realm());
            return threatenedAreasRealmList;
        }
    }

    @Override
    public void realmSet$threatenedAreas(RealmList<io.talvilia.android.Core.realm.FAOFishingArea> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("threatenedAreas")) {
                if (value != null && !value.isManaged()) {
                    // The cast means this copy step needs a Realm instance, not some other
                    // BaseRealm type.
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<io.talvilia.android.Core.realm.FAOFishingArea> original = value;
                    value = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>();
                    for (io.talvilia.android.Core.realm.FAOFishingArea item : original) {
                        // Null items and items that are already managed are kept as they are; all
                        // others are copied in with copyToRealmOrUpdate, which updates any
                        // existing row with the same primary key.
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.threatenedAreasColKey);
        // Lists of the same length are overwritten slot by slot. With 3 links and a 3-item value,
        // that is 3 setRow calls and no removals. With 3 links and 2 items, the list is emptied
        // and then 2 rows are added. A null value empties the list and stops.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea linkedObject = value.get(i);
                // Each element is checked before the cast to RealmObjectProxy, so an unmanaged or
                // unfit element stops the write at that index; the slots written before it stay
                // changed.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so null clears every existing link rather than
            // leaving the list as it was.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<io.talvilia.android.Core.realm.FAOFishingArea> realmGet$sustainableAreas() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sustainableAreasRealmList != null) {
            return sustainableAreasRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sustainableAreasColKey);
            sustainableAreasRealmList = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>(io.talvilia.android.Core.realm.FAOFishingArea.class, osList, proxyState.getRealm$realm());
            return sustainableAreasRealmList;
        }
    }

    @Override
    public void realmSet$sustainableAreas(RealmList<io.talvilia.android.Core.realm.FAOFishingArea> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("sustainableAreas")) {
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<io.talvilia.android.Core.realm.FAOFishingArea> original = value;
                    value = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>();
                    for (io.talvilia.android.Core.realm.FAOFishingArea item : original) {
                        // As in the other list setter, null and managed items pass through, while
                        // unmanaged items are copied or updated in the realm by primary key.
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.sustainableAreasColKey);
        // Equal lengths overwrite in place; any other length, or null, first empties the row's
        // list. A null value leaves the list empty.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four persisted properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Fish", false, 4, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty("", "slug", RealmFieldType.STRING, true, false, true);
        // name is required, which is why realmSet$name rejects null.
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        // The target is given by internal class name, so the FAOFishingArea table must exist in
        // the same schema.
        builder.addPersistedLinkProperty("", "threatenedAreas", RealmFieldType.LIST, "FAOFishingArea");
        builder.addPersistedLinkProperty("", "sustainableAreas", RealmFieldType.LIST, "FAOFishingArea");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info for one schema; callers pass the Realm's schema info when they open it.
     */
    public static FishColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FishColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the table name used in FishColumnInfo and the schema builder.
     */
    public static String getSimpleClassName() {
        return "Fish";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Fish";
    }

    @SuppressWarnings("cast")
    public static io.talvilia.android.Core.realm.Fish createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Room for the two list fields, the only ones that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        io.talvilia.android.Core.realm.Fish obj = null;
        if (update) {
            Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
            // The primary key column is taken from the realm's schema, not from a FishColumnInfo
            // passed in.
            long pkColumnKey = ((FishColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class)).slugColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null or missing slug skips the lookup, so rowIndex stays NO_MATCH and a new
            // object is created below.
            if (!json.isNull("slug")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("slug"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are off and nothing is excluded, so a setter called while the
                    // proxy is built cannot change the row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_FishRealmProxy();
                } finally {
                    // The context is cleared even if construction throws, so it cannot leak into a
                    // later proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Lists present in the JSON are excluded from construction-time defaults, because the
            // code below overwrites them.
            if (json.has("threatenedAreas")) {
                excludeFields.add("threatenedAreas");
            }
            if (json.has("sustainableAreas")) {
                excludeFields.add("sustainableAreas");
            }
            // The slug key must exist even if its value is null; its value becomes the primary key
            // of the new row.
            if (json.has("slug")) {
                if (json.isNull("slug")) {
                    obj = (io_talvilia_android_Core_realm_FishRealmProxy) realm.createObjectInternal(io.talvilia.android.Core.realm.Fish.class, null, true, excludeFields);
                } else {
                    obj = (io_talvilia_android_Core_realm_FishRealmProxy) realm.createObjectInternal(io.talvilia.android.Core.realm.Fish.class, json.getString("slug"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
            }
        }

        final io_talvilia_android_Core_realm_FishRealmProxyInterface objProxy = (io_talvilia_android_Core_realm_FishRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                // A JSON null name goes to the managed setter, which throws
                // IllegalArgumentException because name is required.
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("threatenedAreas")) {
            if (json.isNull("threatenedAreas")) {
                // JSON null clears every link through the managed setter.
                objProxy.realmSet$threatenedAreas(null);
            } else {
                // Existing links are removed first, so the result holds exactly the array's items
                // in order. Each element is created or updated by FAOFishingArea's own importer,
                // with the same update flag.
                objProxy.realmGet$threatenedAreas().clear();
                JSONArray array = json.getJSONArray("threatenedAreas");
                for (int i = 0; i < array.length(); i++) {
                    io.talvilia.android.Core.realm.FAOFishingArea item = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$threatenedAreas().add(item);
                }
            }
        }
        if (json.has("sustainableAreas")) {
            if (json.isNull("sustainableAreas")) {
                objProxy.realmSet$sustainableAreas(null);
            } else {
                // Same clear-then-append rule as threatenedAreas: two array elements leave exactly
                // two links, whatever was there before.
                objProxy.realmGet$sustainableAreas().clear();
                JSONArray array = json.getJSONArray("sustainableAreas");
                for (int i = 0; i < array.length(); i++) {
                    io.talvilia.android.Core.realm.FAOFishingArea item = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$sustainableAreas().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static io.talvilia.android.Core.realm.Fish createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain Fish, not this proxy class, so the realmSet$slug that throws above does
        // not run for it.
        final io.talvilia.android.Core.realm.Fish obj = new io.talvilia.android.Core.realm.Fish();
        final io_talvilia_android_Core_realm_FishRealmProxyInterface objProxy = (io_talvilia_android_Core_realm_FishRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("slug")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$slug((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$slug(null);
                }
                // A slug key with a null value still counts as present; only a missing key fails
                // the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("threatenedAreas")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$threatenedAreas(null);
                } else {
                    // A fresh list is set before the array is read, so each parsed item is
                    // appended to it. FAOFishingArea's stream reader consumes exactly one array
                    // element per call.
                    objProxy.realmSet$threatenedAreas(new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        io.talvilia.android.Core.realm.FAOFishingArea item = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$threatenedAreas().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("sustainableAreas")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sustainableAreas(null);
                } else {
                    // Same pattern as threatenedAreas: start an empty list, then append one item
                    // per array element until the array ends.
                    objProxy.realmSet$sustainableAreas(new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        io.talvilia.android.Core.realm.FAOFishingArea item = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sustainableAreas().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the reader is left in a consistent state when this
        // throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
        }
        // The nested areas are copied in by the same call, through copyOrUpdate and its shared
        // cache.
        return realm.copyToRealmOrUpdate(obj);
    }

    static io_talvilia_android_Core_realm_FishRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The proxy picks up the row and column info from the object context while it is constructed
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are off and nothing is excluded, so nothing the constructor does is
        // written to the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Fish.class), false, Collections.<String>emptyList());
        io_talvilia_android_Core_realm_FishRealmProxy obj = new io_talvilia_android_Core_realm_FishRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Fish for the given object. If the object is already managed by a Realm on
     * this thread with the same path, it is returned as is; a Realm on another thread throws.
     * Frozen objects skip that check and are copied. With update and an existing row whose slug
     * matches, the row is overwritten by update(); otherwise copy() makes a new row.
     */
    public static io.talvilia.android.Core.realm.Fish copyOrUpdate(Realm realm, FishColumnInfo columnInfo, io.talvilia.android.Core.realm.Fish object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Within one operation, an object already copied returns its earlier result, so shared
        // references map to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (io.talvilia.android.Core.realm.Fish) cachedRealmObject;
        }

        io.talvilia.android.Core.realm.Fish realmObject = null;
        boolean canUpdate = update;
        // canUpdate becomes false when no row has this slug, which sends the object down the copy
        // path.
        if (canUpdate) {
            Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
            long pkColumnKey = columnInfo.slugColKey;
            String value = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$slug();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Core_realm_FishRealmProxy();
                    // Cached before update() runs, so nested copies that reach this Fish again
                    // reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged Fish: the two strings go through OsObjectBuilder, then
     * each link list is rebuilt item by item. The new proxy is cached before the lists are filled,
     * so a nested object that points back to this Fish finds the copy instead of recursing.
     */
    public static io.talvilia.android.Core.realm.Fish copy(Realm realm, FishColumnInfo columnInfo, io.talvilia.android.Core.realm.Fish newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (io.talvilia.android.Core.realm.Fish) cachedRealmObject;
        }

        io_talvilia_android_Core_realm_FishRealmProxyInterface realmObjectSource = (io_talvilia_android_Core_realm_FishRealmProxyInterface) newObject;

        Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The slug given here becomes the primary key of the new row.
        builder.addString(columnInfo.slugColKey, realmObjectSource.realmGet$slug());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());

        io_talvilia_android_Core_realm_FishRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasList = realmObjectSource.realmGet$threatenedAreas();
        // A null source list leaves the new row's list untouched; an empty one clears it and adds
        // nothing.
        if (threatenedAreasList != null) {
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasRealmList = realmObjectCopy.realmGet$threatenedAreas();
            threatenedAreasRealmList.clear();
            for (int i = 0; i < threatenedAreasList.size(); i++) {
                io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem = threatenedAreasList.get(i);
                // An area already seen in this operation is linked again rather than copied twice.
                // For example, one area in both lists is copied once and linked from both.
                io.talvilia.android.Core.realm.FAOFishingArea cachethreatenedAreas = (io.talvilia.android.Core.realm.FAOFishingArea) cache.get(threatenedAreasItem);
                if (cachethreatenedAreas != null) {
                    threatenedAreasRealmList.add(cachethreatenedAreas);
                } else {
                    // Uncached areas are copied or updated by FAOFishingArea's helper, with the
                    // same update flag, cache and flags.
                    threatenedAreasRealmList.add(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FAOFishingArea.class), threatenedAreasItem, update, cache, flags));
                }
            }
        }

        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasList = realmObjectSource.realmGet$sustainableAreas();
        if (sustainableAreasList != null) {
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasRealmList = realmObjectCopy.realmGet$sustainableAreas();
            // The new row's list is emptied before appending, so it ends with exactly the source
            // items in source order.
            sustainableAreasRealmList.clear();
            for (int i = 0; i < sustainableAreasList.size(); i++) {
                io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem = sustainableAreasList.get(i);
                io.talvilia.android.Core.realm.FAOFishingArea cachesustainableAreas = (io.talvilia.android.Core.realm.FAOFishingArea) cache.get(sustainableAreasItem);
                if (cachesustainableAreas != null) {
                    sustainableAreasRealmList.add(cachesustainableAreas);
                } else {
                    sustainableAreasRealmList.add(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FAOFishingArea.class), sustainableAreasItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object into the realm without building proxies, and returns the value from
     * createRowWithPrimaryKey, or the existing object key if the object is already managed by a
     * Realm with the same path. A slug that already exists throws through
     * throwDuplicatePrimaryKeyException. A null slug skips the lookup and creates a row with a
     * null key.
     */
    public static long insert(Realm realm, io.talvilia.android.Core.realm.Fish object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
        long tableNativePtr = table.getNativePtr();
        FishColumnInfo columnInfo = (FishColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class);
        long primaryKeyColumnKey = columnInfo.slugColKey;
        java.lang.Object value = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (value != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, (String)value);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, value);
        } else {
            // Fires only when a row with the same slug already exists; insert never overwrites.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // Recorded before the lists are written, so a later visit of this object in the same
        // operation reuses this row.
        cache.put(object, rowIndex);
        String realmGet$name = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$name();
        // A null name is not written at all, so the new row's name column keeps whatever value
        // creation gave it.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$threatenedAreas();
        if (threatenedAreasList != null) {
            // Items are appended to the new row's list; each area comes from the cache or from
            // FAOFishingArea's insert, which adds it to the same cache.
            OsList threatenedAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.threatenedAreasColKey);
            for (io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem : threatenedAreasList) {
                Long cacheItemIndexthreatenedAreas = cache.get(threatenedAreasItem);
                if (cacheItemIndexthreatenedAreas == null) {
                    cacheItemIndexthreatenedAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, threatenedAreasItem, cache);
                }
                threatenedAreasOsList.addRow(cacheItemIndexthreatenedAreas);
            }
        }

        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$sustainableAreas();
        if (sustainableAreasList != null) {
            OsList sustainableAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sustainableAreasColKey);
            for (io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem : sustainableAreasList) {
                Long cacheItemIndexsustainableAreas = cache.get(sustainableAreasItem);
                if (cacheItemIndexsustainableAreas == null) {
                    cacheItemIndexsustainableAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, sustainableAreasItem, cache);
                }
                sustainableAreasOsList.addRow(cacheItemIndexsustainableAreas);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk version of insert that resolves the table, column info and key column once. Objects
     * already in the cache are skipped, and managed objects from a Realm with the same path just
     * record their key. Every other object follows the single-object rules, including the
     * duplicate-key exception. Keys are returned only through the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
        long tableNativePtr = table.getNativePtr();
        FishColumnInfo columnInfo = (FishColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class);
        long primaryKeyColumnKey = columnInfo.slugColKey;
        io.talvilia.android.Core.realm.Fish object = null;
        while (objects.hasNext()) {
            object = (io.talvilia.android.Core.realm.Fish) objects.next();
            // Skipping cached objects means a Fish listed twice in the iterator is inserted once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    java.lang.Object value = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$slug();
                    long rowIndex = Table.NO_MATCH;
                    if (value != null) {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, (String)value);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, value);
                    } else {
                        // As in single insert, an existing slug throws, and the rest of the
                        // iterator is not processed.
                        Table.throwDuplicatePrimaryKeyException(value);
                    }
                    cache.put(object, rowIndex);
                    String realmGet$name = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                    }

                    RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$threatenedAreas();
                    if (threatenedAreasList != null) {
                        OsList threatenedAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.threatenedAreasColKey);
                        for (io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem : threatenedAreasList) {
                            Long cacheItemIndexthreatenedAreas = cache.get(threatenedAreasItem);
                            if (cacheItemIndexthreatenedAreas == null) {
                                cacheItemIndexthreatenedAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, threatenedAreasItem, cache);
                            }
                            threatenedAreasOsList.addRow(cacheItemIndexthreatenedAreas);
                        }
                    }

                    RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$sustainableAreas();
                    if (sustainableAreasList != null) {
                        OsList sustainableAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sustainableAreasColKey);
                        for (io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem : sustainableAreasList) {
                            Long cacheItemIndexsustainableAreas = cache.get(sustainableAreasItem);
                            if (cacheItemIndexsustainableAreas == null) {
                                cacheItemIndexsustainableAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insert(realm, sustainableAreasItem, cache);
                            }
                            sustainableAreasOsList.addRow(cacheItemIndexsustainableAreas);
                        }
                    }

                }
            }
        }
    }

    /**
     * Like insert, but a row with the same slug is reused and overwritten instead of throwing.
     * name is always written, with null when the source has none. Each list is reconciled with the
     * row: equal lengths are overwritten by position, any other length or null empties the list
     * first. Nested areas go through FAOFishingArea's insertOrUpdate with the shared cache.
     */
    public static long insertOrUpdate(Realm realm, io.talvilia.android.Core.realm.Fish object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
        long tableNativePtr = table.getNativePtr();
        FishColumnInfo columnInfo = (FishColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class);
        long primaryKeyColumnKey = columnInfo.slugColKey;
        java.lang.Object value = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (value != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, (String)value);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing slug creates a row, so calling this twice with the same slug hits one
            // row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, value);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }

        // The row's current list is opened first so its size can decide between in-place overwrite
        // and rebuild.
        OsList threatenedAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.threatenedAreasColKey);
        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$threatenedAreas();
        // For example, a row with 2 links and a 2-item source list gets 2 setRow calls. With a
        // 3-item source list, the row's list is emptied and 3 rows are appended. A null source
        // list leaves it empty.
        if (threatenedAreasList != null && threatenedAreasList.size() == threatenedAreasOsList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = threatenedAreasList.size();
            for (int i = 0; i < objects; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem = threatenedAreasList.get(i);
                Long cacheItemIndexthreatenedAreas = cache.get(threatenedAreasItem);
                if (cacheItemIndexthreatenedAreas == null) {
                    cacheItemIndexthreatenedAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, threatenedAreasItem, cache);
                }
                threatenedAreasOsList.setRow(i, cacheItemIndexthreatenedAreas);
            }
        } else {
            threatenedAreasOsList.removeAll();
            if (threatenedAreasList != null) {
                for (io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem : threatenedAreasList) {
                    Long cacheItemIndexthreatenedAreas = cache.get(threatenedAreasItem);
                    if (cacheItemIndexthreatenedAreas == null) {
                        cacheItemIndexthreatenedAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, threatenedAreasItem, cache);
                    }
                    threatenedAreasOsList.addRow(cacheItemIndexthreatenedAreas);
                }
            }
        }

        // Same reconciliation as threatenedAreas, applied to the second list column of the same
        // row.
        OsList sustainableAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sustainableAreasColKey);
        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$sustainableAreas();
        if (sustainableAreasList != null && sustainableAreasList.size() == sustainableAreasOsList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = sustainableAreasList.size();
            for (int i = 0; i < objects; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem = sustainableAreasList.get(i);
                Long cacheItemIndexsustainableAreas = cache.get(sustainableAreasItem);
                if (cacheItemIndexsustainableAreas == null) {
                    cacheItemIndexsustainableAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, sustainableAreasItem, cache);
                }
                sustainableAreasOsList.setRow(i, cacheItemIndexsustainableAreas);
            }
        } else {
            sustainableAreasOsList.removeAll();
            if (sustainableAreasList != null) {
                for (io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem : sustainableAreasList) {
                    Long cacheItemIndexsustainableAreas = cache.get(sustainableAreasItem);
                    if (cacheItemIndexsustainableAreas == null) {
                        cacheItemIndexsustainableAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, sustainableAreasItem, cache);
                    }
                    sustainableAreasOsList.addRow(cacheItemIndexsustainableAreas);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate: lookups are shared across the batch, and each uncached object is
     * upserted by slug with its name and both lists reconciled as in the single-object version.
     * Keys are returned only through the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
        long tableNativePtr = table.getNativePtr();
        FishColumnInfo columnInfo = (FishColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.Fish.class);
        long primaryKeyColumnKey = columnInfo.slugColKey;
        io.talvilia.android.Core.realm.Fish object = null;
        while (objects.hasNext()) {
            object = (io.talvilia.android.Core.realm.Fish) objects.next();
            // An object already in the cache, from this batch or an earlier nested call, is not
            // written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    java.lang.Object value = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$slug();
                    long rowIndex = Table.NO_MATCH;
                    if (value != null) {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, (String)value);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, value);
                    }
                    cache.put(object, rowIndex);
                    String realmGet$name = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                    }

                    OsList threatenedAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.threatenedAreasColKey);
                    RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$threatenedAreas();
                    // Equal sizes overwrite in place; otherwise the list is emptied and rebuilt,
                    // and a null source leaves it empty.
                    if (threatenedAreasList != null && threatenedAreasList.size() == threatenedAreasOsList.size()) {
                        // For lists of equal lengths, each element is set directly
                        int objectsCount = threatenedAreasList.size();
                        for (int i = 0; i < objectsCount; i++) {
                            io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem = threatenedAreasList.get(i);
                            Long cacheItemIndexthreatenedAreas = cache.get(threatenedAreasItem);
                            if (cacheItemIndexthreatenedAreas == null) {
                                cacheItemIndexthreatenedAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, threatenedAreasItem, cache);
                            }
                            threatenedAreasOsList.setRow(i, cacheItemIndexthreatenedAreas);
                        }
                    } else {
                        threatenedAreasOsList.removeAll();
                        if (threatenedAreasList != null) {
                            for (io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem : threatenedAreasList) {
                                Long cacheItemIndexthreatenedAreas = cache.get(threatenedAreasItem);
                                if (cacheItemIndexthreatenedAreas == null) {
                                    cacheItemIndexthreatenedAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, threatenedAreasItem, cache);
                                }
                                threatenedAreasOsList.addRow(cacheItemIndexthreatenedAreas);
                            }
                        }
                    }

                    OsList sustainableAreasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sustainableAreasColKey);
                    RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasList = ((io_talvilia_android_Core_realm_FishRealmProxyInterface) object).realmGet$sustainableAreas();
                    // Same size-based choice as for threatenedAreas, on the sustainableAreas
                    // column of this row.
                    if (sustainableAreasList != null && sustainableAreasList.size() == sustainableAreasOsList.size()) {
                        // For lists of equal lengths, each element is set directly
                        int objectsCount = sustainableAreasList.size();
                        for (int i = 0; i < objectsCount; i++) {
                            io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem = sustainableAreasList.get(i);
                            Long cacheItemIndexsustainableAreas = cache.get(sustainableAreasItem);
                            if (cacheItemIndexsustainableAreas == null) {
                                cacheItemIndexsustainableAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, sustainableAreasItem, cache);
                            }
                            sustainableAreasOsList.setRow(i, cacheItemIndexsustainableAreas);
                        }
                    } else {
                        sustainableAreasOsList.removeAll();
                        if (sustainableAreasList != null) {
                            for (io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem : sustainableAreasList) {
                                Long cacheItemIndexsustainableAreas = cache.get(sustainableAreasItem);
                                if (cacheItemIndexsustainableAreas == null) {
                                    cacheItemIndexsustainableAreas = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.insertOrUpdate(realm, sustainableAreasItem, cache);
                                }
                                sustainableAreasOsList.addRow(cacheItemIndexsustainableAreas);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth. Scalars are always copied. Links are copied one
     * level deeper each step, and at maxDepth they are set to null. With maxDepth 0, the result
     * has slug and name and both lists null. With maxDepth 1, the lists hold detached areas made
     * at depth 1.
     */
    public static io.talvilia.android.Core.realm.Fish createDetachedCopy(io.talvilia.android.Core.realm.Fish realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null when the depth is past the limit or there is no object, so a caller past
        // the limit gets null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        io.talvilia.android.Core.realm.Fish unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new io.talvilia.android.Core.realm.Fish();
            // The cache records the depth at which each object was first copied, so later visits
            // can decide whether to reuse it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (io.talvilia.android.Core.realm.Fish)cachedObject.object;
            }
            unmanagedObject = (io.talvilia.android.Core.realm.Fish)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        io_talvilia_android_Core_realm_FishRealmProxyInterface unmanagedCopy = (io_talvilia_android_Core_realm_FishRealmProxyInterface) unmanagedObject;
        io_talvilia_android_Core_realm_FishRealmProxyInterface realmSource = (io_talvilia_android_Core_realm_FishRealmProxyInterface) realmObject;
        Realm realm$realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // slug is set on the plain Fish here, so the proxy's immutable-key rule does not apply.
        unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of threatenedAreas
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$threatenedAreas(null);
        } else {
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> managedthreatenedAreasList = realmSource.realmGet$threatenedAreas();
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> unmanagedthreatenedAreasList = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>();
            // The list is attached before it is filled, so the copy is already linked if a nested
            // area reaches this Fish again through the cache.
            unmanagedCopy.realmSet$threatenedAreas(unmanagedthreatenedAreasList);
            int nextDepth = currentDepth + 1;
            int size = managedthreatenedAreasList.size();
            for (int i = 0; i < size; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea item = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createDetachedCopy(managedthreatenedAreasList.get(i), nextDepth, maxDepth, cache);
                unmanagedthreatenedAreasList.add(item);
            }
        }

        // Deep copy of sustainableAreas
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$sustainableAreas(null);
        } else {
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> managedsustainableAreasList = realmSource.realmGet$sustainableAreas();
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> unmanagedsustainableAreasList = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>();
            unmanagedCopy.realmSet$sustainableAreas(unmanagedsustainableAreasList);
            int nextDepth = currentDepth + 1;
            int size = managedsustainableAreasList.size();
            for (int i = 0; i < size; i++) {
                io.talvilia.android.Core.realm.FAOFishingArea item = io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.createDetachedCopy(managedsustainableAreasList.get(i), nextDepth, maxDepth, cache);
                unmanagedsustainableAreasList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed row realmObject with every field of newObject in one builder
     * pass, and returns realmObject itself. Nested areas are always copied or updated with update
     * true, whatever flag the caller used. A null source list is written as an empty list, so it
     * clears the row's links.
     */
    static io.talvilia.android.Core.realm.Fish update(Realm realm, FishColumnInfo columnInfo, io.talvilia.android.Core.realm.Fish realmObject, io.talvilia.android.Core.realm.Fish newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        io_talvilia_android_Core_realm_FishRealmProxyInterface realmObjectTarget = (io_talvilia_android_Core_realm_FishRealmProxyInterface) realmObject;
        io_talvilia_android_Core_realm_FishRealmProxyInterface realmObjectSource = (io_talvilia_android_Core_realm_FishRealmProxyInterface) newObject;
        Table table = realm.getTable(io.talvilia.android.Core.realm.Fish.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // slug is passed with the other columns; updateExistingTopLevelObject uses it to find the
        // row, which has the same key as found in copyOrUpdate.
        builder.addString(columnInfo.slugColKey, realmObjectSource.realmGet$slug());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());

        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasList = realmObjectSource.realmGet$threatenedAreas();
        if (threatenedAreasList != null) {
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> threatenedAreasManagedCopy = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>();
            for (int i = 0; i < threatenedAreasList.size(); i++) {
                io.talvilia.android.Core.realm.FAOFishingArea threatenedAreasItem = threatenedAreasList.get(i);
                // Areas already handled in this operation are reused from the cache; new ones are
                // upserted by FAOFishingArea's copyOrUpdate.
                io.talvilia.android.Core.realm.FAOFishingArea cachethreatenedAreas = (io.talvilia.android.Core.realm.FAOFishingArea) cache.get(threatenedAreasItem);
                if (cachethreatenedAreas != null) {
                    threatenedAreasManagedCopy.add(cachethreatenedAreas);
                } else {
                    threatenedAreasManagedCopy.add(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FAOFishingArea.class), threatenedAreasItem, true, cache, flags));
                }
            }
            // The list is handed to the builder and written when updateExistingTopLevelObject
            // runs, not here.
            builder.addObjectList(columnInfo.threatenedAreasColKey, threatenedAreasManagedCopy);
        } else {
            // An empty list replaces the row's links, so a null source list removes every
            // threatened area.
            builder.addObjectList(columnInfo.threatenedAreasColKey, new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>());
        }

        RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasList = realmObjectSource.realmGet$sustainableAreas();
        if (sustainableAreasList != null) {
            RealmList<io.talvilia.android.Core.realm.FAOFishingArea> sustainableAreasManagedCopy = new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>();
            for (int i = 0; i < sustainableAreasList.size(); i++) {
                io.talvilia.android.Core.realm.FAOFishingArea sustainableAreasItem = sustainableAreasList.get(i);
                io.talvilia.android.Core.realm.FAOFishingArea cachesustainableAreas = (io.talvilia.android.Core.realm.FAOFishingArea) cache.get(sustainableAreasItem);
                if (cachesustainableAreas != null) {
                    sustainableAreasManagedCopy.add(cachesustainableAreas);
                } else {
                    sustainableAreasManagedCopy.add(io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FAOFishingAreaRealmProxy.FAOFishingAreaColumnInfo) realm.getSchema().getColumnInfo(io.talvilia.android.Core.realm.FAOFishingArea.class), sustainableAreasItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.sustainableAreasColKey, sustainableAreasManagedCopy);
        } else {
            // As with threatenedAreas, a null source list writes an empty list and clears the
            // row's sustainable areas.
            builder.addObjectList(columnInfo.sustainableAreasColKey, new RealmList<io.talvilia.android.Core.realm.FAOFishingArea>());
        }

        // Every builder value is applied to the row at once, here.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Fish = proxy[");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{threatenedAreas:");
        // Reading the size goes through the lazy list getter, so the first toString also creates
        // the cached wrapper.
        stringBuilder.append("RealmList<FAOFishingArea>[").append(realmGet$threatenedAreas().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sustainableAreas:");
        stringBuilder.append("RealmList<FAOFishingArea>[").append(realmGet$sustainableAreas().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves; a key of 5
        // contributes 5 and a key of 2^32 contributes 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Core_realm_FishRealmProxy aFish = (io_talvilia_android_Core_realm_FishRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aFish.proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String thisRealmPath = thisRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal.
        if (otherRealmPath == null ? thisRealmPath != null : !otherRealmPath.equals(thisRealmPath)) return false;
        boolean isFrozenOrFrozenVariant = otherRealm.isFrozen();
        if (isFrozenOrFrozenVariant != thisRealm.isFrozen()) return false;
        // Version IDs come from each realm's shared realm, so a frozen snapshot and a live
        // instance at another version never match.
        if (otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID()) == false) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFish.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after the realm and table checks have ruled out the same
        // key in another table or file.
        if (proxyState.getRow$realm().getObjectKey() != aFish.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
