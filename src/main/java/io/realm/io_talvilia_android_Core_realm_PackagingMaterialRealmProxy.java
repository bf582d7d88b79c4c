/*
 * Backs the PackagingMaterial model with a Realm database row. The getters and setters read and
 * write three columns: a primary-key string slug, a non-nullable name, and a list of links to
 * PackagingFormat rows. They work through a ProxyState that realm$injectObjectContext fills from
 * the thread-local object context, so every place that builds a proxy sets that context first and
 * clears it afterwards. Static helpers import from JSON, copy unmanaged objects in (copyOrUpdate,
 * copy, update), bulk-write through native table calls (insert, insertOrUpdate) and make unmanaged
 * snapshots (createDetachedCopy). The list paths pass each linked item to the PackagingFormat
 * proxy and share one cache map, so an object reached twice is written once.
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
import io.talvilia.android.Core.realm.PackagingFormat;
import io.talvilia.android.Core.realm.PackagingMaterial;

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

@SuppressWarnings("all")
public class io_talvilia_android_Core_realm_PackagingMaterialRealmProxy extends PackagingMaterial
    implements RealmObjectProxy, io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface {

  /**
   * Holds the column keys of the three persisted fields, resolved by name from the schema. Every
   * getter, setter and insert path in this class passes these keys to the row or the native table.
   */
  static final class PackagingMaterialColumnInfo extends ColumnInfo {
    long slugColKey;
    long nameColKey;
    long recyclableFormatsColKey;

    PackagingMaterialColumnInfo(OsSchemaInfo schemaInfo) {
      // The 3 sizes the base for three columns. It must match the three addColumnDetails calls
      // below and the property count given to the builder in createExpectedObjectSchemaInfo, so
      // adding a field means changing all three places.
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PackagingMaterial");
      this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.recyclableFormatsColKey = addColumnDetails("recyclableFormats", "recyclableFormats", objectSchemaInfo);
    }

    /**
     * Copy constructor reached through copy(boolean). The base class takes the source and the
     * mutable flag, and copy(src, this) then carries over the three keys.
     */
    PackagingMaterialColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new PackagingMaterialColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts assume PackagingMaterialColumnInfo; passing the column info of another model
      // throws ClassCastException.
      final PackagingMaterialColumnInfo src = (PackagingMaterialColumnInfo) rawSrc;
      final PackagingMaterialColumnInfo dst = (PackagingMaterialColumnInfo) rawDst;
      dst.slugColKey = src.slugColKey;
      dst.nameColKey = src.nameColKey;
      dst.recyclableFormatsColKey = src.recyclableFormatsColKey;
    }
  }

  /**
   * Passed as the alias argument to every builder call in createExpectedObjectSchemaInfo.
   */
  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both stay null until realm$injectObjectContext runs; after that they point at the column keys
   * and the row this proxy reads and writes.
   */
  private PackagingMaterialColumnInfo columnInfo;
  private ProxyState<PackagingMaterial> proxyState;
  /**
   * Wrapper around the native link list, built on first get and then reused, so repeated reads
   * return the same RealmList instance.
   */
  private RealmList<PackagingFormat> recyclableFormatsRealmList;

  io_talvilia_android_Core_realm_PackagingMaterialRealmProxy() {
    // proxyState must already be set by realm$injectObjectContext when this line runs, or it
    // throws NullPointerException. Each construction site in this file sets the thread-local
    // context before calling the constructor.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // The early return makes injection happen only once: a later call keeps the first realm and
    // row rather than taking whatever context the thread holds at that moment.
    if (this.proxyState != null) {
      return;
    }
    // The caller must have filled this context beforehand; newProxyInstance, copyOrUpdate and
    // createOrUpdateUsingJsonObject set it just before constructing and clear it afterwards.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PackagingMaterialColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<PackagingMaterial>(this);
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
    // The owning Realm is checked before the native row is read, so a read through an unusable
    // Realm fails here instead of inside the row access.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugColKey);
  }

  @Override
  public void realmSet$slug(String value) {
    // During construction the slug was already supplied when the row was created, for example
    // through createObjectInternal in the JSON import, so any value assigned here is ignored.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key field.
      return;
    }
    proxyState.getRealm$realm().checkIfValid();

    // After construction every call throws, even when the value is unchanged; a different slug
    // needs a new object.
    throw new io.realm.exceptions.RealmException("Primary key field 'slug' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      // Defaults assigned while the proxy is being built are written only when the context accepts
      // them. The contexts set in this file pass false for that flag, so those assignments are
      // dropped.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      // The null check runs before the write, so a rejected value leaves the row untouched.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    // name is non-nullable, so null is refused with IllegalArgumentException before anything is
    // written. The JSON import relies on this to reject an explicit null name.
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
  }

  @Override
  public RealmList<PackagingFormat> realmGet$recyclableFormats() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (recyclableFormatsRealmList != null) {
      return recyclableFormatsRealmList;
    } else {
      // The OsList is a live view of the link column, so the cached RealmList reflects later
      // writes to the same row, including those made by realmSet$recyclableFormats.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.recyclableFormatsColKey);
      recyclableFormatsRealmList = new RealmList<PackagingFormat>(PackagingFormat.class, osList, proxyState.getRealm$realm());
      return recyclableFormatsRealmList;
    }
  }

  @Override
  public void realmSet$recyclableFormats(RealmList<PackagingFormat> value) {
    // Under construction, when defaults are accepted and the field is not excluded, an unmanaged
    // list is rebuilt. Unmanaged items are first copied in through copyToRealmOrUpdate, while
    // nulls and managed items pass through unchanged. The rewrite below needs managed rows because
    // it links items by object key.
    boolean isUnderConstruction = proxyState.isUnderConstruction();
    if (isUnderConstruction) {
      // The JSON import adds recyclableFormats to the excluded fields when the JSON carries it,
      // because it fills the list itself afterwards.
      if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("recyclableFormats")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        // The cast assumes the proxy is being built in a Realm rather than some other BaseRealm
        // subtype.
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<PackagingFormat> original = value;
        value = new RealmList<PackagingFormat>();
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
    OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.recyclableFormatsColKey);
    // Example: with 3 stored links, a new list of 3 becomes three setRow overwrites. A new list of
    // 2 causes removeAll followed by two addRow calls. A null value empties the stored list and
    // returns.
    int objects = (value == null) ? 0 : value.size();
    if ((value != null) && (value.size() == modelList.size())) {
      // For lists of equal lengths we are able to just overwrite the existing
      // object at the index with the new one instead of removing all objects
      // and adding them again
      for (int i = 0; i < objects; i++) {
        PackagingFormat child = value.get(i);
        // Each child must pass checkValidObject before its proxy state is read; the cast to
        // RealmObjectProxy on the next line depends on the child being a managed proxy.
        proxyState.checkValidObject(child);
        modelList.setRow(i, ((RealmObjectProxy) child).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
    else {
      // removeAll runs before the null check, so passing null clears the stored links instead of
      // leaving them in place.
      modelList.removeAll();
      if (value == null) {
        return;
      }
      for (int i = 0; i < objects; i++) {
        PackagingFormat child = value.get(i);
        proxyState.checkValidObject(child);
        modelList.addRow(((RealmObjectProxy) child).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  @SuppressWarnings("cast")
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 3 matches the three properties added below and the super(3) in the column info.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PackagingMaterial", false, 3, 0);
    builder.addPersistedProperty(NO_ALIAS, "slug", RealmFieldType.STRING, true, false, true);
    builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, true);
    // A LIST link column pointing at PackagingFormat: it stores object keys of rows in that table,
    // which is why the list paths always pass object keys.
    builder.addPersistedLinkProperty(NO_ALIAS, "recyclableFormats", RealmFieldType.LIST, "PackagingFormat");
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Keys are resolved from the given schema info by property name when the column info is
   * constructed.
   */
  public static PackagingMaterialColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PackagingMaterialColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "PackagingMaterial";
  }

  public static final class ClassNameHelper {
    /**
     * Same string as getSimpleClassName and the class name passed to the schema builder and the
     * column-info lookup.
     */
    public static final String INTERNAL_CLASS_NAME = "PackagingMaterial";
  }

  /**
   * With update, looks for an existing row whose slug matches the JSON and wraps it in a proxy.
   * Otherwise it creates a new object keyed by the JSON slug. Only the name and list keys present
   * in the JSON are then written. Example: update true, slug "a" already stored, JSON without name
   * gives the same row with its stored name kept.
   */
  public static PackagingMaterial createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = new ArrayList<String>(1);
    io_talvilia_android_Core_realm_PackagingMaterialRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(PackagingMaterial.class);
      final PackagingMaterialColumnInfo columnInfo = (PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class);
      long pkColumnKey = columnInfo.slugColKey;
      long rowIndex = Table.NO_MATCH;
      // A null JSON slug skips the lookup, so even with update the code goes on to create an
      // object with a null primary key.
      if (!json.isNull("slug")) {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("slug"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PackagingMaterial.class), false, Collections.<String> emptyList());
          obj = new io_talvilia_android_Core_realm_PackagingMaterialRealmProxy();
        } finally {
          // The finally block clears the thread-local context even if construction throws, so a
          // later proxy on this thread cannot pick up this row.
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      if (json.has("recyclableFormats")) {
        // Excluding the list keeps it from being filled during creation, since it is written from
        // the JSON array below.
        excludeFields.add("recyclableFormats");
      }
      if (json.has("slug")) {
        if (json.isNull("slug")) {
          obj = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxy) realm.createObjectInternal(PackagingMaterial.class, null, true, excludeFields);
        } else {
          obj = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxy) realm.createObjectInternal(PackagingMaterial.class, json.getString("slug"), true, excludeFields);
        }
      } else {
        // Only a missing slug key is refused here; a key present with value null goes on to create
        // an object with a null key.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
      }
    }

    final io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface objProxy = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) obj;
    if (json.has("name")) {
      if (json.isNull("name")) {
        // An explicit JSON null reaches realmSet$name, which throws IllegalArgumentException
        // because name is non-nullable.
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    if (json.has("recyclableFormats")) {
      if (json.isNull("recyclableFormats")) {
        objProxy.realmSet$recyclableFormats(null);
      } else {
        // Clearing first makes the stored list match the JSON array exactly and in order. Each
        // element is created or updated through the PackagingFormat proxy using the same update
        // flag.
        objProxy.realmGet$recyclableFormats().clear();
        JSONArray array = json.getJSONArray("recyclableFormats");
        for (int i = 0; i < array.length(); i++) {
          PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$recyclableFormats().add(item);
        }
      }
    }
    return obj;
  }

  @SuppressWarnings("cast")
  public static PackagingMaterial createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Builds an unmanaged object while reading and copies it into the Realm only at the end. This
    // lets the slug appear anywhere in the JSON object and lets unknown keys be skipped.
    PackagingMaterial obj = new PackagingMaterial();
    final io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface objProxy = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) obj;
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("slug")) {
        // skipValue consumes the null token; without it the reader would stay on the null and the
        // next nextName call would fail.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$slug(null);
        } else {
          objProxy.realmSet$slug((String) reader.nextString());
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("name")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$name(null);
        } else {
          objProxy.realmSet$name((String) reader.nextString());
        }
      } else if (name.equals("recyclableFormats")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$recyclableFormats(null);
        } else {
          // A fresh unmanaged list is set first so the items read below have somewhere to go.
          objProxy.realmSet$recyclableFormats(new RealmList<PackagingFormat>());
          reader.beginArray();
          while (reader.hasNext()) {
            // Each element is read by the PackagingFormat stream reader, which leaves the reader
            // positioned after that element.
            PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$recyclableFormats().add(item);
          }
          reader.endArray();
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after the whole object is consumed, because the slug may come after the other
    // fields.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
    }
    // Uses copyToRealmOrUpdate, so a stored row with the same slug is updated rather than
    // duplicated.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Returns the argument unchanged when it is a non-frozen proxy of a Realm at the same path, and
   * throws when its Realm lives on another thread. Frozen proxies skip that shortcut and are
   * copied. Otherwise, with update, a row matching the slug is updated in place; when none is
   * found, a new row is created by copy.
   */
  public static PackagingMaterial copyOrUpdate(Realm realm, PackagingMaterialColumnInfo columnInfo, PackagingMaterial object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to the managed proxies already produced in this operation, so
    // repeated or circular references resolve to a single row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (PackagingMaterial) cachedRealmObject;
    } else {
      io_talvilia_android_Core_realm_PackagingMaterialRealmProxy realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(PackagingMaterial.class);
        long pkColumnKey = columnInfo.slugColKey;
        String value = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$slug();
        long rowIndex = table.findFirstString(pkColumnKey, value);
        if (rowIndex != Table.NO_MATCH) {
          try {
            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
            realmObject = new io_talvilia_android_Core_realm_PackagingMaterialRealmProxy();
            // Cached before update writes the list, so a child that refers back to this object
            // finds the proxy instead of recursing.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.clear();
          }
        } else {
          // With no matching row, the update request turns into a plain copy that creates the row.
          canUpdate = false;
        }
      }

      if (canUpdate) {
        return update(realm, columnInfo, realmObject, object, cache, flags);
      } else {
        return copy(realm, columnInfo, object, update, cache, flags);
      }
    }
  }

  public static PackagingMaterial copy(Realm realm, PackagingMaterialColumnInfo columnInfo,
      PackagingMaterial newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (PackagingMaterial) cachedRealmObject;
    }

    Table table = realm.getTable(PackagingMaterial.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.slugColKey, ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) newObject).realmGet$slug());
    builder.addString(columnInfo.nameColKey, ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) newObject).realmGet$name());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    io_talvilia_android_Core_realm_PackagingMaterialRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    RealmList<PackagingFormat> recyclableFormatsList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) newObject).realmGet$recyclableFormats();
    if (recyclableFormatsList != null) {
      RealmList<PackagingFormat> recyclableFormatsRealmList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) realmObjectCopy).realmGet$recyclableFormats();
      // Cleared before filling so the new row holds exactly the source items, in source order.
      recyclableFormatsRealmList.clear();
      for (int i = 0; i < recyclableFormatsList.size(); i++) {
        PackagingFormat recyclableFormatsItem = recyclableFormatsList.get(i);
        // Items already handled in this operation are reused from the cache; the rest go through
        // PackagingFormat copyOrUpdate with the same update flag and the shared cache.
        PackagingFormat cachePackagingFormat = (PackagingFormat) cache.get(recyclableFormatsItem);
        if (cachePackagingFormat != null) {
          recyclableFormatsRealmList.add(cachePackagingFormat);
        } else {
          recyclableFormatsRealmList.add(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingFormatRealmProxy.PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class), recyclableFormatsItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes directly through native table calls and returns the new row's object key. A non-frozen
   * proxy already in this Realm's path returns its own key and nothing is written. A slug that is
   * already stored raises the duplicate-primary-key exception. A null slug skips the lookup and
   * creates a row with a null key.
   */
  public static long insert(Realm realm, PackagingMaterial object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(PackagingMaterial.class);
    long tableNativePtr = table.getNativePtr();
    PackagingMaterialColumnInfo columnInfo = (PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class);
    long pkColumnKey = columnInfo.slugColKey;
    Object primaryKeyValue = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$slug();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before the list is walked, so nested inserts that reach this object again
    // reuse it instead of inserting it twice.
    cache.put(object, rowIndex);
    String realmGet$name = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$name();
    // A null name is skipped and nothing is written to that column of the new row.
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    }

    RealmList<PackagingFormat> recyclableFormatsList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$recyclableFormats();
    if (recyclableFormatsList != null) {
      OsList recyclableFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recyclableFormatsColKey);
      for (PackagingFormat recyclableFormatsItem : recyclableFormatsList) {
        // Only uncached items are inserted; an item listed twice is inserted once and linked
        // twice.
        Long cacheItemIndexrecyclableFormats = cache.get(recyclableFormatsItem);
        if (cacheItemIndexrecyclableFormats == null) {
          cacheItemIndexrecyclableFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, recyclableFormatsItem, cache);
        }
        recyclableFormatsOsList.addRow(cacheItemIndexrecyclableFormats);
      }
    }

    return rowIndex;
  }

  /**
   * Same steps as the single-object insert, repeated for each object. The table and column info
   * are fetched once for the whole batch. Objects already in the cache are skipped, and same-path
   * proxies are only recorded in the cache.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(PackagingMaterial.class);
    long tableNativePtr = table.getNativePtr();
    PackagingMaterialColumnInfo columnInfo = (PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class);
    long pkColumnKey = columnInfo.slugColKey;
    PackagingMaterial object = null;
    while (objects.hasNext()) {
      object = (PackagingMaterial) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        Object primaryKeyValue = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        RealmList<PackagingFormat> recyclableFormatsList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$recyclableFormats();
        if (recyclableFormatsList != null) {
          OsList recyclableFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recyclableFormatsColKey);
          for (PackagingFormat recyclableFormatsItem : recyclableFormatsList) {
            Long cacheItemIndexrecyclableFormats = cache.get(recyclableFormatsItem);
            if (cacheItemIndexrecyclableFormats == null) {
              cacheItemIndexrecyclableFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, recyclableFormatsItem, cache);
            }
            recyclableFormatsOsList.addRow(cacheItemIndexrecyclableFormats);
          }
        }

      }
    }
  }

  /**
   * Unlike insert, a row with a matching slug is reused instead of raising an error, a null name
   * is written as null instead of skipped, and the stored link list is rewritten to match the
   * object.
   */
  public static long insertOrUpdate(Realm realm, PackagingMaterial object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(PackagingMaterial.class);
    long tableNativePtr = table.getNativePtr();
    PackagingMaterialColumnInfo columnInfo = (PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class);
    long pkColumnKey = columnInfo.slugColKey;
    Object primaryKeyValue = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$slug();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$name = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
    }

    OsList recyclableFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recyclableFormatsColKey);
    RealmList<PackagingFormat> recyclableFormatsList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$recyclableFormats();
    // Example: 2 links stored and 2 incoming gives two setRow calls. 3 incoming, or a null list,
    // takes the else branch; a null list leaves the stored list empty.
    if (recyclableFormatsList != null && recyclableFormatsList.size() == recyclableFormatsOsList.size()) {
      // For lists of equal lengths we are able to just overwrite the existing object at the index with the new one instead of removing all objects and adding them again
      int objectCount = recyclableFormatsList.size();
      for (int i = 0; i < objectCount; i++) {
        PackagingFormat recyclableFormatsItem = recyclableFormatsList.get(i);
        Long cacheItemIndexrecyclableFormats = cache.get(recyclableFormatsItem);
        if (cacheItemIndexrecyclableFormats == null) {
          // Uncached items are written with insertOrUpdate as well, so linked PackagingFormat rows
          // with existing keys are updated rather than refused.
          cacheItemIndexrecyclableFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, recyclableFormatsItem, cache);
        }
        recyclableFormatsOsList.setRow(i, cacheItemIndexrecyclableFormats);
      }
    } else {
      // removeAll also runs when the incoming list is null, so a null list clears the stored
      // links.
      recyclableFormatsOsList.removeAll();
      if (recyclableFormatsList != null) {
        for (PackagingFormat recyclableFormatsItem : recyclableFormatsList) {
          Long cacheItemIndexrecyclableFormats = cache.get(recyclableFormatsItem);
          if (cacheItemIndexrecyclableFormats == null) {
            cacheItemIndexrecyclableFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, recyclableFormatsItem, cache);
          }
          recyclableFormatsOsList.addRow(cacheItemIndexrecyclableFormats);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: the table and column info are looked up once, and each object
   * not yet in the cache goes through the same lookup, write and list rewrite as the single-object
   * version.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(PackagingMaterial.class);
    long tableNativePtr = table.getNativePtr();
    PackagingMaterialColumnInfo columnInfo = (PackagingMaterialColumnInfo) realm.getSchema().getColumnInfo(PackagingMaterial.class);
    long pkColumnKey = columnInfo.slugColKey;
    PackagingMaterial object = null;
    while (objects.hasNext()) {
      object = (PackagingMaterial) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        Object primaryKeyValue = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }

        OsList recyclableFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.recyclableFormatsColKey);
        RealmList<PackagingFormat> recyclableFormatsList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) object).realmGet$recyclableFormats();
        if (recyclableFormatsList != null && recyclableFormatsList.size() == recyclableFormatsOsList.size()) {
          int objectCount = recyclableFormatsList.size();
          for (int i = 0; i < objectCount; i++) {
            PackagingFormat recyclableFormatsItem = recyclableFormatsList.get(i);
            Long cacheItemIndexrecyclableFormats = cache.get(recyclableFormatsItem);
            if (cacheItemIndexrecyclableFormats == null) {
              cacheItemIndexrecyclableFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, recyclableFormatsItem, cache);
            }
            recyclableFormatsOsList.setRow(i, cacheItemIndexrecyclableFormats);
          }
        } else {
          recyclableFormatsOsList.removeAll();
          if (recyclableFormatsList != null) {
            for (PackagingFormat recyclableFormatsItem : recyclableFormatsList) {
              Long cacheItemIndexrecyclableFormats = cache.get(recyclableFormatsItem);
              if (cacheItemIndexrecyclableFormats == null) {
                cacheItemIndexrecyclableFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, recyclableFormatsItem, cache);
              }
              recyclableFormatsOsList.addRow(cacheItemIndexrecyclableFormats);
            }
          }
        }

      }
    }
  }

  /**
   * Builds an unmanaged copy, following links down to maxDepth. Example: with maxDepth 0, slug and
   * name are copied and the list is set to null. With maxDepth 1, the list is filled with
   * PackagingFormat copies made at depth 1.
   */
  public static PackagingMaterial createDetachedCopy(PackagingMaterial realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Past the depth limit or for a null source it returns null, and the caller adds that null to
    // its list as is.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    PackagingMaterial unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new PackagingMaterial();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (PackagingMaterial)cachedObject.object;
      }
      unmanagedObject = (PackagingMaterial)cachedObject.object;
      // When the object is met again at a shallower depth, minDepth is lowered and the same
      // instance is refilled, so it gains the deeper links it could not hold before.
      cachedObject.minDepth = currentDepth;
    }
    io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface unmanagedCopy = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) unmanagedObject;
    io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface realmSource = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) realmObject;
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());

    // Deep copy of recyclableFormats
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$recyclableFormats(null);
    } else {
      RealmList<PackagingFormat> managedrecyclableFormatsList = realmSource.realmGet$recyclableFormats();
      RealmList<PackagingFormat> unmanagedrecyclableFormatsList = new RealmList<PackagingFormat>();
      // The empty list is attached before it is filled, so a cycle that reaches this object again
      // sees the same list instance.
      unmanagedCopy.realmSet$recyclableFormats(unmanagedrecyclableFormatsList);
      int nextDepth = currentDepth + 1;
      int size = managedrecyclableFormatsList.size();
      for (int i = 0; i < size; i++) {
        PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createDetachedCopy(managedrecyclableFormatsList.get(i), nextDepth, maxDepth, cache);
        unmanagedrecyclableFormatsList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Rewrites every column of an existing row from newObject. A null list on newObject stores an
   * empty list, and each child goes through copyOrUpdate with update true, so linked rows are
   * updated too. The given proxy is returned and reads the new values from its row.
   */
  static PackagingMaterial update(Realm realm, PackagingMaterialColumnInfo columnInfo, PackagingMaterial realmObject, PackagingMaterial newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(PackagingMaterial.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.slugColKey, ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) newObject).realmGet$slug());
    builder.addString(columnInfo.nameColKey, ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) newObject).realmGet$name());

    RealmList<PackagingFormat> recyclableFormatsList = ((io_talvilia_android_Core_realm_PackagingMaterialRealmProxyInterface) newObject).realmGet$recyclableFormats();
    if (recyclableFormatsList != null) {
      RealmList<PackagingFormat> recyclableFormatsManagedCopy = new RealmList<PackagingFormat>();
      for (int i = 0; i < recyclableFormatsList.size(); i++) {
        PackagingFormat recyclableFormatsItem = recyclableFormatsList.get(i);
        PackagingFormat cachePackagingFormat = (PackagingFormat) cache.get(recyclableFormatsItem);
        if (cachePackagingFormat != null) {
          recyclableFormatsManagedCopy.add(cachePackagingFormat);
        } else {
          recyclableFormatsManagedCopy.add(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingFormatRealmProxy.PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class), recyclableFormatsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.recyclableFormatsColKey, recyclableFormatsManagedCopy);
    } else {
      builder.addObjectList(columnInfo.recyclableFormatsColKey, new RealmList<PackagingFormat>());
    }

    // Nothing reaches the row until this call; everything added to the builder above is written
    // here in one step.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Sets the thread-local context, constructs a proxy that picks up the row during injection, then
   * clears the context for the next construction on this thread.
   */
  static io_talvilia_android_Core_realm_PackagingMaterialRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(PackagingMaterial.class), false, Collections.<String>emptyList());
    io_talvilia_android_Core_realm_PackagingMaterialRealmProxy obj = new io_talvilia_android_Core_realm_PackagingMaterialRealmProxy();
    objectContext.clear();
    return obj;
  }

  @Override
  public String toString() {
    // When the object is no longer valid, a fixed text is returned instead of reading columns that
    // can no longer be accessed.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PackagingMaterial = proxy[");
    stringBuilder.append("{slug:");
    stringBuilder.append(realmGet$slug());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{recyclableFormats:");
    // The list is shown by size only, for example "RealmList<PackagingFormat>[2]" for two links.
    stringBuilder.append("RealmList<PackagingFormat>[").append(realmGet$recyclableFormats().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash uses the Realm path, table name and object key, so two proxy instances for the same
    // row hash alike. equals also compares the frozen flag and version, which do not affect the
    // hash.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long objKey = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by XOR-ing its high and low halves; for example key 1
    // contributes 1.
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact-class check means a plain PackagingMaterial never equals a proxy, even one with
    // the same slug.
    if (o == null || getClass() != o.getClass()) return false;

    io_talvilia_android_Core_realm_PackagingMaterialRealmProxy aPackagingMaterial = (io_talvilia_android_Core_realm_PackagingMaterialRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aPackagingMaterial.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Proxies of the same row read at different Realm versions compare unequal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aPackagingMaterial.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // The object key is compared last, only after path, frozen state, version and table all match.
    if (proxyState.getRow$realm().getObjectKey() != aPackagingMaterial.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
