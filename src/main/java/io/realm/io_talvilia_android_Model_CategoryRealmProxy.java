/*
 * Maps the Category model onto a Realm table row: each realmGet$/realmSet$ accessor reads or
 * writes one column through a key held in CategoryColumnInfo, with the realm and row kept in
 * ProxyState. Static helpers bring data in by several routes: JSON objects or streams,
 * OsObjectBuilder in copy and update, or direct native table calls in insert and insertOrUpdate,
 * all keyed on the string primary key slug. Links to Category, PackagingFormat and FoodState
 * recurse into the matching helpers and share a per-call cache, so each source object is written
 * once and cycles end. createDetachedCopy reads rows back into unmanaged copies up to a depth
 * limit.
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

public class io_talvilia_android_Model_CategoryRealmProxy extends Category
    implements RealmObjectProxy {

    /**
     * Resolves the column key of each of the sixteen Category properties from the realm's schema,
     * so accessors can address cells by key rather than by name. A separate instance is made per
     * schema; copy and the copy constructor carry the keys over field by field.
     */
    static final class CategoryColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property, assigned once in the schema constructor or copied in
         * copy(ColumnInfo, ColumnInfo); accessors and the insert routines pass them to Row, Table,
         * OsList and OsObjectBuilder calls.
         */
        long slugColKey;
        long nameColKey;
        long childrenColKey;
        long parentColKey;
        long typeColKey;
        long orderColKey;
        long irrelevant_dietsColKey;
        long recommendations_enabledColKey;
        long compatible_labels_slugsColKey;
        long mostCommonPackagingFormatsColKey;
        long countriesColKey;
        long fruits_vegetables_typeColKey;
        long exclusively_fruits_or_vegetablesColKey;
        long product_environmental_footprintColKey;
        long additives_irrelevantColKey;
        long food_stateColKey;

        CategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given to the base class equals the sixteen addColumnDetails calls below
            // and the sixteen properties declared in createExpectedObjectSchemaInfo; adding a
            // property means changing all three together.
            super(16);
            // Looks the class up under the internal name "Category", the same name used by
            // ClassNameHelper, getSimpleClassName and the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Category");
            // Each call passes the same string as Java name and internal column name, so no
            // property is stored under a different column name; the returned key is kept in the
            // matching field.
            this.slugColKey = addColumnDetails("slug", "slug", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.childrenColKey = addColumnDetails("children", "children", objectSchemaInfo);
            this.parentColKey = addColumnDetails("parent", "parent", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.orderColKey = addColumnDetails("order", "order", objectSchemaInfo);
            this.irrelevant_dietsColKey = addColumnDetails("irrelevant_diets", "irrelevant_diets", objectSchemaInfo);
            this.recommendations_enabledColKey = addColumnDetails("recommendations_enabled", "recommendations_enabled", objectSchemaInfo);
            this.compatible_labels_slugsColKey = addColumnDetails("compatible_labels_slugs", "compatible_labels_slugs", objectSchemaInfo);
            this.mostCommonPackagingFormatsColKey = addColumnDetails("mostCommonPackagingFormats", "mostCommonPackagingFormats", objectSchemaInfo);
            this.countriesColKey = addColumnDetails("countries", "countries", objectSchemaInfo);
            this.fruits_vegetables_typeColKey = addColumnDetails("fruits_vegetables_type", "fruits_vegetables_type", objectSchemaInfo);
            this.exclusively_fruits_or_vegetablesColKey = addColumnDetails("exclusively_fruits_or_vegetables", "exclusively_fruits_or_vegetables", objectSchemaInfo);
            this.product_environmental_footprintColKey = addColumnDetails("product_environmental_footprint", "product_environmental_footprint", objectSchemaInfo);
            this.additives_irrelevantColKey = addColumnDetails("additives_irrelevant", "additives_irrelevant", objectSchemaInfo);
            this.food_stateColKey = addColumnDetails("food_state", "food_state", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class takes the mutability flag and
         * copy(src, this) then duplicates every column key.
         */
        CategoryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance would keep all keys at their Java default of
            // zero, since the base constructor does not know the Category-specific fields.
            copy(src, this);
        }

        /**
         * Returns a new column info with the same keys, differing only in the mutability flag
         * passed through to the base class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CategoryColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CategoryColumnInfo src = (CategoryColumnInfo) rawSrc;
            final CategoryColumnInfo dst = (CategoryColumnInfo) rawDst;
            dst.slugColKey = src.slugColKey;
            dst.nameColKey = src.nameColKey;
            dst.childrenColKey = src.childrenColKey;
            dst.parentColKey = src.parentColKey;
            dst.typeColKey = src.typeColKey;
            dst.orderColKey = src.orderColKey;
            dst.irrelevant_dietsColKey = src.irrelevant_dietsColKey;
            dst.recommendations_enabledColKey = src.recommendations_enabledColKey;
            dst.compatible_labels_slugsColKey = src.compatible_labels_slugsColKey;
            dst.mostCommonPackagingFormatsColKey = src.mostCommonPackagingFormatsColKey;
            dst.countriesColKey = src.countriesColKey;
            dst.fruits_vegetables_typeColKey = src.fruits_vegetables_typeColKey;
            dst.exclusively_fruits_or_vegetablesColKey = src.exclusively_fruits_or_vegetablesColKey;
            dst.product_environmental_footprintColKey = src.product_environmental_footprintColKey;
            dst.additives_irrelevantColKey = src.additives_irrelevantColKey;
            dst.food_stateColKey = src.food_stateColKey;
        }
    }

    /**
     * Holds the internal class name under which the Category table is registered, the same string
     * the schema builder and column lookup use.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Category";
    }

    /**
     * Passed as the public-name argument wherever the schema is built, so neither the class nor
     * any property is given a separate public name.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and then shared; getExpectedObjectSchemaInfo hands out
     * this one instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the bound realm's schema; null until realm$injectObjectContext runs, and
     * every accessor dereferences it.
     */
    private CategoryColumnInfo columnInfo;
    /**
     * Binds this proxy to a realm and a row, and carries the construction flags (accept defaults,
     * excluded fields) that change how setters behave while the object is being built.
     */
    private ProxyState<Category> proxyState;
    /**
     * Lazily built wrapper over the children link list; reused on later calls so every caller sees
     * the same RealmList instance for this proxy.
     */
    private RealmList<Category> childrenRealmList;
    /**
     * Lazily built wrappers for the two string value lists, created on the first get and reused
     * afterwards.
     */
    private RealmList<String> irrelevant_dietsRealmList;
    private RealmList<String> compatible_labels_slugsRealmList;
    /**
     * Lazily built wrapper for the PackagingFormat link list, cached the same way as the children
     * list.
     */
    private RealmList<PackagingFormat> mostCommonPackagingFormatsRealmList;

    /**
     * Dereferences proxyState right away, so realm$injectObjectContext must already have run from
     * the thread's object context before this body executes; otherwise this line throws
     * NullPointerException. Marking construction finished switches every setter from the
     * default-value path to the normal checked path.
     */
    io_talvilia_android_Model_CategoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy: column info, realm, row, whether
     * default values are accepted, and which fields to skip. The early return makes a second call
     * a no-op, so state set by the first call is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is a per-thread holder filled by the caller just before construction;
        // reading it after the caller has cleared it would yield no realm and no row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CategoryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Category>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the realm before touching the row so a use on an invalid realm fails before the
     * read. The primary key column is required, so the string read here is the stored slug.
     */
    @SuppressWarnings("cast")
    public String realmGet$slug() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugColKey);
    }

    /**
     * The primary key can only be written while the object is under construction, and even then
     * the value is ignored here because creation routines (createObjectInternal, OsObjectBuilder,
     * createRowWithPrimaryKey) already wrote it. After construction any call throws, whatever the
     * value.
     */
    public void realmSet$slug(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the object is created
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'slug' cannot be changed after object was created.");
    }

    /**
     * Reads the required name column; the cast only restates the type returned by the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Under construction the write is dropped when defaults are not accepted, so a Category field
     * initializer cannot overwrite data; otherwise it is written through the table with the
     * trailing true flag marking it as a default value. Outside construction the realm is
     * validated and the row updated. Null is rejected in both paths because name is required.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Returns the cached wrapper when present; otherwise wraps the row's link list once and caches
     * it, so later calls return the same live list rather than a new object.
     */
    @SuppressWarnings("cast")
    public RealmList<Category> realmGet$children() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childrenRealmList != null) {
            return childrenRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
            childrenRealmList = new RealmList<Category>(Category.class, osList, proxyState.getRealm$realm());
            return childrenRealmList;
        }
    }

    /**
     * Replaces the children link list. During construction it first honours accept-default and
     * excluded-field settings, then turns an unmanaged list into one holding managed items: null
     * and already managed items are kept, unmanaged ones pass through copyToRealmOrUpdate. Unlike
     * the scalar setters, that branch does not return, so it falls through to the shared write
     * below. Outside construction no copying happens, so every item must already be a valid
     * managed Category.
     */
    public void realmSet$children(RealmList<Category> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("children")) {
                return;
            }
            // Only an unmanaged RealmList is rebuilt; a managed list is used as given.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Category> original = value;
                value = new RealmList<Category>();
                for (Category item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Shared write path for both modes. A list of the same length as the stored one is written
        // slot by slot with setRow; any other length clears the stored list and appends. Example:
        // stored 3 links, new list of 3 gives three setRow calls; new list of 2 gives removeAll
        // then two addRow calls; null clears the list and returns.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
        int objects = (value != null) ? value.size() : 0;
        if (value != null && objects == osList.size()) {
            // For lists of equal length, each element is set in place instead of clearing the list.
            int i = 0;
            for (Category linkedObject : value) {
                // Each element is checked before its proxy state is read, since the object key is
                // taken from the element's own row.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (Category linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * A null link returns null; otherwise a fresh proxy for the linked Category row is built
     * through the realm, with default values not accepted and no excluded fields.
     */
    @SuppressWarnings("cast")
    public Category realmGet$parent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Category.class, proxyState.getRow$realm().getLink(columnInfo.parentColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single parent link. The realm is cast to Realm up front on both paths.
     * During construction an excluded field or refused defaults make the call a no-op; an
     * unmanaged parent is first copied or upserted by slug through copyToRealmOrUpdate, then
     * linked with the default flag. Outside construction the value must already be a valid managed
     * Category.
     */
    public void realmSet$parent(Category value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parent")) {
                return;
            }
            if (value != null) {
                final boolean parentIsManaged = RealmObject.isManaged(value);
                if (!parentIsManaged) {
                    value = realm.copyToRealmOrUpdate(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            // Null clears the link rather than throwing, since parent is an optional object link.
            if (value == null) {
                row.nullifyLink(columnInfo.parentColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.parentColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.parentColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the required type column; like name it is never stored as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Same two-mode pattern as realmSet$name: dropped during construction when defaults are
     * refused, written with the default flag otherwise, and a null value throws in either mode
     * because type is required.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    /**
     * The stored long is narrowed to int before boxing, so only the low 32 bits come back; for
     * example a stored 4294967297 reads as 1.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderColKey);
    }

    /**
     * order is required, so null throws in both modes; otherwise the Integer is unboxed and
     * widened to long for the row or table write.
     */
    public void realmSet$order(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'order' to null.");
            }
            row.getTable().setLong(columnInfo.orderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'order' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.orderColKey, value);
    }

    /**
     * Wraps the row's STRING_LIST column on first use and caches the wrapper, so adds made through
     * the returned list go straight to the row.
     */
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$irrelevant_diets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (irrelevant_dietsRealmList != null) {
            return irrelevant_dietsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.irrelevant_dietsColKey, RealmFieldType.STRING_LIST);
            irrelevant_dietsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return irrelevant_dietsRealmList;
        }
    }

    /**
     * Unlike the link-list setters there is no in-place path: the stored list is always cleared,
     * then refilled in order. A null value leaves it empty. A null item throws part-way, after the
     * earlier items were added; for example ["a", null] leaves the list holding only "a". No
     * copying is needed during construction because strings are stored by value.
     */
    public void realmSet$irrelevant_diets(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("irrelevant_diets")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.irrelevant_dietsColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                throw new IllegalArgumentException("Storing 'null' into irrelevant_diets' is not allowed by the schema.");
            }
            osList.addString(item);
        }
    }

    /**
     * The column is required, so the boolean is read directly without a null check and autoboxed.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$recommendations_enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.recommendations_enabledColKey);
    }

    /**
     * Required boolean: null throws in both modes; otherwise it is written with the default flag
     * during construction or straight to the row afterwards.
     */
    public void realmSet$recommendations_enabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommendations_enabled' to null.");
            }
            row.getTable().setBoolean(columnInfo.recommendations_enabledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'recommendations_enabled' to null.");
        }
        proxyState.getRow$realm().setBoolean(columnInfo.recommendations_enabledColKey, value);
    }

    /**
     * Cached wrapper over the second string value list, built the same way as irrelevant_diets.
     */
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$compatible_labels_slugs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (compatible_labels_slugsRealmList != null) {
            return compatible_labels_slugsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.compatible_labels_slugsColKey, RealmFieldType.STRING_LIST);
            compatible_labels_slugsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return compatible_labels_slugsRealmList;
        }
    }

    /**
     * Always clears and refills, in order, with the same null-item rule as
     * realmSet$irrelevant_diets; a null value leaves the list empty.
     */
    public void realmSet$compatible_labels_slugs(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("compatible_labels_slugs")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.compatible_labels_slugsColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                throw new IllegalArgumentException("Storing 'null' into compatible_labels_slugs' is not allowed by the schema.");
            }
            osList.addString(item);
        }
    }

    /**
     * Cached wrapper over the PackagingFormat link list, built on first call like the children
     * list.
     */
    @SuppressWarnings("cast")
    public RealmList<PackagingFormat> realmGet$mostCommonPackagingFormats() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mostCommonPackagingFormatsRealmList != null) {
            return mostCommonPackagingFormatsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mostCommonPackagingFormatsColKey);
            mostCommonPackagingFormatsRealmList = new RealmList<PackagingFormat>(PackagingFormat.class, osList, proxyState.getRealm$realm());
            return mostCommonPackagingFormatsRealmList;
        }
    }

    /**
     * Same steps as realmSet$children applied to PackagingFormat links: during construction an
     * unmanaged list is rebuilt with unmanaged items copied in, then lists of equal length are
     * updated in place and others cleared and refilled, with null leaving the list empty.
     */
    public void realmSet$mostCommonPackagingFormats(RealmList<PackagingFormat> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mostCommonPackagingFormats")) {
                return;
            }
            if (value != null && !value.isManaged()) {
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
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mostCommonPackagingFormatsColKey);
        int objects = (value != null) ? value.size() : 0;
        if (value != null && objects == osList.size()) {
            // For lists of equal length, each element is set in place instead of clearing the list.
            int i = 0;
            for (PackagingFormat linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (PackagingFormat linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * countries is an optional string column, so the read may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$countries() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countriesColKey);
    }

    /**
     * Optional column: null clears the cell with setNull instead of throwing, both during
     * construction (with the default flag) and afterwards.
     */
    public void realmSet$countries(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countriesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.countriesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countriesColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.countriesColKey, value);
        }
    }

    /**
     * Optional string column read directly; null comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$fruits_vegetables_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fruits_vegetables_typeColKey);
    }

    /**
     * Same nullable write pattern as realmSet$countries.
     */
    public void realmSet$fruits_vegetables_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fruits_vegetables_typeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.fruits_vegetables_typeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fruits_vegetables_typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fruits_vegetables_typeColKey, value);
        }
    }

    /**
     * The null check comes first because the column is optional and the boolean read alone cannot
     * report an absent value; null is returned only for a null cell.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$exclusively_fruits_or_vegetables() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.exclusively_fruits_or_vegetablesColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.exclusively_fruits_or_vegetablesColKey);
    }

    /**
     * Nullable boolean: null clears the cell, any other value is stored; during construction both
     * go through the table with the default flag.
     */
    public void realmSet$exclusively_fruits_or_vegetables(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exclusively_fruits_or_vegetablesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.exclusively_fruits_or_vegetablesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exclusively_fruits_or_vegetablesColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.exclusively_fruits_or_vegetablesColKey, value);
        }
    }

    /**
     * Returns null for a null cell, otherwise narrows the stored long to int as realmGet$order
     * does.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$product_environmental_footprint() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.product_environmental_footprintColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.product_environmental_footprintColKey);
    }

    /**
     * Nullable integer: null clears the cell; a value is widened to long for the write.
     */
    public void realmSet$product_environmental_footprint(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.product_environmental_footprintColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.product_environmental_footprintColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.product_environmental_footprintColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.product_environmental_footprintColKey, value);
        }
    }

    /**
     * Optional boolean read with an explicit null check first, as in
     * realmGet$exclusively_fruits_or_vegetables.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$additives_irrelevant() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.additives_irrelevantColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.additives_irrelevantColKey);
    }

    /**
     * Same nullable boolean write pattern as realmSet$exclusively_fruits_or_vegetables.
     */
    public void realmSet$additives_irrelevant(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.additives_irrelevantColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.additives_irrelevantColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.additives_irrelevantColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.additives_irrelevantColKey, value);
        }
    }

    /**
     * Returns null for an empty link; otherwise builds a proxy for the linked FoodState row
     * through the realm, not accepting defaults.
     */
    @SuppressWarnings("cast")
    public FoodState realmGet$food_state() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.food_stateColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(FoodState.class, proxyState.getRow$realm().getLink(columnInfo.food_stateColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$parent for the FoodState link: during construction it honours
     * accept-default and excluded-field settings and first copies an unmanaged value into the
     * realm; otherwise the value must already be a valid managed object. Null clears the link.
     */
    public void realmSet$food_state(FoodState value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("food_state")) {
                return;
            }
            if (value != null) {
                final boolean food_stateIsManaged = RealmObject.isManaged(value);
                if (!food_stateIsManaged) {
                    value = realm.copyToRealmOrUpdate(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.food_stateColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.food_stateColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.food_stateColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.food_stateColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Exposes the binding so other code can read this object's realm and row, as the copy and
     * insert helpers do for linked objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Declares the table layout for the "Category" class: sixteen persisted properties and no
     * computed ones. Order and flags must match CategoryColumnInfo and the accessors: slug is the
     * primary key, name, type, order and recommendations_enabled are required, the two value lists
     * have required elements, and countries through additives_irrelevant are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Category", false, 16, 0);
        // flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "slug", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, true);
        // children and parent link back to Category itself, so a category can reference other rows
        // of its own table.
        builder.addPersistedLinkProperty(NO_ALIAS, "children", RealmFieldType.LIST, "Category");
        builder.addPersistedLinkProperty(NO_ALIAS, "parent", RealmFieldType.OBJECT, "Category");
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "order", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedValueListProperty(NO_ALIAS, "irrelevant_diets", RealmFieldType.STRING_LIST, true);
        builder.addPersistedProperty(NO_ALIAS, "recommendations_enabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedValueListProperty(NO_ALIAS, "compatible_labels_slugs", RealmFieldType.STRING_LIST, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "mostCommonPackagingFormats", RealmFieldType.LIST, "PackagingFormat");
        builder.addPersistedProperty(NO_ALIAS, "countries", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fruits_vegetables_type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "exclusively_fruits_or_vegetables", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "product_environmental_footprint", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "additives_irrelevant", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "food_state", RealmFieldType.OBJECT, "FoodState");
        return builder.build();
    }

    /**
     * Resolves the column keys for the given schema; the result is what the accessors and static
     * helpers cast CategoryColumnInfo from.
     */
    public static CategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CategoryColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Category";
    }

    /**
     * Applies a JSONObject to the realm. With update true an existing row whose slug matches is
     * reused; otherwise a new object is created with the slug from the JSON. Only keys present in
     * the JSON are applied, so absent keys leave existing values untouched. A JSON null is passed
     * to the setter, which throws for required fields. Nested objects and arrays recurse with the
     * same update flag and no shared cache.
     */
    public static Category createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the six link and list fields that may be excluded from default-value writes
        // during creation.
        final List<String> excludeFields = new ArrayList<String>(6);
        io_talvilia_android_Model_CategoryRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Category.class);
            long pkColumnKey = ((CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class)).slugColKey;
            // Stays NO_MATCH when slug is null or missing, because JSONObject.isNull is true for
            // both; such input skips the lookup and is created instead.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("slug")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("slug"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled so the new proxy binds to the found row with defaults
                    // refused; the finally block clears the thread-local even if construction
                    // throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Category.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Model_CategoryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Any link or list field present in the JSON is excluded from default values at
            // creation, since the JSON is about to set it; a Category field initializer therefore
            // cannot create linked objects that would be overwritten right away.
            if (json.has("children")) {
                excludeFields.add("children");
            }
            if (json.has("parent")) {
                excludeFields.add("parent");
            }
            if (json.has("irrelevant_diets")) {
                excludeFields.add("irrelevant_diets");
            }
            if (json.has("compatible_labels_slugs")) {
                excludeFields.add("compatible_labels_slugs");
            }
            if (json.has("mostCommonPackagingFormats")) {
                excludeFields.add("mostCommonPackagingFormats");
            }
            if (json.has("food_state")) {
                excludeFields.add("food_state");
            }
            // has() is tested before isNull() because isNull() is also true for a missing key; a
            // missing slug throws, while an explicit null creates an object with a null primary
            // key.
            if (!json.has("slug")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
            }
            if (json.isNull("slug")) {
                obj = (io_talvilia_android_Model_CategoryRealmProxy) realm.createObjectInternal(Category.class, null, true, excludeFields);
            } else {
                obj = (io_talvilia_android_Model_CategoryRealmProxy) realm.createObjectInternal(Category.class, json.getString("slug"), true, excludeFields);
            }
        }

        // Present keys only: null goes to the setter, which throws here because name is required.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name(json.getString("name"));
            }
        }
        if (json.has("children")) {
            if (json.isNull("children")) {
                obj.realmSet$children(null);
            } else {
                // The existing list is cleared first, then each element is created or updated
                // recursively and appended, so the stored order follows the JSON array.
                obj.realmGet$children().clear();
                JSONArray array = json.getJSONArray("children");
                for (int i = 0; i < array.length(); i++) {
                    Category item = createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$children().add(item);
                }
            }
        }
        if (json.has("parent")) {
            if (json.isNull("parent")) {
                obj.realmSet$parent(null);
            } else {
                // The parent object is itself created or updated from the nested JSON before being
                // linked.
                obj.realmSet$parent(createOrUpdateUsingJsonObject(realm, json.getJSONObject("parent"), update));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type(json.getString("type"));
            }
        }
        if (json.has("order")) {
            if (json.isNull("order")) {
                obj.realmSet$order(null);
            } else {
                // getInt reads the JSON number, which is then boxed for the Integer setter.
                obj.realmSet$order(json.getInt("order"));
            }
        }
        // Value-list fields are handed to ProxyUtils together with the managed list and the update
        // flag.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$irrelevant_diets(), json, "irrelevant_diets", update);
        if (json.has("recommendations_enabled")) {
            if (json.isNull("recommendations_enabled")) {
                obj.realmSet$recommendations_enabled(null);
            } else {
                obj.realmSet$recommendations_enabled(json.getBoolean("recommendations_enabled"));
            }
        }
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$compatible_labels_slugs(), json, "compatible_labels_slugs", update);
        if (json.has("mostCommonPackagingFormats")) {
            if (json.isNull("mostCommonPackagingFormats")) {
                obj.realmSet$mostCommonPackagingFormats(null);
            } else {
                // Cleared and rebuilt from the array, each element going through the
                // PackagingFormat proxy's JSON import.
                obj.realmGet$mostCommonPackagingFormats().clear();
                JSONArray array = json.getJSONArray("mostCommonPackagingFormats");
                for (int i = 0; i < array.length(); i++) {
                    PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$mostCommonPackagingFormats().add(item);
                }
            }
        }
        if (json.has("countries")) {
            if (json.isNull("countries")) {
                obj.realmSet$countries(null);
            } else {
                obj.realmSet$countries(json.getString("countries"));
            }
        }
        if (json.has("fruits_vegetables_type")) {
            if (json.isNull("fruits_vegetables_type")) {
                obj.realmSet$fruits_vegetables_type(null);
            } else {
                obj.realmSet$fruits_vegetables_type(json.getString("fruits_vegetables_type"));
            }
        }
        if (json.has("exclusively_fruits_or_vegetables")) {
            if (json.isNull("exclusively_fruits_or_vegetables")) {
                obj.realmSet$exclusively_fruits_or_vegetables(null);
            } else {
                obj.realmSet$exclusively_fruits_or_vegetables(json.getBoolean("exclusively_fruits_or_vegetables"));
            }
        }
        if (json.has("product_environmental_footprint")) {
            if (json.isNull("product_environmental_footprint")) {
                obj.realmSet$product_environmental_footprint(null);
            } else {
                obj.realmSet$product_environmental_footprint(json.getInt("product_environmental_footprint"));
            }
        }
        if (json.has("additives_irrelevant")) {
            if (json.isNull("additives_irrelevant")) {
                obj.realmSet$additives_irrelevant(null);
            } else {
                obj.realmSet$additives_irrelevant(json.getBoolean("additives_irrelevant"));
            }
        }
        if (json.has("food_state")) {
            if (json.isNull("food_state")) {
                obj.realmSet$food_state(null);
            } else {
                // A non-null food_state is created or updated through the FoodState proxy's JSON
                // import, then linked.
                obj.realmSet$food_state(io_talvilia_android_Core_realm_FoodStateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("food_state"), update));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged Category, then stores it with
     * copyToRealmOrUpdate, so a row with the same slug is updated rather than duplicated. Keys may
     * arrive in any order and unknown keys are skipped. Nested children, parent, packaging formats
     * and food_state are each read and stored recursively before the outer object.
     */
    public static Category createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether a slug key was seen at all, including an explicit null; the check
        // happens only after the whole object has been consumed.
        boolean jsonHasPrimaryKey = false;
        final Category obj = new Category();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("slug")) {
                // peek decides how to read the value; a null token must still be consumed with
                // skipValue, otherwise the next nextName call would land on it.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$slug(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$slug(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$children(null);
                } else {
                    // A fresh list is assigned before the array is read so that realmGet$children
                    // returns a list the loop can append to.
                    obj.realmSet$children(new RealmList<Category>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each child is stored in the realm by the recursive call before being
                        // added to the unmanaged parent's list.
                        Category item = createUsingJsonStream(realm, reader);
                        obj.realmGet$children().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("parent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$parent(null);
                } else {
                    obj.realmSet$parent(createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$type(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$type(null);
                }
            } else if (name.equals("order")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$order(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$order(null);
                }
            } else if (name.equals("irrelevant_diets")) {
                // ProxyUtils consumes the whole value, whether an array or null, and returns the
                // list to assign.
                obj.realmSet$irrelevant_diets(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("recommendations_enabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$recommendations_enabled(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$recommendations_enabled(null);
                }
            } else if (name.equals("compatible_labels_slugs")) {
                obj.realmSet$compatible_labels_slugs(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("mostCommonPackagingFormats")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$mostCommonPackagingFormats(null);
                } else {
                    obj.realmSet$mostCommonPackagingFormats(new RealmList<PackagingFormat>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$mostCommonPackagingFormats().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("countries")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$countries(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$countries(null);
                }
            } else if (name.equals("fruits_vegetables_type")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$fruits_vegetables_type(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$fruits_vegetables_type(null);
                }
            } else if (name.equals("exclusively_fruits_or_vegetables")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$exclusively_fruits_or_vegetables(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$exclusively_fruits_or_vegetables(null);
                }
            } else if (name.equals("product_environmental_footprint")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$product_environmental_footprint(reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$product_environmental_footprint(null);
                }
            } else if (name.equals("additives_irrelevant")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$additives_irrelevant(reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$additives_irrelevant(null);
                }
            } else if (name.equals("food_state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$food_state(null);
                } else {
                    obj.realmSet$food_state(io_talvilia_android_Core_realm_FoodStateRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else {
                // Unrecognised keys are skipped so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A stream without a slug key throws after endObject, so the reader has already moved past
        // the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'slug'.");
        }
        // Nothing is written to the realm for this object until this call; the returned value is
        // the managed instance, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row with defaults refused, so field initializers in Category
     * do not write into the row while the proxy is constructed.
     */
    static io_talvilia_android_Model_CategoryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Category.class), false, Collections.<String> emptyList());
        io_talvilia_android_Model_CategoryRealmProxy obj = new io_talvilia_android_Model_CategoryRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Category for the given object. A live managed object from a realm with the
     * same path comes back unchanged; one from another thread throws; frozen objects and those
     * from other paths are copied. A cache hit returns the earlier result. With update true a row
     * with the same slug is updated, otherwise a new row is created.
     */
    public static Category copyOrUpdate(Realm realm, CategoryColumnInfo columnInfo, Category object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole operation, so a
        // source reached twice, or through a cycle, is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Category) cachedRealmObject;
        }

        io_talvilia_android_Model_CategoryRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Category.class);
            long pkColumnKey = columnInfo.slugColKey;
            // Looks up the target row by the source's slug; only a match allows updating.
            long rowIndex = table.findFirstString(pkColumnKey, object.realmGet$slug());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Model_CategoryRealmProxy();
                    // The proxy is cached before update runs, so nested copies that point back to
                    // this source get this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No matching row: fall back to copy, but update is still passed on so nested
                // objects are upserted.
                canUpdate = false;
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged or foreign Category. Scalar and value-list columns go
     * into an OsObjectBuilder and the row is created in one step; links are set afterwards on the
     * new proxy, each linked object taken from the cache or copied or updated recursively. A cache
     * hit returns the earlier copy without writing anything.
     */
    public static Category copy(Realm realm, CategoryColumnInfo columnInfo, Category newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Category) cachedRealmObject;
        }

        Table table = realm.getTable(Category.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.slugColKey, newObject.realmGet$slug());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());
        builder.addInteger(columnInfo.orderColKey, newObject.realmGet$order());
        builder.addStringList(columnInfo.irrelevant_dietsColKey, newObject.realmGet$irrelevant_diets());
        builder.addBoolean(columnInfo.recommendations_enabledColKey, newObject.realmGet$recommendations_enabled());
        builder.addStringList(columnInfo.compatible_labels_slugsColKey, newObject.realmGet$compatible_labels_slugs());
        builder.addString(columnInfo.countriesColKey, newObject.realmGet$countries());
        builder.addString(columnInfo.fruits_vegetables_typeColKey, newObject.realmGet$fruits_vegetables_type());
        builder.addBoolean(columnInfo.exclusively_fruits_or_vegetablesColKey, newObject.realmGet$exclusively_fruits_or_vegetables());
        builder.addInteger(columnInfo.product_environmental_footprintColKey, newObject.realmGet$product_environmental_footprint());
        builder.addBoolean(columnInfo.additives_irrelevantColKey, newObject.realmGet$additives_irrelevant());

        // Create the underlying object and cache it before setting any object/objectlist references. This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io_talvilia_android_Model_CategoryRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Category> childrenObjList = newObject.realmGet$children();
        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // refilled in source order.
        if (childrenObjList != null) {
            RealmList<Category> childrenRealmList = realmObjectCopy.realmGet$children();
            childrenRealmList.clear();
            for (int i = 0; i < childrenObjList.size(); i++) {
                Category childrenItem = childrenObjList.get(i);
                Category cachechildren = (Category) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    childrenRealmList.add(copyOrUpdate(realm, (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), childrenItem, update, cache, flags));
                }
            }
        }

        Category parentObj = newObject.realmGet$parent();
        if (parentObj == null) {
            // Explicitly clears the link when the source has no parent.
            realmObjectCopy.realmSet$parent(null);
        } else {
            Category cacheparent = (Category) cache.get(parentObj);
            if (cacheparent != null) {
                realmObjectCopy.realmSet$parent(cacheparent);
            } else {
                realmObjectCopy.realmSet$parent(copyOrUpdate(realm, (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), parentObj, update, cache, flags));
            }
        }

        RealmList<PackagingFormat> mostCommonPackagingFormatsObjList = newObject.realmGet$mostCommonPackagingFormats();
        if (mostCommonPackagingFormatsObjList != null) {
            RealmList<PackagingFormat> mostCommonPackagingFormatsRealmList = realmObjectCopy.realmGet$mostCommonPackagingFormats();
            mostCommonPackagingFormatsRealmList.clear();
            for (int i = 0; i < mostCommonPackagingFormatsObjList.size(); i++) {
                PackagingFormat mostCommonPackagingFormatsItem = mostCommonPackagingFormatsObjList.get(i);
                PackagingFormat cachemostCommonPackagingFormats = (PackagingFormat) cache.get(mostCommonPackagingFormatsItem);
                if (cachemostCommonPackagingFormats != null) {
                    mostCommonPackagingFormatsRealmList.add(cachemostCommonPackagingFormats);
                } else {
                    // PackagingFormat items are resolved through that type's own copyOrUpdate with
                    // its own column info.
                    mostCommonPackagingFormatsRealmList.add(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingFormatRealmProxy.PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class), mostCommonPackagingFormatsItem, update, cache, flags));
                }
            }
        }

        FoodState food_stateObj = newObject.realmGet$food_state();
        if (food_stateObj == null) {
            realmObjectCopy.realmSet$food_state(null);
        } else {
            FoodState cachefood_state = (FoodState) cache.get(food_stateObj);
            if (cachefood_state != null) {
                realmObjectCopy.realmSet$food_state(cachefood_state);
            } else {
                // FoodState is resolved through its proxy's copyOrUpdate and linked, or taken from
                // the cache when already handled.
                realmObjectCopy.realmSet$food_state(io_talvilia_android_Core_realm_FoodStateRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FoodStateRealmProxy.FoodStateColumnInfo) realm.getSchema().getColumnInfo(FoodState.class), food_stateObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object through direct native table calls and returns its object key. A live
     * managed object from a realm with the same path is not written; its key is returned. A slug
     * that already exists throws a duplicate-primary-key error; a null slug skips the lookup and
     * creates a row with a null key. Only non-null fields are written, so null fields keep the new
     * row's defaults.
     */
    public static long insert(Realm realm, Category object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Category.class);
        // The native pointer is fetched once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.slugColKey;
        Object primaryKeyValue = object.realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Despite its name, rowIndex holds the new object's key; caching it before links are
        // written lets linked objects that point back here reuse it instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        RealmList<Category> childrenList = object.realmGet$children();
        if (childrenList != null) {
            // A new row starts with empty lists, so items are appended without clearing; each
            // linked child is taken from the cache or inserted recursively.
            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
            for (Category childrenItem : childrenList) {
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    cacheItemIndexchildren = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, childrenItem, cache);
                }
                childrenOsList.addRow(cacheItemIndexchildren);
            }
        }

        Category parentObj = object.realmGet$parent();
        if (parentObj != null) {
            Long cacheparent = cache.get(parentObj);
            if (cacheparent == null) {
                cacheparent = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, parentObj, cache);
            }
            // Links the parent by the object key obtained from the cache or from the recursive
            // insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.parentColKey, rowIndex, cacheparent, false);
        }

        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }

        Integer realmGet$order = object.realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
        }

        RealmList<String> irrelevant_dietsList = object.realmGet$irrelevant_diets();
        if (irrelevant_dietsList != null) {
            // Value-list items are appended in order; a null item is stored with addNull here
            // rather than rejected as realmSet$irrelevant_diets does.
            OsList irrelevant_dietsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.irrelevant_dietsColKey);
            for (String irrelevant_dietsItem : irrelevant_dietsList) {
                if (irrelevant_dietsItem == null) {
                    irrelevant_dietsOsList.addNull();
                } else {
                    irrelevant_dietsOsList.addString(irrelevant_dietsItem);
                }
            }
        }

        Boolean realmGet$recommendations_enabled = object.realmGet$recommendations_enabled();
        if (realmGet$recommendations_enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.recommendations_enabledColKey, rowIndex, realmGet$recommendations_enabled, false);
        }

        RealmList<String> compatible_labels_slugsList = object.realmGet$compatible_labels_slugs();
        if (compatible_labels_slugsList != null) {
            OsList compatible_labels_slugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatible_labels_slugsColKey);
            for (String compatible_labels_slugsItem : compatible_labels_slugsList) {
                if (compatible_labels_slugsItem == null) {
                    compatible_labels_slugsOsList.addNull();
                } else {
                    compatible_labels_slugsOsList.addString(compatible_labels_slugsItem);
                }
            }
        }

        RealmList<PackagingFormat> mostCommonPackagingFormatsList = object.realmGet$mostCommonPackagingFormats();
        if (mostCommonPackagingFormatsList != null) {
            OsList mostCommonPackagingFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mostCommonPackagingFormatsColKey);
            for (PackagingFormat mostCommonPackagingFormatsItem : mostCommonPackagingFormatsList) {
                Long cacheItemIndexmostCommonPackagingFormats = cache.get(mostCommonPackagingFormatsItem);
                if (cacheItemIndexmostCommonPackagingFormats == null) {
                    cacheItemIndexmostCommonPackagingFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, mostCommonPackagingFormatsItem, cache);
                }
                mostCommonPackagingFormatsOsList.addRow(cacheItemIndexmostCommonPackagingFormats);
            }
        }

        String realmGet$countries = object.realmGet$countries();
        if (realmGet$countries != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, rowIndex, realmGet$countries, false);
        }

        String realmGet$fruits_vegetables_type = object.realmGet$fruits_vegetables_type();
        if (realmGet$fruits_vegetables_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fruits_vegetables_typeColKey, rowIndex, realmGet$fruits_vegetables_type, false);
        }

        Boolean realmGet$exclusively_fruits_or_vegetables = object.realmGet$exclusively_fruits_or_vegetables();
        if (realmGet$exclusively_fruits_or_vegetables != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.exclusively_fruits_or_vegetablesColKey, rowIndex, realmGet$exclusively_fruits_or_vegetables, false);
        }

        Integer realmGet$product_environmental_footprint = object.realmGet$product_environmental_footprint();
        if (realmGet$product_environmental_footprint != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.product_environmental_footprintColKey, rowIndex, realmGet$product_environmental_footprint, false);
        }

        Boolean realmGet$additives_irrelevant = object.realmGet$additives_irrelevant();
        if (realmGet$additives_irrelevant != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.additives_irrelevantColKey, rowIndex, realmGet$additives_irrelevant, false);
        }

        FoodState food_stateObj = object.realmGet$food_state();
        if (food_stateObj != null) {
            Long cachefood_state = cache.get(food_stateObj);
            if (cachefood_state == null) {
                cachefood_state = io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, food_stateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.food_stateColKey, rowIndex, cachefood_state, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table, column info and pointer are looked up once for all objects.
     * Objects already in the cache are skipped, and live managed objects from the same realm path
     * are only recorded with their own key. Every other object follows the single insert's rules,
     * including the duplicate-slug error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.slugColKey;
        Category object = null;
        while (objects.hasNext()) {
            object = (Category) objects.next();
            // The cache is shared across the batch and with recursive inserts, so an object
            // inserted earlier as a child or parent is not inserted twice.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = object.realmGet$slug();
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
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }

            RealmList<Category> childrenList = object.realmGet$children();
            if (childrenList != null) {
                OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
                for (Category childrenItem : childrenList) {
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexchildren);
                }
            }

            Category parentObj = object.realmGet$parent();
            if (parentObj != null) {
                Long cacheparent = cache.get(parentObj);
                if (cacheparent == null) {
                    cacheparent = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, parentObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentColKey, rowIndex, cacheparent, false);
            }

            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            }

            Integer realmGet$order = object.realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
            }

            RealmList<String> irrelevant_dietsList = object.realmGet$irrelevant_diets();
            if (irrelevant_dietsList != null) {
                OsList irrelevant_dietsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.irrelevant_dietsColKey);
                for (String irrelevant_dietsItem : irrelevant_dietsList) {
                    if (irrelevant_dietsItem == null) {
                        irrelevant_dietsOsList.addNull();
                    } else {
                        irrelevant_dietsOsList.addString(irrelevant_dietsItem);
                    }
                }
            }

            Boolean realmGet$recommendations_enabled = object.realmGet$recommendations_enabled();
            if (realmGet$recommendations_enabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.recommendations_enabledColKey, rowIndex, realmGet$recommendations_enabled, false);
            }

            RealmList<String> compatible_labels_slugsList = object.realmGet$compatible_labels_slugs();
            if (compatible_labels_slugsList != null) {
                OsList compatible_labels_slugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatible_labels_slugsColKey);
                for (String compatible_labels_slugsItem : compatible_labels_slugsList) {
                    if (compatible_labels_slugsItem == null) {
                        compatible_labels_slugsOsList.addNull();
                    } else {
                        compatible_labels_slugsOsList.addString(compatible_labels_slugsItem);
                    }
                }
            }

            RealmList<PackagingFormat> mostCommonPackagingFormatsList = object.realmGet$mostCommonPackagingFormats();
            if (mostCommonPackagingFormatsList != null) {
                OsList mostCommonPackagingFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mostCommonPackagingFormatsColKey);
                for (PackagingFormat mostCommonPackagingFormatsItem : mostCommonPackagingFormatsList) {
                    Long cacheItemIndexmostCommonPackagingFormats = cache.get(mostCommonPackagingFormatsItem);
                    if (cacheItemIndexmostCommonPackagingFormats == null) {
                        cacheItemIndexmostCommonPackagingFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insert(realm, mostCommonPackagingFormatsItem, cache);
                    }
                    mostCommonPackagingFormatsOsList.addRow(cacheItemIndexmostCommonPackagingFormats);
                }
            }

            String realmGet$countries = object.realmGet$countries();
            if (realmGet$countries != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, rowIndex, realmGet$countries, false);
            }

            String realmGet$fruits_vegetables_type = object.realmGet$fruits_vegetables_type();
            if (realmGet$fruits_vegetables_type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fruits_vegetables_typeColKey, rowIndex, realmGet$fruits_vegetables_type, false);
            }

            Boolean realmGet$exclusively_fruits_or_vegetables = object.realmGet$exclusively_fruits_or_vegetables();
            if (realmGet$exclusively_fruits_or_vegetables != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.exclusively_fruits_or_vegetablesColKey, rowIndex, realmGet$exclusively_fruits_or_vegetables, false);
            }

            Integer realmGet$product_environmental_footprint = object.realmGet$product_environmental_footprint();
            if (realmGet$product_environmental_footprint != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.product_environmental_footprintColKey, rowIndex, realmGet$product_environmental_footprint, false);
            }

            Boolean realmGet$additives_irrelevant = object.realmGet$additives_irrelevant();
            if (realmGet$additives_irrelevant != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.additives_irrelevantColKey, rowIndex, realmGet$additives_irrelevant, false);
            }

            FoodState food_stateObj = object.realmGet$food_state();
            if (food_stateObj != null) {
                Long cachefood_state = cache.get(food_stateObj);
                if (cachefood_state == null) {
                    cachefood_state = io_talvilia_android_Core_realm_FoodStateRealmProxy.insert(realm, food_stateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.food_stateColKey, rowIndex, cachefood_state, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same slug is reused rather than rejected. Every
     * field is written, with null values clearing cells and links, so the row ends up mirroring
     * the object; value lists are always rebuilt and link lists are updated in place when lengths
     * match. Returns the object key.
     */
    public static long insertOrUpdate(Realm realm, Category object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.slugColKey;
        Object primaryKeyValue = object.realmGet$slug();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // A null name is written as a null cell here rather than rejected as in realmSet$name.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }

        OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
        RealmList<Category> childrenList = object.realmGet$children();
        // Equal lengths are written slot by slot with setRow; otherwise the list is cleared and
        // refilled. Example: stored 2 children, object with 2 gives two setRow calls; object with
        // 0 or a null list leaves the stored list empty.
        if (childrenList != null && childrenList.size() == childrenOsList.size()) {
            // For lists of equal length, each element is set in place instead of clearing the list.
            int objectCount = childrenList.size();
            for (int i = 0; i < objectCount; i++) {
                Category childrenItem = childrenList.get(i);
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    cacheItemIndexchildren = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                }
                childrenOsList.setRow(i, cacheItemIndexchildren);
            }
        } else {
            childrenOsList.removeAll();
            if (childrenList != null) {
                for (Category childrenItem : childrenList) {
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexchildren);
                }
            }
        }

        Category parentObj = object.realmGet$parent();
        if (parentObj != null) {
            Long cacheparent = cache.get(parentObj);
            if (cacheparent == null) {
                cacheparent = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, parentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentColKey, rowIndex, cacheparent, false);
        } else {
            // A null parent clears the stored link, so a value set earlier does not survive the
            // update.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentColKey, rowIndex);
        }

        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }

        Integer realmGet$order = object.realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderColKey, rowIndex, false);
        }

        OsList irrelevant_dietsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.irrelevant_dietsColKey);
        // Value lists are cleared every time before being refilled, whatever their length.
        irrelevant_dietsOsList.removeAll();
        RealmList<String> irrelevant_dietsList = object.realmGet$irrelevant_diets();
        if (irrelevant_dietsList != null) {
            for (String irrelevant_dietsItem : irrelevant_dietsList) {
                if (irrelevant_dietsItem == null) {
                    irrelevant_dietsOsList.addNull();
                } else {
                    irrelevant_dietsOsList.addString(irrelevant_dietsItem);
                }
            }
        }

        Boolean realmGet$recommendations_enabled = object.realmGet$recommendations_enabled();
        if (realmGet$recommendations_enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.recommendations_enabledColKey, rowIndex, realmGet$recommendations_enabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recommendations_enabledColKey, rowIndex, false);
        }

        OsList compatible_labels_slugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatible_labels_slugsColKey);
        compatible_labels_slugsOsList.removeAll();
        RealmList<String> compatible_labels_slugsList = object.realmGet$compatible_labels_slugs();
        if (compatible_labels_slugsList != null) {
            for (String compatible_labels_slugsItem : compatible_labels_slugsList) {
                if (compatible_labels_slugsItem == null) {
                    compatible_labels_slugsOsList.addNull();
                } else {
                    compatible_labels_slugsOsList.addString(compatible_labels_slugsItem);
                }
            }
        }

        OsList mostCommonPackagingFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mostCommonPackagingFormatsColKey);
        RealmList<PackagingFormat> mostCommonPackagingFormatsList = object.realmGet$mostCommonPackagingFormats();
        // Same in-place versus rebuild choice as the children list, recursing through the
        // PackagingFormat proxy's insertOrUpdate.
        if (mostCommonPackagingFormatsList != null && mostCommonPackagingFormatsList.size() == mostCommonPackagingFormatsOsList.size()) {
            // For lists of equal length, each element is set in place instead of clearing the list.
            int objectCount = mostCommonPackagingFormatsList.size();
            for (int i = 0; i < objectCount; i++) {
                PackagingFormat mostCommonPackagingFormatsItem = mostCommonPackagingFormatsList.get(i);
                Long cacheItemIndexmostCommonPackagingFormats = cache.get(mostCommonPackagingFormatsItem);
                if (cacheItemIndexmostCommonPackagingFormats == null) {
                    cacheItemIndexmostCommonPackagingFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, mostCommonPackagingFormatsItem, cache);
                }
                mostCommonPackagingFormatsOsList.setRow(i, cacheItemIndexmostCommonPackagingFormats);
            }
        } else {
            mostCommonPackagingFormatsOsList.removeAll();
            if (mostCommonPackagingFormatsList != null) {
                for (PackagingFormat mostCommonPackagingFormatsItem : mostCommonPackagingFormatsList) {
                    Long cacheItemIndexmostCommonPackagingFormats = cache.get(mostCommonPackagingFormatsItem);
                    if (cacheItemIndexmostCommonPackagingFormats == null) {
                        cacheItemIndexmostCommonPackagingFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, mostCommonPackagingFormatsItem, cache);
                    }
                    mostCommonPackagingFormatsOsList.addRow(cacheItemIndexmostCommonPackagingFormats);
                }
            }
        }

        String realmGet$countries = object.realmGet$countries();
        if (realmGet$countries != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, rowIndex, realmGet$countries, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countriesColKey, rowIndex, false);
        }

        String realmGet$fruits_vegetables_type = object.realmGet$fruits_vegetables_type();
        if (realmGet$fruits_vegetables_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fruits_vegetables_typeColKey, rowIndex, realmGet$fruits_vegetables_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fruits_vegetables_typeColKey, rowIndex, false);
        }

        Boolean realmGet$exclusively_fruits_or_vegetables = object.realmGet$exclusively_fruits_or_vegetables();
        if (realmGet$exclusively_fruits_or_vegetables != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.exclusively_fruits_or_vegetablesColKey, rowIndex, realmGet$exclusively_fruits_or_vegetables, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exclusively_fruits_or_vegetablesColKey, rowIndex, false);
        }

        Integer realmGet$product_environmental_footprint = object.realmGet$product_environmental_footprint();
        if (realmGet$product_environmental_footprint != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.product_environmental_footprintColKey, rowIndex, realmGet$product_environmental_footprint, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.product_environmental_footprintColKey, rowIndex, false);
        }

        Boolean realmGet$additives_irrelevant = object.realmGet$additives_irrelevant();
        if (realmGet$additives_irrelevant != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.additives_irrelevantColKey, rowIndex, realmGet$additives_irrelevant, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.additives_irrelevantColKey, rowIndex, false);
        }

        FoodState food_stateObj = object.realmGet$food_state();
        if (food_stateObj != null) {
            Long cachefood_state = cache.get(food_stateObj);
            if (cachefood_state == null) {
                cachefood_state = io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, food_stateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.food_stateColKey, rowIndex, cachefood_state, false);
        } else {
            // A null food_state clears the link, matching the other nullable fields in this
            // routine.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.food_stateColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the lookups hoisted out of the loop; it skips cached
     * objects, records same-realm managed objects by key, and otherwise upserts each one by slug
     * exactly as the single version does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Category.class);
        long tableNativePtr = table.getNativePtr();
        CategoryColumnInfo columnInfo = (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class);
        long pkColumnKey = columnInfo.slugColKey;
        Category object = null;
        while (objects.hasNext()) {
            object = (Category) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = object.realmGet$slug();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }

            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
            RealmList<Category> childrenList = object.realmGet$children();
            // Same rule as the single version: slot-by-slot writes when the lengths match,
            // otherwise clear and append.
            if (childrenList != null && childrenList.size() == childrenOsList.size()) {
                int objectCount = childrenList.size();
                for (int i = 0; i < objectCount; i++) {
                    Category childrenItem = childrenList.get(i);
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.setRow(i, cacheItemIndexchildren);
                }
            } else {
                childrenOsList.removeAll();
                if (childrenList != null) {
                    for (Category childrenItem : childrenList) {
                        Long cacheItemIndexchildren = cache.get(childrenItem);
                        if (cacheItemIndexchildren == null) {
                            cacheItemIndexchildren = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, childrenItem, cache);
                        }
                        childrenOsList.addRow(cacheItemIndexchildren);
                    }
                }
            }

            Category parentObj = object.realmGet$parent();
            if (parentObj != null) {
                Long cacheparent = cache.get(parentObj);
                if (cacheparent == null) {
                    cacheparent = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, parentObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.parentColKey, rowIndex, cacheparent, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.parentColKey, rowIndex);
            }

            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
            }

            Integer realmGet$order = object.realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderColKey, rowIndex, false);
            }

            OsList irrelevant_dietsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.irrelevant_dietsColKey);
            irrelevant_dietsOsList.removeAll();
            RealmList<String> irrelevant_dietsList = object.realmGet$irrelevant_diets();
            if (irrelevant_dietsList != null) {
                for (String irrelevant_dietsItem : irrelevant_dietsList) {
                    if (irrelevant_dietsItem == null) {
                        irrelevant_dietsOsList.addNull();
                    } else {
                        irrelevant_dietsOsList.addString(irrelevant_dietsItem);
                    }
                }
            }

            Boolean realmGet$recommendations_enabled = object.realmGet$recommendations_enabled();
            if (realmGet$recommendations_enabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.recommendations_enabledColKey, rowIndex, realmGet$recommendations_enabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recommendations_enabledColKey, rowIndex, false);
            }

            OsList compatible_labels_slugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.compatible_labels_slugsColKey);
            compatible_labels_slugsOsList.removeAll();
            RealmList<String> compatible_labels_slugsList = object.realmGet$compatible_labels_slugs();
            if (compatible_labels_slugsList != null) {
                for (String compatible_labels_slugsItem : compatible_labels_slugsList) {
                    if (compatible_labels_slugsItem == null) {
                        compatible_labels_slugsOsList.addNull();
                    } else {
                        compatible_labels_slugsOsList.addString(compatible_labels_slugsItem);
                    }
                }
            }

            OsList mostCommonPackagingFormatsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mostCommonPackagingFormatsColKey);
            RealmList<PackagingFormat> mostCommonPackagingFormatsList = object.realmGet$mostCommonPackagingFormats();
            if (mostCommonPackagingFormatsList != null && mostCommonPackagingFormatsList.size() == mostCommonPackagingFormatsOsList.size()) {
                int objectCount = mostCommonPackagingFormatsList.size();
                for (int i = 0; i < objectCount; i++) {
                    PackagingFormat mostCommonPackagingFormatsItem = mostCommonPackagingFormatsList.get(i);
                    Long cacheItemIndexmostCommonPackagingFormats = cache.get(mostCommonPackagingFormatsItem);
                    if (cacheItemIndexmostCommonPackagingFormats == null) {
                        cacheItemIndexmostCommonPackagingFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, mostCommonPackagingFormatsItem, cache);
                    }
                    mostCommonPackagingFormatsOsList.setRow(i, cacheItemIndexmostCommonPackagingFormats);
                }
            } else {
                mostCommonPackagingFormatsOsList.removeAll();
                if (mostCommonPackagingFormatsList != null) {
                    for (PackagingFormat mostCommonPackagingFormatsItem : mostCommonPackagingFormatsList) {
                        Long cacheItemIndexmostCommonPackagingFormats = cache.get(mostCommonPackagingFormatsItem);
                        if (cacheItemIndexmostCommonPackagingFormats == null) {
                            cacheItemIndexmostCommonPackagingFormats = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.insertOrUpdate(realm, mostCommonPackagingFormatsItem, cache);
                        }
                        mostCommonPackagingFormatsOsList.addRow(cacheItemIndexmostCommonPackagingFormats);
                    }
                }
            }

            String realmGet$countries = object.realmGet$countries();
            if (realmGet$countries != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, rowIndex, realmGet$countries, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countriesColKey, rowIndex, false);
            }

            String realmGet$fruits_vegetables_type = object.realmGet$fruits_vegetables_type();
            if (realmGet$fruits_vegetables_type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fruits_vegetables_typeColKey, rowIndex, realmGet$fruits_vegetables_type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fruits_vegetables_typeColKey, rowIndex, false);
            }

            Boolean realmGet$exclusively_fruits_or_vegetables = object.realmGet$exclusively_fruits_or_vegetables();
            if (realmGet$exclusively_fruits_or_vegetables != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.exclusively_fruits_or_vegetablesColKey, rowIndex, realmGet$exclusively_fruits_or_vegetables, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.exclusively_fruits_or_vegetablesColKey, rowIndex, false);
            }

            Integer realmGet$product_environmental_footprint = object.realmGet$product_environmental_footprint();
            if (realmGet$product_environmental_footprint != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.product_environmental_footprintColKey, rowIndex, realmGet$product_environmental_footprint, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.product_environmental_footprintColKey, rowIndex, false);
            }

            Boolean realmGet$additives_irrelevant = object.realmGet$additives_irrelevant();
            if (realmGet$additives_irrelevant != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.additives_irrelevantColKey, rowIndex, realmGet$additives_irrelevant, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.additives_irrelevantColKey, rowIndex, false);
            }

            FoodState food_stateObj = object.realmGet$food_state();
            if (food_stateObj != null) {
                Long cachefood_state = cache.get(food_stateObj);
                if (cachefood_state == null) {
                    cachefood_state = io_talvilia_android_Core_realm_FoodStateRealmProxy.insertOrUpdate(realm, food_stateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.food_stateColKey, rowIndex, cachefood_state, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.food_stateColKey, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Category, following links to maxDepth. Depth 0 is the
     * starting object; at currentDepth equal to maxDepth link lists are set to null, and single
     * links resolve to null because their recursion starts beyond the limit. Example with maxDepth
     * 1: the root's children are copied, but each child gets null children and a null parent.
     */
    public static Category createDetachedCopy(Category realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Stops past the depth limit or at a null link, so the caller stores null for that
        // reference.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Category unmanagedObject;
        // The cache keeps one unmanaged copy per source along with the shallowest depth it was
        // built at, so shared and cyclic references map to the same copy.
        if (cachedObject == null) {
            unmanagedObject = new Category();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Category)cachedObject.object;
            }
            unmanagedObject = (Category)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The cast requires realmObject to be a managed proxy.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        Category unmanagedCopy = unmanagedObject;
        Category realmSource = realmObject;
        unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of children
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$children(null);
        } else {
            // Each child is copied one level deeper into a new unmanaged list in source order; a
            // child beyond the limit is added as null.
            RealmList<Category> managedchildrenList = realmSource.realmGet$children();
            RealmList<Category> unmanagedchildrenList = new RealmList<Category>();
            unmanagedCopy.realmSet$children(unmanagedchildrenList);
            int nextDepth = currentDepth + 1;
            int size = managedchildrenList.size();
            for (int i = 0; i < size; i++) {
                Category item = createDetachedCopy(managedchildrenList.get(i), nextDepth, maxDepth, cache);
                unmanagedchildrenList.add(item);
            }
        }

        // Deep copy of parent
        unmanagedCopy.realmSet$parent(createDetachedCopy(realmSource.realmGet$parent(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());
        // Value lists are copied in full at every depth, since they hold plain strings and no
        // links.
        unmanagedCopy.realmSet$irrelevant_diets(new RealmList<String>());
        unmanagedCopy.realmGet$irrelevant_diets().addAll(realmSource.realmGet$irrelevant_diets());
        unmanagedCopy.realmSet$recommendations_enabled(realmSource.realmGet$recommendations_enabled());
        unmanagedCopy.realmSet$compatible_labels_slugs(new RealmList<String>());
        unmanagedCopy.realmGet$compatible_labels_slugs().addAll(realmSource.realmGet$compatible_labels_slugs());

        // Deep copy of mostCommonPackagingFormats
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mostCommonPackagingFormats(null);
        } else {
            // Same depth rule as children: copied into a new unmanaged list below the limit, null
            // at the limit.
            RealmList<PackagingFormat> managedmostCommonPackagingFormatsList = realmSource.realmGet$mostCommonPackagingFormats();
            RealmList<PackagingFormat> unmanagedmostCommonPackagingFormatsList = new RealmList<PackagingFormat>();
            unmanagedCopy.realmSet$mostCommonPackagingFormats(unmanagedmostCommonPackagingFormatsList);
            int nextDepth = currentDepth + 1;
            int size = managedmostCommonPackagingFormatsList.size();
            for (int i = 0; i < size; i++) {
                PackagingFormat item = io_talvilia_android_Core_realm_PackagingFormatRealmProxy.createDetachedCopy(managedmostCommonPackagingFormatsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmostCommonPackagingFormatsList.add(item);
            }
        }

        unmanagedCopy.realmSet$countries(realmSource.realmGet$countries());
        unmanagedCopy.realmSet$fruits_vegetables_type(realmSource.realmGet$fruits_vegetables_type());
        unmanagedCopy.realmSet$exclusively_fruits_or_vegetables(realmSource.realmGet$exclusively_fruits_or_vegetables());
        unmanagedCopy.realmSet$product_environmental_footprint(realmSource.realmGet$product_environmental_footprint());
        unmanagedCopy.realmSet$additives_irrelevant(realmSource.realmGet$additives_irrelevant());

        // Deep copy of food_state
        unmanagedCopy.realmSet$food_state(io_talvilia_android_Core_realm_FoodStateRealmProxy.createDetachedCopy(realmSource.realmGet$food_state(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with the values of newObject by building a full object
     * description and applying it with updateExistingTopLevelObject. Every column is supplied:
     * null link lists become empty lists and null single links become null. Nested objects are
     * taken from the cache or upserted recursively with update forced to true. Returns the proxy
     * passed in, which copyOrUpdate cached earlier.
     */
    static Category update(Realm realm, CategoryColumnInfo columnInfo, Category realmObject, Category newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Category.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The slug is supplied too, so the builder can match the row to update by primary key.
        builder.addString(columnInfo.slugColKey, newObject.realmGet$slug());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());

        // Update the field `children` using the new values from `newObject`
        RealmList<Category> childrenObjList = newObject.realmGet$children();
        if (childrenObjList != null) {
            RealmList<Category> childrenManagedCopy = new RealmList<Category>();
            for (int i = 0; i < childrenObjList.size(); i++) {
                Category childrenItem = childrenObjList.get(i);
                Category cachechildren = (Category) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenManagedCopy.add(cachechildren);
                } else {
                    childrenManagedCopy.add(copyOrUpdate(realm, (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), childrenItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.childrenColKey, childrenManagedCopy);
        } else {
            // A null source list is written as an empty list, so previously stored children are
            // removed.
            builder.addObjectList(columnInfo.childrenColKey, new RealmList<Category>());
        }

        // Update the field `parent` using the new values from `newObject`
        Category parentObj = newObject.realmGet$parent();
        if (parentObj == null) {
            // A null parent is written as null, clearing any link stored before.
            builder.addNull(columnInfo.parentColKey);
        } else {
            Category cacheparent = (Category) cache.get(parentObj);
            if (cacheparent != null) {
                builder.addObject(columnInfo.parentColKey, cacheparent);
            } else {
                builder.addObject(columnInfo.parentColKey, copyOrUpdate(realm, (CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), parentObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.typeColKey, newObject.realmGet$type());
        builder.addInteger(columnInfo.orderColKey, newObject.realmGet$order());
        builder.addStringList(columnInfo.irrelevant_dietsColKey, newObject.realmGet$irrelevant_diets());
        builder.addBoolean(columnInfo.recommendations_enabledColKey, newObject.realmGet$recommendations_enabled());
        builder.addStringList(columnInfo.compatible_labels_slugsColKey, newObject.realmGet$compatible_labels_slugs());

        // Update the field `mostCommonPackagingFormats` using the new values from `newObject`
        RealmList<PackagingFormat> mostCommonPackagingFormatsObjList = newObject.realmGet$mostCommonPackagingFormats();
        if (mostCommonPackagingFormatsObjList != null) {
            RealmList<PackagingFormat> mostCommonPackagingFormatsManagedCopy = new RealmList<PackagingFormat>();
            for (int i = 0; i < mostCommonPackagingFormatsObjList.size(); i++) {
                PackagingFormat mostCommonPackagingFormatsItem = mostCommonPackagingFormatsObjList.get(i);
                PackagingFormat cachemostCommonPackagingFormats = (PackagingFormat) cache.get(mostCommonPackagingFormatsItem);
                if (cachemostCommonPackagingFormats != null) {
                    mostCommonPackagingFormatsManagedCopy.add(cachemostCommonPackagingFormats);
                } else {
                    mostCommonPackagingFormatsManagedCopy.add(io_talvilia_android_Core_realm_PackagingFormatRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_PackagingFormatRealmProxy.PackagingFormatColumnInfo) realm.getSchema().getColumnInfo(PackagingFormat.class), mostCommonPackagingFormatsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.mostCommonPackagingFormatsColKey, mostCommonPackagingFormatsManagedCopy);
        } else {
            // Same rule as children: a null source list empties the stored packaging formats.
            builder.addObjectList(columnInfo.mostCommonPackagingFormatsColKey, new RealmList<PackagingFormat>());
        }

        builder.addString(columnInfo.countriesColKey, newObject.realmGet$countries());
        builder.addString(columnInfo.fruits_vegetables_typeColKey, newObject.realmGet$fruits_vegetables_type());
        builder.addBoolean(columnInfo.exclusively_fruits_or_vegetablesColKey, newObject.realmGet$exclusively_fruits_or_vegetables());
        builder.addInteger(columnInfo.product_environmental_footprintColKey, newObject.realmGet$product_environmental_footprint());
        builder.addBoolean(columnInfo.additives_irrelevantColKey, newObject.realmGet$additives_irrelevant());

        // Update the field `food_state` using the new values from `newObject`
        FoodState food_stateObj = newObject.realmGet$food_state();
        if (food_stateObj == null) {
            builder.addNull(columnInfo.food_stateColKey);
        } else {
            FoodState cachefood_state = (FoodState) cache.get(food_stateObj);
            if (cachefood_state != null) {
                builder.addObject(columnInfo.food_stateColKey, cachefood_state);
            } else {
                builder.addObject(columnInfo.food_stateColKey, io_talvilia_android_Core_realm_FoodStateRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_FoodStateRealmProxy.FoodStateColumnInfo) realm.getSchema().getColumnInfo(FoodState.class), food_stateObj, true, cache, flags));
            }
        }

        // All columns collected above are written to the existing row at once.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders every field in declaration order; lists are shown only by type and size and links
     * only by type name or "null", so related objects are not expanded. Example: "Category =
     * proxy[{slug:a},{name:b},{children:RealmList<Category>[2]},...]". An invalid object returns
     * the fixed text instead.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Category = proxy[");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append("RealmList<Category>[").append(realmGet$children().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent:");
        stringBuilder.append(realmGet$parent() != null ? "Category" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{irrelevant_diets:");
        stringBuilder.append("RealmList<String>[").append(realmGet$irrelevant_diets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendations_enabled:");
        stringBuilder.append(realmGet$recommendations_enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{compatible_labels_slugs:");
        stringBuilder.append("RealmList<String>[").append(realmGet$compatible_labels_slugs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostCommonPackagingFormats:");
        stringBuilder.append("RealmList<PackagingFormat>[").append(realmGet$mostCommonPackagingFormats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countries:");
        stringBuilder.append(realmGet$countries() != null ? realmGet$countries() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fruits_vegetables_type:");
        stringBuilder.append(realmGet$fruits_vegetables_type() != null ? realmGet$fruits_vegetables_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exclusively_fruits_or_vegetables:");
        stringBuilder.append(realmGet$exclusively_fruits_or_vegetables() != null ? realmGet$exclusively_fruits_or_vegetables() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product_environmental_footprint:");
        stringBuilder.append(realmGet$product_environmental_footprint() != null ? realmGet$product_environmental_footprint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{additives_irrelevant:");
        stringBuilder.append(realmGet$additives_irrelevant() != null ? realmGet$additives_irrelevant() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{food_state:");
        stringBuilder.append(realmGet$food_state() != null ? "FoodState" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the object's identity (realm path, table name and object key) rather than its field
     * values, so the hash does not change when fields are edited. The key is folded into an int by
     * XOR of its high and low 32 bits; for example key 5 contributes 5.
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

    /**
     * Two proxies are equal only when they refer to the same row of the same table in a realm with
     * the same path, the same frozen state and the same version ID; field values are never
     * compared. Proxies for one row taken at different versions therefore compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Model_CategoryRealmProxy aCategory = (io_talvilia_android_Model_CategoryRealmProxy)o;

        // otherRealm holds this proxy's realm and thisRealm the argument's; each comparison below
        // is symmetric, so the naming does not change the result.
        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aCategory.proxyState.getRealm$realm();
        String path1 = otherRealm.getPath();
        String path2 = thisRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Table name and object key are compared only when both realms are at the same version;
        // otherwise the method falls through to false.
        if (otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            String name1 = proxyState.getRow$realm().getTable().getName();
            String name2 = aCategory.proxyState.getRow$realm().getTable().getName();
            if (name1 == null ? name2 != null : !name1.equals(name2)) return false;

            if (proxyState.getRow$realm().getObjectKey() != aCategory.proxyState.getRow$realm().getObjectKey()) return false;

            return true;
        }

        return false;
    }
}
