/*
 * Stores and loads CosmeticsAllegation objects in a Realm table of 19 columns. The nested
 * ColumnInfo resolves the native key of each column, and the proxy overrides every
 * realmGet$/realmSet$ accessor so that it reads or writes the bound Row instead of Java fields. A
 * proxy is bound by setting the thread-local BaseRealm.objectContext before construction and
 * clearing it afterwards; realm$injectObjectContext reads that context. Static helpers bring data
 * in from a JSONObject, from a streamed JsonReader, through OsObjectBuilder copy or update, or by
 * direct native insert and insertOrUpdate. createDetachedCopy copies data out to a chosen depth,
 * and each helper recurses into the Category proxy for the categories list.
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
import io.talvilia.android.Core.realm.CosmeticsAllegation;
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
 * Managed form of CosmeticsAllegation. Every field accessor is overridden so that reads and writes
 * go to the Row held in proxyState. Each accessor first calls checkIfValid on the owning Realm, so
 * a rejected Realm is reported at the accessor before any column is touched.
 */
public class io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy extends CosmeticsAllegation
    implements RealmObjectProxy {

    /**
     * Holds the native column key for each persisted property, looked up by property name once per
     * schema. Accessors and the static copy and insert helpers index the row only through these
     * keys. A new property therefore needs a key field here, a lookup in the schema constructor
     * and a line in copy(ColumnInfo, ColumnInfo).
     */
    static final class CosmeticsAllegationColumnInfo extends ColumnInfo {
        /**
         * Key of the integer primary-key column. Every lookup by id (findFirstLong,
         * nativeFindFirstInt, createRowWithPrimaryKey) and the builder's addInteger go through it.
         */
        long idColKey;
        long name_frColKey;
        long name_enColKey;
        long name_esColKey;
        long name_itColKey;
        long name_deColKey;
        long iconNameColKey;
        long teaser_enColKey;
        long teaser_frColKey;
        long teaser_esColKey;
        long teaser_itColKey;
        long teaser_deColKey;
        long body_enColKey;
        long body_frColKey;
        long body_esColKey;
        long body_itColKey;
        long body_deColKey;
        /**
         * Key of the list-of-links column to Category. It is opened with getModelList or wrapped
         * in an OsList instead of being read as a plain value.
         */
        long categoriesColKey;
        long familyColKey;

        /**
         * Resolves every key from the live schema. addColumnDetails receives the Java field name
         * and the stored name, which are the same string for each property of this model.
         */
        CosmeticsAllegationColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given to ColumnInfo is 19, one per addColumnDetails call below, and it has
            // to follow the column list when a property is added or removed.
            super(19);
            // Finds the table description by the literal class name that getSimpleClassName,
            // ClassNameHelper and createExpectedObjectSchemaInfo also use, so all four must agree.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CosmeticsAllegation");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.name_frColKey = addColumnDetails("name_fr", "name_fr", objectSchemaInfo);
            this.name_enColKey = addColumnDetails("name_en", "name_en", objectSchemaInfo);
            this.name_esColKey = addColumnDetails("name_es", "name_es", objectSchemaInfo);
            this.name_itColKey = addColumnDetails("name_it", "name_it", objectSchemaInfo);
            this.name_deColKey = addColumnDetails("name_de", "name_de", objectSchemaInfo);
            this.iconNameColKey = addColumnDetails("iconName", "iconName", objectSchemaInfo);
            this.teaser_enColKey = addColumnDetails("teaser_en", "teaser_en", objectSchemaInfo);
            this.teaser_frColKey = addColumnDetails("teaser_fr", "teaser_fr", objectSchemaInfo);
            this.teaser_esColKey = addColumnDetails("teaser_es", "teaser_es", objectSchemaInfo);
            this.teaser_itColKey = addColumnDetails("teaser_it", "teaser_it", objectSchemaInfo);
            this.teaser_deColKey = addColumnDetails("teaser_de", "teaser_de", objectSchemaInfo);
            this.body_enColKey = addColumnDetails("body_en", "body_en", objectSchemaInfo);
            this.body_frColKey = addColumnDetails("body_fr", "body_fr", objectSchemaInfo);
            this.body_esColKey = addColumnDetails("body_es", "body_es", objectSchemaInfo);
            this.body_itColKey = addColumnDetails("body_it", "body_it", objectSchemaInfo);
            this.body_deColKey = addColumnDetails("body_de", "body_de", objectSchemaInfo);
            // categories is registered like a scalar column, but its key is later used only to
            // open the native link list.
            this.categoriesColKey = addColumnDetails("categories", "categories", objectSchemaInfo);
            this.familyColKey = addColumnDetails("family", "family", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state and the
         * mutable flag, then copy(src, this) fills in the 19 key fields of this subclass.
         */
        CosmeticsAllegationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CosmeticsAllegationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CosmeticsAllegationColumnInfo src = (CosmeticsAllegationColumnInfo) rawSrc;
            final CosmeticsAllegationColumnInfo dst = (CosmeticsAllegationColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.name_frColKey = src.name_frColKey;
            dst.name_enColKey = src.name_enColKey;
            dst.name_esColKey = src.name_esColKey;
            dst.name_itColKey = src.name_itColKey;
            dst.name_deColKey = src.name_deColKey;
            dst.iconNameColKey = src.iconNameColKey;
            dst.teaser_enColKey = src.teaser_enColKey;
            dst.teaser_frColKey = src.teaser_frColKey;
            dst.teaser_esColKey = src.teaser_esColKey;
            dst.teaser_itColKey = src.teaser_itColKey;
            dst.teaser_deColKey = src.teaser_deColKey;
            dst.body_enColKey = src.body_enColKey;
            dst.body_frColKey = src.body_frColKey;
            dst.body_esColKey = src.body_esColKey;
            dst.body_itColKey = src.body_itColKey;
            dst.body_deColKey = src.body_deColKey;
            dst.categoriesColKey = src.categoriesColKey;
            dst.familyColKey = src.familyColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and handed out by getExpectedObjectSchemaInfo, so
     * every caller shares one description of the table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy is bound to. realm$injectObjectContext sets it, and
     * every accessor reads the Row through it.
     */
    private CosmeticsAllegationColumnInfo columnInfo;
    /**
     * Binds the proxy to its Realm, Row, default-value policy and excluded fields. It stays null
     * until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<CosmeticsAllegation> proxyState;
    /**
     * Lazily built wrapper over the categories column. realmGet$categories fills it on first use
     * and returns it on later calls.
     */
    private RealmList<Category> categoriesRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from BaseRealm.objectContext. That is why each construction in this class is preceded by
     * objectContext.set and followed by objectContext.clear.
     */
    io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy() {
        // Ends the construction phase. From here on the setters skip their isUnderConstruction
        // branch and instead check the Realm and write through the Row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Later calls return at once, so a second call cannot rebind an existing proxy to another
        // Realm or row.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.objectContext is a per-thread value, so the context must be set on the same
        // thread that constructs the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's ColumnInfo, which newProxyInstance,
        // createOrUpdateUsingJsonObject and copyOrUpdate arrange by passing the
        // CosmeticsAllegation column info.
        this.columnInfo = (CosmeticsAllegationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CosmeticsAllegation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded field list are read only by the setters'
        // isUnderConstruction branches; once construction ends they have no effect.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the row as a 64-bit value and narrows it to int. For example, a
     * stored value of 4294967297 would come back as 1, since only the low 32 bits survive the
     * cast.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created. This setter ignores calls while the proxy
     * is under construction and throws RealmException for every later call, whatever the value.
     */
    @Override
    public void realmSet$id(int value) {
        // Returning here, before checkIfValid, means construction-time calls never touch the Realm
        // at all.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // Reached only after construction. The validity check above runs first, so a Realm it
        // rejects is reported before this exception is built.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads name_fr from the bound Row on each call. No copy is held on the proxy, so the value
     * always reflects the row as the Realm currently sees it.
     */
    @Override
    public String realmGet$name_fr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.name_frColKey);
    }

    /**
     * Writes name_fr in one of two ways. During construction the value is written only if the
     * context accepts defaults, and it goes through the Table with the row's object key. After
     * construction the Realm is checked and the value goes through the Row. Both paths refuse
     * null, matching the required flag given for this column in createExpectedObjectSchemaInfo.
     */
    @Override
    public void realmSet$name_fr(String value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the lookup path of createOrUpdateUsingJsonObject bind rows with
            // acceptDefaultValue false. Values set during their construction are dropped here so
            // that stored data is not overwritten.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // columnInfo and the Row are already bound by realm$injectObjectContext before
            // construction ends, so the row can be used inside the constructor.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name_fr' to null.");
            }
            // Construction-time writes go through Table.setString with the row's object key and a
            // trailing true flag; every string column in this class uses this same form.
            row.getTable().setString(columnInfo.name_frColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction the Realm must pass checkIfValid before the Row is touched, and the
        // null check follows it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name_fr' to null.");
        }
        // The write goes straight to the bound Row; the proxy keeps no field for the string.
        proxyState.getRow$realm().setString(columnInfo.name_frColKey, value);
    }

    /**
     * name_en is read like name_fr, directly from the Row after the validity check.
     */
    @Override
    public String realmGet$name_en() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.name_enColKey);
    }

    /**
     * name_en setter. When a refused-default context is active during construction, the early
     * return comes before the null check, so null is silently dropped there instead of raising
     * IllegalArgumentException.
     */
    @Override
    public void realmSet$name_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name_en' to null.");
            }
            row.getTable().setString(columnInfo.name_enColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name_en' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.name_enColKey, value);
    }

    /**
     * name_es getter; it returns the row's current string and never caches it on the proxy.
     */
    @Override
    public String realmGet$name_es() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.name_esColKey);
    }

    /**
     * name_es setter with the same two phases. The construction branch writes through the table by
     * object key, and the later branch writes through the Row after checkIfValid.
     */
    @Override
    public void realmSet$name_es(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name_es' to null.");
            }
            row.getTable().setString(columnInfo.name_esColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name_es' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.name_esColKey, value);
    }

    /**
     * name_it getter; a Realm rejected by checkIfValid is reported before the row is read.
     */
    @Override
    public String realmGet$name_it() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.name_itColKey);
    }

    /**
     * name_it setter. Null is refused in both phases, because createExpectedObjectSchemaInfo marks
     * name_it required just like the other localized names.
     */
    @Override
    public void realmSet$name_it(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name_it' to null.");
            }
            row.getTable().setString(columnInfo.name_itColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name_it' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.name_itColKey, value);
    }

    /**
     * name_de getter, read straight from the Row by its column key.
     */
    @Override
    public String realmGet$name_de() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.name_deColKey);
    }

    /**
     * name_de setter. It follows the name_fr pattern: construction writes are dropped unless
     * defaults are accepted, and later writes need a valid Realm.
     */
    @Override
    public void realmSet$name_de(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name_de' to null.");
            }
            row.getTable().setString(columnInfo.name_deColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name_de' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.name_deColKey, value);
    }

    /**
     * iconName getter; the value comes from the row under iconNameColKey.
     */
    @Override
    public String realmGet$iconName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconNameColKey);
    }

    /**
     * iconName setter. The column is required, so an icon name cannot be stored as null; the call
     * throws before any write happens.
     */
    @Override
    public void realmSet$iconName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'iconName' to null.");
            }
            row.getTable().setString(columnInfo.iconNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'iconName' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.iconNameColKey, value);
    }

    /**
     * teaser_en getter, the first of five teaser columns that are all read the same way.
     */
    @Override
    public String realmGet$teaser_en() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.teaser_enColKey);
    }

    /**
     * teaser_en setter, written like the names. Under construction with defaults refused, the
     * value and any null are dropped without an error.
     */
    @Override
    public void realmSet$teaser_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_en' to null.");
            }
            row.getTable().setString(columnInfo.teaser_enColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_en' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.teaser_enColKey, value);
    }

    /**
     * teaser_fr getter; it performs a fresh Row read on every call.
     */
    @Override
    public String realmGet$teaser_fr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.teaser_frColKey);
    }

    /**
     * teaser_fr setter with the two-phase write. Null throws IllegalArgumentException in both the
     * construction and the normal path.
     */
    @Override
    public void realmSet$teaser_fr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_fr' to null.");
            }
            row.getTable().setString(columnInfo.teaser_frColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_fr' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.teaser_frColKey, value);
    }

    /**
     * teaser_es getter; each call requires the Realm to pass checkIfValid.
     */
    @Override
    public String realmGet$teaser_es() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.teaser_esColKey);
    }

    /**
     * teaser_es setter. The construction path writes through the Table by object key, and the
     * normal path writes through the Row.
     */
    @Override
    public void realmSet$teaser_es(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_es' to null.");
            }
            row.getTable().setString(columnInfo.teaser_esColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_es' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.teaser_esColKey, value);
    }

    /**
     * teaser_it getter reading teaser_itColKey.
     */
    @Override
    public String realmGet$teaser_it() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.teaser_itColKey);
    }

    /**
     * teaser_it setter; the null check happens before the write in both paths, so a rejected call
     * leaves the stored value unchanged.
     */
    @Override
    public void realmSet$teaser_it(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_it' to null.");
            }
            row.getTable().setString(columnInfo.teaser_itColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_it' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.teaser_itColKey, value);
    }

    /**
     * teaser_de getter, the last teaser column.
     */
    @Override
    public String realmGet$teaser_de() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.teaser_deColKey);
    }

    /**
     * teaser_de setter with the same rules as the other teasers.
     */
    @Override
    public void realmSet$teaser_de(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_de' to null.");
            }
            row.getTable().setString(columnInfo.teaser_deColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'teaser_de' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.teaser_deColKey, value);
    }

    /**
     * body_en getter, the first of five body columns read straight from the Row.
     */
    @Override
    public String realmGet$body_en() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.body_enColKey);
    }

    /**
     * body_en setter. The column is required, so null is refused, and construction writes are
     * dropped when the context refuses defaults.
     */
    @Override
    public void realmSet$body_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body_en' to null.");
            }
            row.getTable().setString(columnInfo.body_enColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'body_en' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.body_enColKey, value);
    }

    /**
     * body_fr getter; the value is not held on the proxy.
     */
    @Override
    public String realmGet$body_fr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.body_frColKey);
    }

    /**
     * body_fr setter with the shared two-phase write through the Table or the Row.
     */
    @Override
    public void realmSet$body_fr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body_fr' to null.");
            }
            row.getTable().setString(columnInfo.body_frColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'body_fr' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.body_frColKey, value);
    }

    /**
     * body_es getter after the validity check.
     */
    @Override
    public String realmGet$body_es() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.body_esColKey);
    }

    /**
     * body_es setter; null throws, and a refused-default construction returns before the check.
     */
    @Override
    public void realmSet$body_es(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body_es' to null.");
            }
            row.getTable().setString(columnInfo.body_esColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'body_es' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.body_esColKey, value);
    }

    /**
     * body_it getter reading body_itColKey.
     */
    @Override
    public String realmGet$body_it() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.body_itColKey);
    }

    /**
     * body_it setter; both branches write a non-null string under body_itColKey.
     */
    @Override
    public void realmSet$body_it(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body_it' to null.");
            }
            row.getTable().setString(columnInfo.body_itColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'body_it' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.body_itColKey, value);
    }

    /**
     * body_de getter, the last localized body column.
     */
    @Override
    public String realmGet$body_de() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.body_deColKey);
    }

    /**
     * body_de setter, identical in behaviour to the other body setters.
     */
    @Override
    public void realmSet$body_de(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body_de' to null.");
            }
            row.getTable().setString(columnInfo.body_deColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'body_de' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.body_deColKey, value);
    }

    /**
     * Returns categories as a RealmList backed by the row's native list. The first call builds the
     * wrapper and later calls return the same instance, so every holder sees changes made through
     * it.
     */
    @Override
    public RealmList<Category> realmGet$categories() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (categoriesRealmList != null) {
            return categoriesRealmList;
        } else {
            // getModelList opens the native link list stored in this row's categories column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesColKey);
            // The wrapper is given Category.class and the Realm so that it can turn the native
            // links back into Category objects.
            categoriesRealmList = new RealmList<Category>(Category.class, osList, proxyState.getRealm$realm());
            return categoriesRealmList;
        }
    }

    /**
     * Replaces the stored categories with the given list. During construction it may first make
     * unmanaged items managed, then writes each item's object key into the native list. It
     * overwrites in place when the sizes match, and otherwise clears the list and appends. A null
     * list leaves the column empty.
     */
    @Override
    public void realmSet$categories(RealmList<Category> value) {
        if (proxyState.isUnderConstruction()) {
            // A construction that refuses defaults leaves the stored list untouched.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the caller named categories in excludeFields, as
            // createOrUpdateUsingJsonObject does when its JSON brings its own list, so no default
            // list comes before the JSON one.
            if (proxyState.getExcludeFields$realm().contains("categories")) {
                return;
            }
            // An unmanaged list cannot be linked as it is. Its items go into a new list: unmanaged
            // Category objects pass through copyToRealmOrUpdate, while managed ones and nulls are
            // kept.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Category> original = value;
                // The caller's list object is left as it was; only the local reference is swapped
                // for the new list.
                value = new RealmList<Category>();
                for (Category item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate returns the managed Category, and that object is
                        // what gets linked below.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Unlike the string setters, construction falls through to here, so the list is written in
        // both phases.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesColKey);
        // When the lengths match, positions 0..n-1 are overwritten with setRow; for example, three
        // stored and three given means three setRow calls and no removal.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Category linkedObject = value.get(i);
                // Each item goes through proxyState.checkValidObject before its row key is read
                // through the RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Remove all object before new insertion
            osList.removeAll();
            // A null list stops here, after removeAll has emptied the stored links.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Category linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // When the lengths differ, for example two stored and five given, removeAll drops
                // the two and five keys are appended in list order.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * family getter; family comes after categories in the column order but is read like any
     * string.
     */
    @Override
    public String realmGet$family() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.familyColKey);
    }

    /**
     * family setter; it is required like the other strings, so null is refused in both phases.
     */
    @Override
    public void realmSet$family(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'family' to null.");
            }
            row.getTable().setString(columnInfo.familyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'family' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.familyColKey, value);
    }

    /**
     * Exposes the binding so that other code can reach this object's Realm and Row;
     * realmSet$categories and the insert helpers read items' keys this way.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the table this proxy expects: 19 persisted properties and no computed ones, listed
     * in the same order as the ColumnInfo keys.
     */
    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CosmeticsAllegation", false, 19, 0);
        // id is the only property flagged as primary key. Every string below carries the same
        // flags with the last one set, which matches the setters that refuse null.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "name_fr", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name_en", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name_es", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name_it", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name_de", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "iconName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "teaser_en", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "teaser_fr", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "teaser_es", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "teaser_it", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "teaser_de", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "body_en", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "body_fr", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "body_es", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "body_it", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "body_de", RealmFieldType.STRING, false, false, true);
        // categories is declared as a LIST link to the Category table, so it has no nullability
        // flags like the scalar columns.
        builder.addPersistedLinkProperty("", "categories", RealmFieldType.LIST, "Category");
        builder.addPersistedProperty("", "family", RealmFieldType.STRING, false, false, true);
        // The built description is stored in expectedObjectSchemaInfo and returned by
        // getExpectedObjectSchemaInfo.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates new keys by looking every column up in the given schema; instances made through
     * copy(boolean) reuse existing keys instead.
     */
    public static CosmeticsAllegationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CosmeticsAllegationColumnInfo(schemaInfo);
    }

    /**
     * Returns the same literal as ClassNameHelper.INTERNAL_CLASS_NAME and the schema lookup in the
     * ColumnInfo constructor.
     */
    public static String getSimpleClassName() {
        return "CosmeticsAllegation";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CosmeticsAllegation";
    }

    /**
     * Builds or refreshes a managed object from a JSONObject. When update is set and a row with
     * the JSON id exists, that row is bound to a new proxy; otherwise createObjectInternal makes a
     * row keyed by the id. Each key present in the JSON is then written through the setters.
     * Absent keys keep their value, and a JSON null for a string reaches a setter that refuses
     * null.
     */
    @SuppressWarnings("cast")
    public static CosmeticsAllegation createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Holds at most one entry, categories, which createObjectInternal passes on so that the
        // new object's categories setter skips its default.
        final List<String> excludeFields = new ArrayList<String>(1);
        CosmeticsAllegation obj = null;
        // Only the update path searches for an existing row; with update false, a new row is
        // always requested.
        if (update) {
            Table table = realm.getTable(CosmeticsAllegation.class);
            final CosmeticsAllegationColumnInfo columnInfo = (CosmeticsAllegationColumnInfo) realm.getSchema().getColumnInfo(CosmeticsAllegation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                // A JSON id of 7 becomes findFirstLong(idColKey, 7). rowIndex stays Table.NO_MATCH
                // when the id is null or not found.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The row found is bound with acceptDefaultValue false and no excluded fields,
                    // so constructing the proxy does not overwrite stored values before the JSON
                    // is applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CosmeticsAllegation.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy();
                } finally {
                    // Clearing in finally keeps the thread-local context from reaching the next
                    // proxy built on this thread, even when construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached with update false, or with update true and no matching row, so both cases create
        // a new row.
        if (obj == null) {
            // categories is excluded only when the JSON names it, since the block near the end
            // then fills the list itself.
            if (json.has("categories")) {
                excludeFields.add("categories");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed to createObjectInternal as a null primary key.
                    obj = (io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy) realm.createObjectInternal(CosmeticsAllegation.class, null, true, excludeFields);
                } else {
                    // The id is read as an int here, matching the model's int primary key.
                    obj = (io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy) realm.createObjectInternal(CosmeticsAllegation.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // org.json's isNull is also true for an absent key, so in both modes a JSON object
                // without id ends here with no row created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Each block below applies the same rule: an absent key leaves the column alone, a JSON
        // null calls the setter with null, and any other value is read with getString.
        if (json.has("name_fr")) {
            if (json.isNull("name_fr")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_fr(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_fr((String) json.getString("name_fr"));
            }
        }
        // Fields are written one by one in this order, so a null here throws only after name_fr
        // has already been written to the row.
        if (json.has("name_en")) {
            if (json.isNull("name_en")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_en(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_en((String) json.getString("name_en"));
            }
        }
        // name_es follows the same absent, null or value rule.
        if (json.has("name_es")) {
            if (json.isNull("name_es")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_es(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_es((String) json.getString("name_es"));
            }
        }
        // name_it, written through the managed setter, so the Realm must pass checkIfValid.
        if (json.has("name_it")) {
            if (json.isNull("name_it")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_it(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_it((String) json.getString("name_it"));
            }
        }
        // name_de; a present key with a non-null value replaces the stored string.
        if (json.has("name_de")) {
            if (json.isNull("name_de")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_de(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_de((String) json.getString("name_de"));
            }
        }
        // iconName; a JSON null makes the setter throw, because the column is required.
        if (json.has("iconName")) {
            if (json.isNull("iconName")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$iconName(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$iconName((String) json.getString("iconName"));
            }
        }
        // teaser_en, the first of the teaser keys handled in the same way.
        if (json.has("teaser_en")) {
            if (json.isNull("teaser_en")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_en(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_en((String) json.getString("teaser_en"));
            }
        }
        // teaser_fr; an absent key keeps the value already in the row, which matters on the update
        // path.
        if (json.has("teaser_fr")) {
            if (json.isNull("teaser_fr")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_fr(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_fr((String) json.getString("teaser_fr"));
            }
        }
        // teaser_es with the same rule.
        if (json.has("teaser_es")) {
            if (json.isNull("teaser_es")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_es(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_es((String) json.getString("teaser_es"));
            }
        }
        // teaser_it with the same rule.
        if (json.has("teaser_it")) {
            if (json.isNull("teaser_it")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_it(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_it((String) json.getString("teaser_it"));
            }
        }
        // teaser_de with the same rule.
        if (json.has("teaser_de")) {
            if (json.isNull("teaser_de")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_de(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_de((String) json.getString("teaser_de"));
            }
        }
        // body_en, the first body key; it is read with getString like the others.
        if (json.has("body_en")) {
            if (json.isNull("body_en")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_en(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_en((String) json.getString("body_en"));
            }
        }
        // body_fr with the same rule.
        if (json.has("body_fr")) {
            if (json.isNull("body_fr")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_fr(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_fr((String) json.getString("body_fr"));
            }
        }
        // body_es with the same rule.
        if (json.has("body_es")) {
            if (json.isNull("body_es")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_es(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_es((String) json.getString("body_es"));
            }
        }
        // body_it with the same rule.
        if (json.has("body_it")) {
            if (json.isNull("body_it")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_it(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_it((String) json.getString("body_it"));
            }
        }
        // body_de with the same rule.
        if (json.has("body_de")) {
            if (json.isNull("body_de")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_de(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_de((String) json.getString("body_de"));
            }
        }
        // categories is rebuilt rather than merged. A JSON null calls the setter with null, which
        // empties the list; an array first clears the list, then appends one Category per element.
        if (json.has("categories")) {
            if (json.isNull("categories")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$categories(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmGet$categories().clear();
                // getJSONArray throws JSONException when categories is present but not an array.
                JSONArray array = json.getJSONArray("categories");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes to the Category proxy with the same update flag, so nested
                    // categories are created or refreshed by the same rule as this object.
                    Category item = io_talvilia_android_Model_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmGet$categories().add(item);
                }
            }
        }
        // family is applied last, after the list, and follows the string rule.
        if (json.has("family")) {
            if (json.isNull("family")) {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$family(null);
            } else {
                ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$family((String) json.getString("family"));
            }
        }
        // The result is managed in every path that reaches here: either the bound existing row or
        // the row from createObjectInternal.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged CosmeticsAllegation, then stores it
     * with copyToRealmOrUpdate, so an existing row with the same id is updated. The id key may
     * appear anywhere in the object, but a missing id is detected only after the whole object has
     * been consumed.
     */
    @SuppressWarnings("cast")
    public static CosmeticsAllegation createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // The object is unmanaged, so the setter calls below reach the model's own methods, not
        // the row-backed setters of this class.
        final CosmeticsAllegation obj = new CosmeticsAllegation();
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is consumed before the exception is thrown, so the reader has moved
                // past that value when the call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
                // Set only after a non-null id has been read with nextInt, which throws if the
                // value does not fit an int.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name_fr")) {
                // Each string key peeks first: a value is read with nextString, while a null token
                // is skipped and passed on as null.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_fr((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, which nextString would refuse.
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_fr(null);
                }
            } else if (name.equals("name_en")) {
                // name_en, streamed with the peek-then-read rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_en((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_en(null);
                }
            } else if (name.equals("name_es")) {
                // name_es, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_es((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_es(null);
                }
            } else if (name.equals("name_it")) {
                // name_it, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_it((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_it(null);
                }
            } else if (name.equals("name_de")) {
                // name_de, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_de((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$name_de(null);
                }
            } else if (name.equals("iconName")) {
                // iconName, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$iconName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$iconName(null);
                }
            } else if (name.equals("teaser_en")) {
                // teaser_en, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_en((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_en(null);
                }
            } else if (name.equals("teaser_fr")) {
                // teaser_fr, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_fr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_fr(null);
                }
            } else if (name.equals("teaser_es")) {
                // teaser_es, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_es((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_es(null);
                }
            } else if (name.equals("teaser_it")) {
                // teaser_it, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_it((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_it(null);
                }
            } else if (name.equals("teaser_de")) {
                // teaser_de, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_de((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$teaser_de(null);
                }
            } else if (name.equals("body_en")) {
                // body_en, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_en((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_en(null);
                }
            } else if (name.equals("body_fr")) {
                // body_fr, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_fr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_fr(null);
                }
            } else if (name.equals("body_es")) {
                // body_es, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_es((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_es(null);
                }
            } else if (name.equals("body_it")) {
                // body_it, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_it((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_it(null);
                }
            } else if (name.equals("body_de")) {
                // body_de, streamed with the same rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_de((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$body_de(null);
                }
            } else if (name.equals("categories")) {
                // A null categories value sets the list to null. Otherwise a new empty list is
                // installed and each array element is parsed by the Category proxy's stream
                // reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$categories(null);
                } else {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$categories(new RealmList<Category>());
                    // beginArray throws if categories holds anything other than an array or null.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The nested reader consumes one element per pass, and the loop ends when
                        // hasNext reports the end of the array.
                        Category item = io_talvilia_android_Model_CategoryRealmProxy.createUsingJsonStream(realm, reader);
                        ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmGet$categories().add(item);
                    }
                    // endArray must match beginArray before the outer loop reads the next key.
                    reader.endArray();
                }
            } else if (name.equals("family")) {
                // family, streamed with the string rule.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$family((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) obj).realmSet$family(null);
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields do not stop parsing.
                reader.skipValue();
            }
        }
        // Closes the object, leaving the reader after its closing brace for the caller.
        reader.endObject();
        // The check runs after endObject, so a missing id is reported only once the full object
        // has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate turns the unmanaged result into a managed one, inserting it or
        // updating the row with the same id, together with its categories.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Creates a proxy bound to an existing row. The thread-local context is filled with the Realm,
     * the row and this model's ColumnInfo, with defaults refused and nothing excluded, and it is
     * cleared once the constructor returns.
     */
    static io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CosmeticsAllegation.class), false, Collections.<String>emptyList());
        io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy obj = new io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy();
        // Clearing keeps this context from being picked up by a later proxy built on the same
        // thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed CosmeticsAllegation in realm for any input. A live proxy already in this
     * Realm is returned as it is. Otherwise the cache of this operation is checked, and then, if
     * update is set and a row with the same id exists, that row is updated; if not, a new row is
     * copied.
     */
    public static CosmeticsAllegation copyOrUpdate(Realm realm, CosmeticsAllegationColumnInfo columnInfo, CosmeticsAllegation object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and objects without a Realm skip these checks and go on to the cache,
        // update and copy steps.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Objects from a Realm on another thread are rejected before anything is read from
            // them.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same file means the object is already managed here, so no copy is
            // made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one operation, so an
        // object reached twice is copied once.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CosmeticsAllegation) cachedRealmObject;
        }

        CosmeticsAllegation realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no matching row exists,
        // which turns the update into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CosmeticsAllegation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                // The row is found by the source's id; for example, id 12 finds the row whose
                // idColKey value is 12.
                rowIndex = table.findFirstLong(pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The row found is bound with defaults refused, so constructing the proxy does
                    // not change the row before update writes the new values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy();
                    // Cached before update runs, so later lookups of the same source object in
                    // this operation return this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // With no row for this id, the object is treated as new.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update writes every field of object onto the bound row and returns the bound proxy.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            // copy receives the original update flag and passes it on to the nested Category
            // copies.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an unmanaged or foreign object. Scalar fields go into an
     * OsObjectBuilder and the row is created in one step. A proxy is then bound to it and cached,
     * and only after that is the categories list filled from cached or newly copied Category
     * objects.
     */
    public static CosmeticsAllegation copy(Realm realm, CosmeticsAllegationColumnInfo columnInfo, CosmeticsAllegation newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit means this source object was already copied earlier in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CosmeticsAllegation) cachedRealmObject;
        }

        final Table table = realm.getTable(CosmeticsAllegation.class);
        // The builder collects values against column keys and carries the import flags given by
        // the caller.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.name_frColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_fr());
        builder.addString(columnInfo.name_enColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_en());
        builder.addString(columnInfo.name_esColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_es());
        builder.addString(columnInfo.name_itColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_it());
        builder.addString(columnInfo.name_deColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_de());
        builder.addString(columnInfo.iconNameColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$iconName());
        builder.addString(columnInfo.teaser_enColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_en());
        builder.addString(columnInfo.teaser_frColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_fr());
        builder.addString(columnInfo.teaser_esColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_es());
        builder.addString(columnInfo.teaser_itColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_it());
        builder.addString(columnInfo.teaser_deColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_de());
        builder.addString(columnInfo.body_enColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_en());
        builder.addString(columnInfo.body_frColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_fr());
        builder.addString(columnInfo.body_esColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_es());
        builder.addString(columnInfo.body_itColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_it());
        builder.addString(columnInfo.body_deColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_de());
        // family is added together with the other scalars, although it follows categories in the
        // column order, because the builder receives each value with its column key.
        builder.addString(columnInfo.familyColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$family());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds the new row with defaults refused.
        io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Category> categoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$categories();
        // A null source list leaves the new row's list as created.
        if (categoriesList != null) {
            RealmList<Category> categoriesRealmList = realmObjectCopy.realmGet$categories();
            // Clearing first makes the copy hold exactly the source items, in source order.
            categoriesRealmList.clear();
            for (int i = 0; i < categoriesList.size(); i++) {
                Category categoriesItem = categoriesList.get(i);
                // Items already copied in this operation are linked through their cached result
                // instead of being copied again.
                Category cachecategories = (Category) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    // Other items go through the Category proxy's copyOrUpdate with the same
                    // update flag, cache and import flags.
                    categoriesRealmList.add(io_talvilia_android_Model_CategoryRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Model_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoriesItem, update, cache, flags));
                }
            }
        }

        // The returned proxy is also the value cached for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the native table without creating proxies and returns its
     * object key. Objects already managed by this Realm return their key unchanged. An id already
     * in the table raises a duplicate primary key error; otherwise a row is created with the id,
     * then the non-null strings and the category links are written.
     */
    public static long insert(Realm realm, CosmeticsAllegation object, Map<RealmModel,Long> cache) {
        // Managed objects from the same file are not inserted again; their existing key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CosmeticsAllegation.class);
        long tableNativePtr = table.getNativePtr();
        CosmeticsAllegationColumnInfo columnInfo = (CosmeticsAllegationColumnInfo) realm.getSchema().getColumnInfo(CosmeticsAllegation.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // The lookup goes through the native pointer; for example, id 5 searches idColKey for
            // 5 and yields the matching key or Table.NO_MATCH.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its id directly, so the primary-key column is set as part of
            // creation.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
        } else {
            // insert never updates: an id that is already present ends the call here.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the list is written, so the cache already maps this object to its key
        // while the nested Category inserts run.
        cache.put(object, rowIndex);
        String realmGet$name_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_fr();
        // Null strings are skipped and the column stays as the new row has it. Each native write
        // passes the same trailing false flag.
        if (realmGet$name_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
        }
        String realmGet$name_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_en();
        if (realmGet$name_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_enColKey, rowIndex, realmGet$name_en, false);
        }
        String realmGet$name_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_es();
        if (realmGet$name_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
        }
        String realmGet$name_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_it();
        if (realmGet$name_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
        }
        String realmGet$name_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_de();
        if (realmGet$name_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
        }
        String realmGet$iconName = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
        }
        String realmGet$teaser_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_en();
        if (realmGet$teaser_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_enColKey, rowIndex, realmGet$teaser_en, false);
        }
        String realmGet$teaser_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_fr();
        if (realmGet$teaser_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_frColKey, rowIndex, realmGet$teaser_fr, false);
        }
        String realmGet$teaser_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_es();
        if (realmGet$teaser_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_esColKey, rowIndex, realmGet$teaser_es, false);
        }
        String realmGet$teaser_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_it();
        if (realmGet$teaser_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_itColKey, rowIndex, realmGet$teaser_it, false);
        }
        String realmGet$teaser_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_de();
        if (realmGet$teaser_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_deColKey, rowIndex, realmGet$teaser_de, false);
        }
        String realmGet$body_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_en();
        if (realmGet$body_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_enColKey, rowIndex, realmGet$body_en, false);
        }
        String realmGet$body_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_fr();
        if (realmGet$body_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_frColKey, rowIndex, realmGet$body_fr, false);
        }
        String realmGet$body_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_es();
        if (realmGet$body_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_esColKey, rowIndex, realmGet$body_es, false);
        }
        String realmGet$body_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_it();
        if (realmGet$body_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_itColKey, rowIndex, realmGet$body_it, false);
        }
        String realmGet$body_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_de();
        if (realmGet$body_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_deColKey, rowIndex, realmGet$body_de, false);
        }

        RealmList<Category> categoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$categories();
        if (categoriesList != null) {
            // The new row's list column is opened through an unchecked row for the key just
            // obtained.
            OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColKey);
            for (Category categoriesItem : categoriesList) {
                // A Category already handled in this call is linked by its cached key instead of
                // being inserted again.
                Long cacheItemIndexcategories = cache.get(categoriesItem);
                if (cacheItemIndexcategories == null) {
                    // Otherwise the Category proxy inserts it and returns its key.
                    cacheItemIndexcategories = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, categoriesItem, cache);
                }
                // Links are appended in the order of the source list.
                categoriesOsList.addRow(cacheItemIndexcategories);
            }
        }

        String realmGet$family = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$family();
        if (realmGet$family != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.familyColKey, rowIndex, realmGet$family, false);
        }
        // The caller gets the object key, the same value that was stored in the cache.
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator by the rules of the single-object insert, resolving
     * the table, native pointer and ColumnInfo once for the batch. Objects already in the cache
     * are skipped, so an object that appears twice is written once. Managed objects of this Realm
     * are only recorded with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CosmeticsAllegation.class);
        long tableNativePtr = table.getNativePtr();
        CosmeticsAllegationColumnInfo columnInfo = (CosmeticsAllegationColumnInfo) realm.getSchema().getColumnInfo(CosmeticsAllegation.class);
        long pkColumnKey = columnInfo.idColKey;
        CosmeticsAllegation object = null;
        while (objects.hasNext()) {
            // Each element is cast to CosmeticsAllegation, so the iterator must yield only this
            // model.
            object = (CosmeticsAllegation) objects.next();
            // A key in the cache means the object was handled earlier in this batch or by a nested
            // insert.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Recording the existing key lets later references in the batch link to that row.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
            } else {
                // A duplicate id stops the batch; nothing in this method undoes rows written for
                // earlier elements.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the fields are written, as in the single insert.
            cache.put(object, rowIndex);
            String realmGet$name_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_fr();
            if (realmGet$name_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
            }
            String realmGet$name_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_en();
            if (realmGet$name_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_enColKey, rowIndex, realmGet$name_en, false);
            }
            String realmGet$name_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_es();
            if (realmGet$name_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
            }
            String realmGet$name_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_it();
            if (realmGet$name_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
            }
            String realmGet$name_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_de();
            if (realmGet$name_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
            }
            String realmGet$iconName = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$iconName();
            if (realmGet$iconName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
            }
            String realmGet$teaser_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_en();
            if (realmGet$teaser_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_enColKey, rowIndex, realmGet$teaser_en, false);
            }
            String realmGet$teaser_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_fr();
            if (realmGet$teaser_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_frColKey, rowIndex, realmGet$teaser_fr, false);
            }
            String realmGet$teaser_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_es();
            if (realmGet$teaser_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_esColKey, rowIndex, realmGet$teaser_es, false);
            }
            String realmGet$teaser_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_it();
            if (realmGet$teaser_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_itColKey, rowIndex, realmGet$teaser_it, false);
            }
            String realmGet$teaser_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_de();
            if (realmGet$teaser_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_deColKey, rowIndex, realmGet$teaser_de, false);
            }
            String realmGet$body_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_en();
            if (realmGet$body_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_enColKey, rowIndex, realmGet$body_en, false);
            }
            String realmGet$body_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_fr();
            if (realmGet$body_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_frColKey, rowIndex, realmGet$body_fr, false);
            }
            String realmGet$body_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_es();
            if (realmGet$body_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_esColKey, rowIndex, realmGet$body_es, false);
            }
            String realmGet$body_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_it();
            if (realmGet$body_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_itColKey, rowIndex, realmGet$body_it, false);
            }
            String realmGet$body_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_de();
            if (realmGet$body_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_deColKey, rowIndex, realmGet$body_de, false);
            }

            RealmList<Category> categoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$categories();
            if (categoriesList != null) {
                // Categories are linked exactly as in the single-object insert and share the batch
                // cache.
                OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColKey);
                for (Category categoriesItem : categoriesList) {
                    Long cacheItemIndexcategories = cache.get(categoriesItem);
                    if (cacheItemIndexcategories == null) {
                        cacheItemIndexcategories = io_talvilia_android_Model_CategoryRealmProxy.insert(realm, categoriesItem, cache);
                    }
                    categoriesOsList.addRow(cacheItemIndexcategories);
                }
            }

            String realmGet$family = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$family();
            if (realmGet$family != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.familyColKey, rowIndex, realmGet$family, false);
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same id is reused instead of
     * rejected, and every column is overwritten. Null strings are written as nulls and the
     * categories list is replaced. Returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, CosmeticsAllegation object, Map<RealmModel,Long> cache) {
        // Managed objects of this Realm are returned with their key and are not written again.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CosmeticsAllegation.class);
        long tableNativePtr = table.getNativePtr();
        CosmeticsAllegationColumnInfo columnInfo = (CosmeticsAllegationColumnInfo) realm.getSchema().getColumnInfo(CosmeticsAllegation.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing id creates a row; a row that is found is reused as it is.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
        }
        // Cached before the list is written so that nested upserts can find this object's key.
        cache.put(object, rowIndex);
        String realmGet$name_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_fr();
        if (realmGet$name_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
        } else {
            // Unlike insert, null is written explicitly, because on a reused row skipping it would
            // leave the old value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.name_frColKey, rowIndex, false);
        }
        String realmGet$name_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_en();
        if (realmGet$name_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_enColKey, rowIndex, realmGet$name_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_enColKey, rowIndex, false);
        }
        String realmGet$name_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_es();
        if (realmGet$name_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_esColKey, rowIndex, false);
        }
        String realmGet$name_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_it();
        if (realmGet$name_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_itColKey, rowIndex, false);
        }
        String realmGet$name_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_de();
        if (realmGet$name_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_deColKey, rowIndex, false);
        }
        String realmGet$iconName = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconNameColKey, rowIndex, false);
        }
        String realmGet$teaser_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_en();
        if (realmGet$teaser_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_enColKey, rowIndex, realmGet$teaser_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaser_enColKey, rowIndex, false);
        }
        String realmGet$teaser_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_fr();
        if (realmGet$teaser_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_frColKey, rowIndex, realmGet$teaser_fr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaser_frColKey, rowIndex, false);
        }
        String realmGet$teaser_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_es();
        if (realmGet$teaser_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_esColKey, rowIndex, realmGet$teaser_es, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaser_esColKey, rowIndex, false);
        }
        String realmGet$teaser_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_it();
        if (realmGet$teaser_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_itColKey, rowIndex, realmGet$teaser_it, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaser_itColKey, rowIndex, false);
        }
        String realmGet$teaser_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_de();
        if (realmGet$teaser_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaser_deColKey, rowIndex, realmGet$teaser_de, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaser_deColKey, rowIndex, false);
        }
        String realmGet$body_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_en();
        if (realmGet$body_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_enColKey, rowIndex, realmGet$body_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.body_enColKey, rowIndex, false);
        }
        String realmGet$body_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_fr();
        if (realmGet$body_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_frColKey, rowIndex, realmGet$body_fr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.body_frColKey, rowIndex, false);
        }
        String realmGet$body_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_es();
        if (realmGet$body_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_esColKey, rowIndex, realmGet$body_es, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.body_esColKey, rowIndex, false);
        }
        String realmGet$body_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_it();
        if (realmGet$body_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_itColKey, rowIndex, realmGet$body_it, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.body_itColKey, rowIndex, false);
        }
        String realmGet$body_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_de();
        if (realmGet$body_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.body_deColKey, rowIndex, realmGet$body_de, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.body_deColKey, rowIndex, false);
        }

        // The list is opened on the row in both cases, so the size comparison below sees the links
        // already stored.
        OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColKey);
        RealmList<Category> categoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$categories();
        // With equal sizes each position is overwritten with setRow; otherwise the list is emptied
        // and refilled. For example, four stored and four given yields four setRow calls, while
        // four stored and two given removes all four and appends two.
        if (categoriesList != null && categoriesList.size() == categoriesOsList.size()) {
            // Replace all items in the list.
            int objects = categoriesList.size();
            for (int i = 0; i < objects; i++) {
                Category categoriesItem = categoriesList.get(i);
                Long cacheItemIndexcategories = cache.get(categoriesItem);
                if (cacheItemIndexcategories == null) {
                    // Categories not yet cached are upserted by their own proxy, so nested rows
                    // follow the same insert-or-update rule.
                    cacheItemIndexcategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                }
                categoriesOsList.setRow(i, cacheItemIndexcategories);
            }
        } else {
            // A null source list ends with an empty stored list.
            categoriesOsList.removeAll();
            if (categoriesList != null) {
                for (Category categoriesItem : categoriesList) {
                    Long cacheItemIndexcategories = cache.get(categoriesItem);
                    if (cacheItemIndexcategories == null) {
                        cacheItemIndexcategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                    }
                    categoriesOsList.addRow(cacheItemIndexcategories);
                }
            }
        }

        // family is overwritten last, null included, like the other strings.
        String realmGet$family = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$family();
        if (realmGet$family != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.familyColKey, rowIndex, realmGet$family, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.familyColKey, rowIndex, false);
        }
        // Returns the key of the reused or new row, which is the same value cached for the object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It resolves the table once, skips objects already in the
     * cache, records the keys of objects managed by this Realm, and upserts the rest one by one
     * with the same overwrite rules for strings and categories.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CosmeticsAllegation.class);
        long tableNativePtr = table.getNativePtr();
        CosmeticsAllegationColumnInfo columnInfo = (CosmeticsAllegationColumnInfo) realm.getSchema().getColumnInfo(CosmeticsAllegation.class);
        long pkColumnKey = columnInfo.idColKey;
        CosmeticsAllegation object = null;
        while (objects.hasNext()) {
            object = (CosmeticsAllegation) objects.next();
            // Objects handled earlier in the batch, directly or as nested items, are not written
            // again.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of this Realm is only recorded, so later links in the batch can
            // point at its existing row.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // There is no duplicate check in the batch upsert; a row that is found is simply
                // overwritten.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$id());
            }
            // Cached before the fields and list are written.
            cache.put(object, rowIndex);
            String realmGet$name_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_fr();
            if (realmGet$name_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_frColKey, rowIndex, false);
            }
            String realmGet$name_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_en();
            if (realmGet$name_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_enColKey, rowIndex, realmGet$name_en, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_enColKey, rowIndex, false);
            }
            String realmGet$name_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_es();
            if (realmGet$name_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_esColKey, rowIndex, false);
            }
            String realmGet$name_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_it();
            if (realmGet$name_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_itColKey, rowIndex, false);
            }
            String realmGet$name_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$name_de();
            if (realmGet$name_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_deColKey, rowIndex, false);
            }
            String realmGet$iconName = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$iconName();
            if (realmGet$iconName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconNameColKey, rowIndex, false);
            }
            String realmGet$teaser_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_en();
            if (realmGet$teaser_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_enColKey, rowIndex, realmGet$teaser_en, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.teaser_enColKey, rowIndex, false);
            }
            String realmGet$teaser_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_fr();
            if (realmGet$teaser_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_frColKey, rowIndex, realmGet$teaser_fr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.teaser_frColKey, rowIndex, false);
            }
            String realmGet$teaser_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_es();
            if (realmGet$teaser_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_esColKey, rowIndex, realmGet$teaser_es, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.teaser_esColKey, rowIndex, false);
            }
            String realmGet$teaser_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_it();
            if (realmGet$teaser_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_itColKey, rowIndex, realmGet$teaser_it, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.teaser_itColKey, rowIndex, false);
            }
            String realmGet$teaser_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$teaser_de();
            if (realmGet$teaser_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaser_deColKey, rowIndex, realmGet$teaser_de, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.teaser_deColKey, rowIndex, false);
            }
            String realmGet$body_en = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_en();
            if (realmGet$body_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_enColKey, rowIndex, realmGet$body_en, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.body_enColKey, rowIndex, false);
            }
            String realmGet$body_fr = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_fr();
            if (realmGet$body_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_frColKey, rowIndex, realmGet$body_fr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.body_frColKey, rowIndex, false);
            }
            String realmGet$body_es = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_es();
            if (realmGet$body_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_esColKey, rowIndex, realmGet$body_es, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.body_esColKey, rowIndex, false);
            }
            String realmGet$body_it = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_it();
            if (realmGet$body_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_itColKey, rowIndex, realmGet$body_it, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.body_itColKey, rowIndex, false);
            }
            String realmGet$body_de = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$body_de();
            if (realmGet$body_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.body_deColKey, rowIndex, realmGet$body_de, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.body_deColKey, rowIndex, false);
            }

            OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColKey);
            RealmList<Category> categoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$categories();
            // The name objects is already taken by the iterator parameter, hence objectsCount for
            // the list size.
            if (categoriesList != null && categoriesList.size() == categoriesOsList.size()) {
                // Replace all items in the list.
                int objectsCount = categoriesList.size();
                for (int i = 0; i < objectsCount; i++) {
                    Category categoriesItem = categoriesList.get(i);
                    Long cacheItemIndexcategories = cache.get(categoriesItem);
                    if (cacheItemIndexcategories == null) {
                        cacheItemIndexcategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                    }
                    categoriesOsList.setRow(i, cacheItemIndexcategories);
                }
            } else {
                // Different sizes or a null list: all links are removed before any are appended.
                categoriesOsList.removeAll();
                if (categoriesList != null) {
                    for (Category categoriesItem : categoriesList) {
                        Long cacheItemIndexcategories = cache.get(categoriesItem);
                        if (cacheItemIndexcategories == null) {
                            cacheItemIndexcategories = io_talvilia_android_Model_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                        }
                        categoriesOsList.addRow(cacheItemIndexcategories);
                    }
                }
            }

            String realmGet$family = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) object).realmGet$family();
            if (realmGet$family != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.familyColKey, rowIndex, realmGet$family, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.familyColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged CosmeticsAllegation, following the categories
     * links down to maxDepth. The cache maps each source to its copy and the smallest depth at
     * which it was reached. A source met again at the same or a greater depth returns the existing
     * copy, while one met nearer the root is refilled so that its links can go deeper.
     */
    public static CosmeticsAllegation createDetachedCopy(CosmeticsAllegation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, the result is null. With maxDepth 0, for example,
        // the top object is copied but its categories are set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is shared with the nested Category copies for the whole detach operation.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CosmeticsAllegation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CosmeticsAllegation();
            // The copy is cached before its fields are filled, so a cycle back to this object
            // returns the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at depth 1 and now at depth 2: the old copy already reaches at least
                // as deep, so it is returned unchanged.
                return (CosmeticsAllegation)cachedObject.object;
            }
            // Seen before at depth 2 and now at depth 1: the same unmanaged instance is filled
            // again.
            unmanagedObject = (CosmeticsAllegation) cachedObject.object;
            // Lowering minDepth to the current depth lets the refill below follow links one level
            // further.
            cachedObject.minDepth = currentDepth;
        }
        io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface unmanagedCopy = (io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) unmanagedObject;
        io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface realmSource = (io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalar values are read through the managed getters and written through the unmanaged
        // object's setters.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name_fr(realmSource.realmGet$name_fr());
        unmanagedCopy.realmSet$name_en(realmSource.realmGet$name_en());
        unmanagedCopy.realmSet$name_es(realmSource.realmGet$name_es());
        unmanagedCopy.realmSet$name_it(realmSource.realmGet$name_it());
        unmanagedCopy.realmSet$name_de(realmSource.realmGet$name_de());
        unmanagedCopy.realmSet$iconName(realmSource.realmGet$iconName());
        unmanagedCopy.realmSet$teaser_en(realmSource.realmGet$teaser_en());
        unmanagedCopy.realmSet$teaser_fr(realmSource.realmGet$teaser_fr());
        unmanagedCopy.realmSet$teaser_es(realmSource.realmGet$teaser_es());
        unmanagedCopy.realmSet$teaser_it(realmSource.realmGet$teaser_it());
        unmanagedCopy.realmSet$teaser_de(realmSource.realmGet$teaser_de());
        unmanagedCopy.realmSet$body_en(realmSource.realmGet$body_en());
        unmanagedCopy.realmSet$body_fr(realmSource.realmGet$body_fr());
        unmanagedCopy.realmSet$body_es(realmSource.realmGet$body_es());
        unmanagedCopy.realmSet$body_it(realmSource.realmGet$body_it());
        unmanagedCopy.realmSet$body_de(realmSource.realmGet$body_de());

        // Deep copy of categories
        if (currentDepth == maxDepth) {
            // At the depth limit the list is not followed, and the copy gets null rather than an
            // empty list.
            unmanagedCopy.realmSet$categories(null);
        } else {
            RealmList<Category> managedcategoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) realmObject).realmGet$categories();
            // A new unmanaged list is made even when the source list is empty, so below the limit
            // the copy never holds null.
            RealmList<Category> unmanagedcategoriesList = new RealmList<Category>();
            // The list is attached before it is filled; items are added to that same instance.
            unmanagedCopy.realmSet$categories(unmanagedcategoriesList);
            // Children are copied one level deeper; for example, at currentDepth 0 with maxDepth
            // 2, each Category is copied at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedcategoriesList.size();
            for (int i = 0; i < size; i++) {
                // Each Category goes through its own proxy's createDetachedCopy with the shared
                // cache.
                Category item = io_talvilia_android_Model_CategoryRealmProxy.createDetachedCopy(managedcategoriesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcategoriesList.add(item);
            }
        }

        // family is copied after the list, completing the 19 columns.
        unmanagedCopy.realmSet$family(realmSource.realmGet$family());

        // The returned object is the one stored in the cache for realmObject.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with the values of newObject in one builder pass and returns the
     * proxy already bound to that row. Every column is supplied, including id and the categories
     * list, and a null categories list is given to the builder as an empty list.
     */
    static CosmeticsAllegation update(Realm realm, CosmeticsAllegationColumnInfo columnInfo, CosmeticsAllegation realmObject, CosmeticsAllegation newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(CosmeticsAllegation.class);
        // The builder collects every column value and carries the caller's import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$id());
        builder.addString(columnInfo.name_frColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_fr());
        builder.addString(columnInfo.name_enColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_en());
        builder.addString(columnInfo.name_esColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_es());
        builder.addString(columnInfo.name_itColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_it());
        builder.addString(columnInfo.name_deColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$name_de());
        builder.addString(columnInfo.iconNameColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$iconName());
        builder.addString(columnInfo.teaser_enColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_en());
        builder.addString(columnInfo.teaser_frColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_fr());
        builder.addString(columnInfo.teaser_esColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_es());
        builder.addString(columnInfo.teaser_itColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_it());
        builder.addString(columnInfo.teaser_deColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$teaser_de());
        builder.addString(columnInfo.body_enColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_en());
        builder.addString(columnInfo.body_frColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_fr());
        builder.addString(columnInfo.body_esColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_es());
        builder.addString(columnInfo.body_itColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_it());
        builder.addString(columnInfo.body_deColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$body_de());

        // Categories are made managed first: cached results are reused, and others go through
        // Category copyOrUpdate.
        RealmList<Category> categoriesList = ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$categories();
        if (categoriesList != null) {
            RealmList<Category> categoriesManagedCopy = new RealmList<Category>();
            for (int i = 0; i < categoriesList.size(); i++) {
                Category categoriesItem = categoriesList.get(i);
                Category cachecategories = (Category) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesManagedCopy.add(cachecategories);
                } else {
                    // update is passed as true here, since this method is reached from
                    // copyOrUpdate only when a row matching the id was found.
                    categoriesManagedCopy.add(io_talvilia_android_Model_CategoryRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Model_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoriesItem, true, cache, flags));
                }
            }
            // The whole list goes to the builder, so it replaces the stored links when the update
            // is applied.
            builder.addObjectList(columnInfo.categoriesColKey, categoriesManagedCopy);
        } else {
            // A null source list becomes an empty one, which clears the stored categories.
            builder.addObjectList(columnInfo.categoriesColKey, new RealmList<Category>());
        }

        builder.addString(columnInfo.familyColKey, ((io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface) newObject).realmGet$family());

        // Applies all gathered values to the existing object in a single call.
        builder.updateExistingTopLevelObject();
        // The returned object is the proxy bound in copyOrUpdate, not newObject.
        return realmObject;
    }

    /**
     * Renders each field as {name:value} inside CosmeticsAllegation = proxy[...]. categories is
     * shown only by its size, for example RealmList<Category>[3], so linked objects are not
     * expanded.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object yields fixed text instead of going through the getters, which would
        // fail their validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CosmeticsAllegation = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_fr:");
        stringBuilder.append(realmGet$name_fr());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_en:");
        stringBuilder.append(realmGet$name_en());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_es:");
        stringBuilder.append(realmGet$name_es());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_it:");
        stringBuilder.append(realmGet$name_it());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_de:");
        stringBuilder.append(realmGet$name_de());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconName:");
        stringBuilder.append(realmGet$iconName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaser_en:");
        stringBuilder.append(realmGet$teaser_en());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaser_fr:");
        stringBuilder.append(realmGet$teaser_fr());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaser_es:");
        stringBuilder.append(realmGet$teaser_es());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaser_it:");
        stringBuilder.append(realmGet$teaser_it());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaser_de:");
        stringBuilder.append(realmGet$teaser_de());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body_en:");
        stringBuilder.append(realmGet$body_en());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body_fr:");
        stringBuilder.append(realmGet$body_fr());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body_es:");
        stringBuilder.append(realmGet$body_es());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body_it:");
        stringBuilder.append(realmGet$body_it());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body_de:");
        stringBuilder.append(realmGet$body_de());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categories:");
        // Only the list size is printed, read through realmGet$categories, which also builds the
        // cached wrapper.
        stringBuilder.append("RealmList<Category>[").append(realmGet$categories().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{family:");
        stringBuilder.append(realmGet$family());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm file path, the table name and the object key with the 17 and 31
     * multipliers. Field values are not part of the hash, so editing the object does not change
     * it, and proxies that equals accepts hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        // The object key identifies the row within its table.
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For example, key 4294967299 (2^32 + 3) gives (2^32 +
        // 3) XOR 1 = 2^32 + 2, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have this exact class and point at the same object, with the
     * same Realm path, frozen state, shared Realm version, table name and object key. Field values
     * are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged CosmeticsAllegation is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;
        io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy aCosmeticsAllegation = (io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aCosmeticsAllegation.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // A null path compares equal only to another null path.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen view and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Even two live proxies of one row differ when their Realms are at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCosmeticsAllegation.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null-aware rule as the paths.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The last test is the row identity within the table.
        if (proxyState.getRow$realm().getObjectKey() != aCosmeticsAllegation.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
