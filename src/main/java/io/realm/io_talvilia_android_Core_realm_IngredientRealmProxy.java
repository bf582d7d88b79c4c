/*
 * Binds the Ingredient model to a Realm table row: each realmGet$ and realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using column keys resolved once per opened
 * schema into IngredientColumnInfo. Static helpers move data the other way, from JSON objects,
 * JSON streams, unmanaged Ingredient graphs and bulk iterators into rows keyed by the string
 * primary key id, and recurse into the HealthEffect and Source proxies for the two link lists. A
 * per-thread BaseRealm.objectContext must be set before any proxy is constructed and cleared
 * afterwards, because realm$injectObjectContext reads it during construction. Maps passed as cache
 * carry already handled objects through the recursion, so shared or cyclic references end up as
 * one row.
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
import io.talvilia.android.Core.realm.HealthEffect;
import io.talvilia.android.Core.realm.Ingredient;
import io.talvilia.android.Core.realm.Source;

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
 * Subclass of Ingredient whose overridden accessors go to the Realm row instead of the inherited
 * fields. The three list wrappers below are created lazily and cached per instance, so one proxy
 * hands out the same RealmList objects for its whole lifetime.
 */
public class io_talvilia_android_Core_realm_IngredientRealmProxy extends Ingredient
        implements RealmObjectProxy {

    @SuppressWarnings("all")
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo returns this same
     * instance to every caller, so it describes the schema the model requires rather than what an
     * opened file actually contains.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Caches the numeric key of each of the 16 Ingredient columns so accessors avoid looking
     * columns up by name. The count passed to super matches the 16 key fields, and every key field
     * must also be listed in copy(ColumnInfo, ColumnInfo), or copies made through copy(boolean)
     * would keep the default value 0 for the missing key.
     */
    static final class IngredientColumnInfo extends ColumnInfo {
        long idColKey;
        long inciColKey;
        long name_frColKey;
        long name_esColKey;
        long name_itColKey;
        long name_deColKey;
        long description_enColKey;
        long description_esColKey;
        long description_frColKey;
        long description_itColKey;
        long description_deColKey;
        long dangerousnessLevelColKey;
        long familiesColKey;
        long healthEffectsColKey;
        long otherHealthEffectsColKey;
        long sourcesColKey;

        /**
         * Resolves every column against the "Ingredient" object schema of the opened file. Each
         * property is registered with the same name in both name arguments, so no column is stored
         * under a name that differs from its field.
         */
        IngredientColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Ingredient");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.inciColKey = addColumnDetails("inci", "inci", objectSchemaInfo);
            this.name_frColKey = addColumnDetails("name_fr", "name_fr", objectSchemaInfo);
            this.name_esColKey = addColumnDetails("name_es", "name_es", objectSchemaInfo);
            this.name_itColKey = addColumnDetails("name_it", "name_it", objectSchemaInfo);
            this.name_deColKey = addColumnDetails("name_de", "name_de", objectSchemaInfo);
            this.description_enColKey = addColumnDetails("description_en", "description_en", objectSchemaInfo);
            this.description_esColKey = addColumnDetails("description_es", "description_es", objectSchemaInfo);
            this.description_frColKey = addColumnDetails("description_fr", "description_fr", objectSchemaInfo);
            this.description_itColKey = addColumnDetails("description_it", "description_it", objectSchemaInfo);
            this.description_deColKey = addColumnDetails("description_de", "description_de", objectSchemaInfo);
            this.dangerousnessLevelColKey = addColumnDetails("dangerousnessLevel", "dangerousnessLevel", objectSchemaInfo);
            this.familiesColKey = addColumnDetails("families", "families", objectSchemaInfo);
            this.healthEffectsColKey = addColumnDetails("healthEffects", "healthEffects", objectSchemaInfo);
            this.otherHealthEffectsColKey = addColumnDetails("otherHealthEffects", "otherHealthEffects", objectSchemaInfo);
            this.sourcesColKey = addColumnDetails("sources", "sources", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class takes src and the mutability flag, then copy(src,
         * this) transfers all 16 keys into the new instance.
         */
        IngredientColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance carrying the same keys, mutable or not as the caller asks.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new IngredientColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to IngredientColumnInfo, so passing column info of another model
         * fails with ClassCastException before any key is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final IngredientColumnInfo src = (IngredientColumnInfo) rawSrc;
            final IngredientColumnInfo dst = (IngredientColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.inciColKey = src.inciColKey;
            dst.name_frColKey = src.name_frColKey;
            dst.name_esColKey = src.name_esColKey;
            dst.name_itColKey = src.name_itColKey;
            dst.name_deColKey = src.name_deColKey;
            dst.description_enColKey = src.description_enColKey;
            dst.description_esColKey = src.description_esColKey;
            dst.description_frColKey = src.description_frColKey;
            dst.description_itColKey = src.description_itColKey;
            dst.description_deColKey = src.description_deColKey;
            dst.dangerousnessLevelColKey = src.dangerousnessLevelColKey;
            dst.familiesColKey = src.familiesColKey;
            dst.healthEffectsColKey = src.healthEffectsColKey;
            dst.otherHealthEffectsColKey = src.otherHealthEffectsColKey;
            dst.sourcesColKey = src.sourcesColKey;
        }
    }

    /**
     * Set in realm$injectObjectContext from the thread's object context; every accessor indexes
     * the row through these keys, so it must match the schema of the Realm the row belongs to.
     */
    private IngredientColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it, so a proxy built
     * while no object context was set would fail on first use.
     */
    private ProxyState<Ingredient> proxyState;
    /**
     * Filled on the first realmGet$families call and reused afterwards; the wrapper is built over
     * the row's list, so later reads see the stored strings rather than a snapshot.
     */
    private RealmList<String> familiesRealmList;
    /**
     * Cached wrapper over the HealthEffect link list, filled on the first realmGet$healthEffects
     * call.
     */
    private RealmList<HealthEffect> healthEffectsRealmList;
    /**
     * Cached wrapper over the Source link list, filled on the first realmGet$sources call.
     */
    private RealmList<Source> sourcesRealmList;

    /**
     * proxyState is already non-null here because realm$injectObjectContext has run before this
     * body, fed by the context each creation site sets around new. Until setConstructionFinished
     * is called, every realmSet$ method takes its under-construction branch, so setters invoked
     * while the Ingredient part is being built are treated as default values rather than ordinary
     * writes.
     */
    io_talvilia_android_Core_realm_IngredientRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value policy and excluded field names out of the
     * per-thread context. The early return makes any second call a no-op, so the context captured
     * first wins even if the thread-local was later changed or cleared.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (IngredientColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Ingredient>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the exclude set are consulted only by the setters'
        // under-construction branches; once construction has finished they have no effect.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks validity before touching the row so that a closed Realm or a call from the wrong
     * thread fails with Realm's own exception; the value comes straight from the primary key
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Never changes the stored key. During construction the call returns silently because the key
     * was supplied when the row was created; afterwards it always throws RealmException. The
     * validity check runs first, so on a closed Realm that error surfaces instead of the
     * primary-key message.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * inci is declared required, so a valid row never yields null here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$inci() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.inciColKey);
    }

    /**
     * inci is a required column. Under construction the value is written only when the context
     * accepts defaults, and then the final true marks the write as a default; a null in that case
     * throws IllegalArgumentException. When defaults are not accepted the method returns before
     * the null check, so even null is silently dropped. After construction it checks validity,
     * rejects null and writes through the row.
     */
    @Override
    public void realmSet$inci(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inci' to null.");
            }
            row.getTable().setString(columnInfo.inciColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inci' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.inciColKey, value);
    }

    /**
     * name_fr and the other localized name and description columns are declared nullable, so
     * getString can return null here and callers must handle it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name_fr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.name_frColKey);
    }

    /**
     * Nullable string column: unlike realmSet$inci, null is stored as a null value in both
     * branches instead of throwing. Example: realmSet$name_fr(null) on a live object calls setNull
     * on the row and returns, so a later realmGet$name_fr returns null.
     */
    @Override
    public void realmSet$name_fr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.name_frColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.name_frColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.name_frColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.name_frColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name_es() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.name_esColKey);
    }

    /**
     * Writes name_es with the same rules as realmSet$name_fr. Under construction the table-level
     * setString carries the default flag true, which separates a default from a normal write; live
     * writes go through the row and need a valid Realm.
     */
    @Override
    public void realmSet$name_es(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.name_esColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.name_esColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.name_esColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.name_esColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name_it() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.name_itColKey);
    }

    /**
     * Writes name_it; when the construction context rejects defaults, as in newProxyInstance and
     * the update lookups in this class, any value assigned during construction is dropped and the
     * row keeps what it was created with.
     */
    @Override
    public void realmSet$name_it(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.name_itColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.name_itColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.name_itColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.name_itColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name_de() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.name_deColKey);
    }

    /**
     * Writes name_de. Validity is checked before the null branch, so a null passed on a closed
     * Realm fails that check instead of being stored.
     */
    @Override
    public void realmSet$name_de(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.name_deColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.name_deColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.name_deColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.name_deColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.description_enColKey);
    }

    /**
     * Writes description_en. No length or content check is made; any non-null string is stored
     * exactly as given, and null clears the column.
     */
    @Override
    public void realmSet$description_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.description_enColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.description_enColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.description_enColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.description_enColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description_es() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.description_esColKey);
    }

    /**
     * Writes description_es; because checkIfValid runs before any write, a failed check leaves the
     * column untouched.
     */
    @Override
    public void realmSet$description_es(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.description_esColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.description_esColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.description_esColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.description_esColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description_fr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.description_frColKey);
    }

    /**
     * Writes description_fr under the same construction and live rules as the other nullable
     * strings.
     */
    @Override
    public void realmSet$description_fr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.description_frColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.description_frColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.description_frColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.description_frColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description_it() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.description_itColKey);
    }

    /**
     * Writes description_it; during construction the write goes through the row's table with the
     * object key, since the proxy is not yet marked finished.
     */
    @Override
    public void realmSet$description_it(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.description_itColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.description_itColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.description_itColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.description_itColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description_de() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.description_deColKey);
    }

    /**
     * Writes description_de, storing null as a null value and any other string as given.
     */
    @Override
    public void realmSet$description_de(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.description_deColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.description_deColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.description_deColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.description_deColKey, value);
    }

    /**
     * The column is required, so this never returns null. The stored long is narrowed with an int
     * cast before boxing, which keeps only its low 32 bits; for example a stored 4294967297 would
     * read as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$dangerousnessLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dangerousnessLevelColKey);
    }

    /**
     * Required integer column: null throws both on the live path and in a construction that
     * accepts defaults, while a construction that rejects defaults drops the value before checking
     * it. The Integer is unboxed with intValue and widened to long for storage, so every int,
     * negatives included, reads back unchanged.
     */
    @Override
    public void realmSet$dangerousnessLevel(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dangerousnessLevel' to null.");
            }
            row.getTable().setLong(columnInfo.dangerousnessLevelColKey, row.getObjectKey(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'dangerousnessLevel' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.dangerousnessLevelColKey, value.intValue());
    }

    /**
     * Builds the RealmList wrapper from the STRING_LIST column on the first call and caches it;
     * the validity check still runs on every call, even when the cached list is returned.
     */
    @Override
    public RealmList<String> realmGet$families() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (familiesRealmList != null) {
            return familiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.familiesColKey, RealmFieldType.STRING_LIST);
            familiesRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return familiesRealmList;
        }
    }

    /**
     * Replaces the whole string list: after the construction guards it clears the stored strings,
     * stops there for a null argument, and otherwise appends each element in order. A null element
     * throws IllegalArgumentException after the earlier elements were already appended, so ["a",
     * null] leaves the list holding only "a". A construction that accepts defaults and does not
     * exclude the field falls through to this same write path.
     */
    @Override
    public void realmSet$families(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "families" into the exclude set when its JSON
            // carries that key, so a default assigned during construction is skipped and the list
            // is filled from the JSON afterwards.
            if (proxyState.getExcludeFields$realm().contains("families")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.familiesColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();

        if (value == null) {
            return;
        }

        for (String linkedObject : value) {
            if (linkedObject == null) {
                throw new IllegalArgumentException("Storing 'null' into families' is not allowed by the schema.");
            }
            osList.addString(linkedObject);
        }
    }

    /**
     * Wraps the link list of HealthEffect rows and caches the wrapper after the first call, so
     * later calls return the same live list.
     */
    @Override
    public RealmList<HealthEffect> realmGet$healthEffects() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (healthEffectsRealmList != null) {
            return healthEffectsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.healthEffectsColKey);
            healthEffectsRealmList = new RealmList<HealthEffect>(HealthEffect.class, osList, proxyState.getRealm$realm());
            return healthEffectsRealmList;
        }
    }

    /**
     * Replaces the linked HealthEffect rows. During a construction that accepts defaults and does
     * not exclude the field, an unmanaged list is first rebuilt so that each unmanaged item is
     * copied into this Realm with copyToRealm, while null and managed items pass through
     * unchanged. That step casts the proxy's realm to Realm, so it requires a typed Realm.
     */
    @Override
    public void realmSet$healthEffects(RealmList<HealthEffect> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("healthEffects")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<HealthEffect> original = value;
                value = new RealmList<HealthEffect>();
                for (HealthEffect item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.healthEffectsColKey);
        // When the new list has as many elements as the stored one, keys are overwritten slot by
        // slot instead of clearing and re-adding. Example: stored [A, B, C] and value [D, E, F]
        // give three setRow calls; value [D, E] differs in size, so the list is emptied and two
        // rows are appended. A null value always takes the else branch and leaves the list empty.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HealthEffect linkedObject = value.get(i);
                // checkValidObject rejects an item this list cannot link to before its row key is
                // read; in this in-place branch, slots before a rejected item have already been
                // overwritten.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HealthEffect linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Free-text column that is nullable like the localized names, so null is a normal result.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$otherHealthEffects() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.otherHealthEffectsColKey);
    }

    /**
     * Writes otherHealthEffects; null becomes a stored null both during construction and on a live
     * object.
     */
    @Override
    public void realmSet$otherHealthEffects(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.otherHealthEffectsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.otherHealthEffectsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.otherHealthEffectsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.otherHealthEffectsColKey, value);
    }

    /**
     * Wraps the link list of Source rows, cached after the first call like the other list getters.
     */
    @Override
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
     * Same replacement logic as realmSet$healthEffects, applied to Source links. Unmanaged Source
     * items are copied into the Realm only during construction; after construction every non-null
     * item must already be a managed object that checkValidObject accepts.
     */
    @Override
    public void realmSet$sources(RealmList<Source> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sources")) {
                return;
            }
            if (value != null && !value.isManaged()) {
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
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Source linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Source linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the 16 persisted properties, the count given to the builder. For
     * addPersistedProperty the three flags are primary key, indexed and required: id is the
     * required primary key, inci and dangerousnessLevel are required, and the other strings are
     * nullable, which is why their setters store null while realmSet$inci and
     * realmSet$dangerousnessLevel throw. families is a string list with required elements, and the
     * two LIST properties link to the HealthEffect and Source tables.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Ingredient", false, 16, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "inci", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name_fr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name_es", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name_it", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name_de", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description_en", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description_es", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description_fr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description_it", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description_de", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dangerousnessLevel", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedValueListProperty("", "families", RealmFieldType.STRING_LIST, true);
        builder.addPersistedLinkProperty("", "healthEffects", RealmFieldType.LIST, "HealthEffect");
        builder.addPersistedProperty("", "otherHealthEffects", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "sources", RealmFieldType.LIST, "Source");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete opened schema; each call returns a new instance.
     */
    public static IngredientColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IngredientColumnInfo(schemaInfo);
    }

    /**
     * Internal table name; it must stay equal to the name used for the object schema lookup in
     * IngredientColumnInfo and in createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "Ingredient";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Ingredient";
    }

    /**
     * Writes one JSON object into a managed Ingredient. With update set, a row whose id equals the
     * JSON id is reused and a proxy is bound to it with defaults rejected; otherwise, or if no row
     * matches, a new object is created with the JSON id. Only keys present in the JSON are applied
     * afterwards, so on an update absent keys keep their stored values: {"id":"k","inci":"x"} with
     * update true and an existing row k changes only inci.
     */
    @SuppressWarnings("cast")
    public static Ingredient createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the three list keys that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(3);
        io_talvilia_android_Core_realm_IngredientRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Ingredient.class);
            final IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.getSchema().getColumnInfo(Ingredient.class);
            long pkColumnKey = columnInfo.idColKey;
            long colKey = Table.NO_MATCH;
            // A null or absent id skips the search, because org.json's isNull is true for both;
            // with update set such JSON then falls through to the creation path.
            if (!json.isNull("id")) {
                colKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The existing row is bound through the thread context with defaults rejected
                    // and nothing excluded; the finally clears the context even if construction
                    // fails, so a later construction on this thread does not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Ingredient.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_IngredientRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        final boolean jsonHasId = json.has("id");
        final boolean jsonHasPrimaryKey = jsonHasId;
        // An absent id with no matched row throws IllegalArgumentException here; an id key present
        // with JSON null passes and creates an object whose primary key is null.
        if (obj == null && !jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only a new object needs exclusions: list keys present in the JSON are excluded so
        // construction-time defaults for those lists are not written ahead of the JSON contents.
        if (obj == null) {
            if (json.has("families")) {
                excludeFields.add("families");
            }
            if (json.has("healthEffects")) {
                excludeFields.add("healthEffects");
            }
            if (json.has("sources")) {
                excludeFields.add("sources");
            }
            if (json.isNull("id")) {
                obj = (io_talvilia_android_Core_realm_IngredientRealmProxy) realm.createObjectInternal(Ingredient.class, null, true, excludeFields);
            } else {
                obj = (io_talvilia_android_Core_realm_IngredientRealmProxy) realm.createObjectInternal(Ingredient.class, json.getString("id"), true, excludeFields);
            }
        }

        // Each scalar key is applied only when present. A JSON null for inci calls
        // realmSet$inci(null), which throws IllegalArgumentException because the column is
        // required; the same happens for dangerousnessLevel further down.
        if (json.has("inci")) {
            if (json.isNull("inci")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$inci(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$inci((String) json.getString("inci"));
            }
        }
        // For the nullable name and description keys, a JSON null clears the stored value rather
        // than leaving it as it was.
        if (json.has("name_fr")) {
            if (json.isNull("name_fr")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_fr(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_fr((String) json.getString("name_fr"));
            }
        }
        if (json.has("name_es")) {
            if (json.isNull("name_es")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_es(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_es((String) json.getString("name_es"));
            }
        }
        if (json.has("name_it")) {
            if (json.isNull("name_it")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_it(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_it((String) json.getString("name_it"));
            }
        }
        if (json.has("name_de")) {
            if (json.isNull("name_de")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_de(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_de((String) json.getString("name_de"));
            }
        }
        if (json.has("description_en")) {
            if (json.isNull("description_en")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_en(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_en((String) json.getString("description_en"));
            }
        }
        if (json.has("description_es")) {
            if (json.isNull("description_es")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_es(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_es((String) json.getString("description_es"));
            }
        }
        if (json.has("description_fr")) {
            if (json.isNull("description_fr")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_fr(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_fr((String) json.getString("description_fr"));
            }
        }
        if (json.has("description_it")) {
            if (json.isNull("description_it")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_it(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_it((String) json.getString("description_it"));
            }
        }
        if (json.has("description_de")) {
            if (json.isNull("description_de")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_de(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_de((String) json.getString("description_de"));
            }
        }
        // json.getInt converts the value to an int and throws JSONException when it cannot; the
        // int cast that follows changes nothing before autoboxing into the Integer setter.
        if (json.has("dangerousnessLevel")) {
            if (json.isNull("dangerousnessLevel")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$dangerousnessLevel(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$dangerousnessLevel((int) json.getInt("dangerousnessLevel"));
            }
        }
        // The string list is handed over with the update flag; unlike the link lists below, this
        // call runs whether or not the key is present.
        ProxyUtils.setRealmListWithJsonObject(realm, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$families(), json, "families", update);
        // A JSON null clears the link list through the setter. An array first clears the list,
        // then creates or updates one HealthEffect per element with the same update flag and
        // appends it in array order. A value that is neither null nor an array makes getJSONArray
        // throw JSONException after the list was already cleared.
        if (json.has("healthEffects")) {
            if (json.isNull("healthEffects")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$healthEffects(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$healthEffects().clear();
                JSONArray array = json.getJSONArray("healthEffects");
                for (int i = 0; i < array.length(); i++) {
                    HealthEffect item = io_talvilia_android_Core_realm_HealthEffectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$healthEffects().add(item);
                }
            }
        }
        if (json.has("otherHealthEffects")) {
            if (json.isNull("otherHealthEffects")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$otherHealthEffects(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$otherHealthEffects((String) json.getString("otherHealthEffects"));
            }
        }
        // Same handling as healthEffects, using the Source proxy for each array element.
        if (json.has("sources")) {
            if (json.isNull("sources")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$sources(null);
            } else {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$sources().clear();
                JSONArray array = json.getJSONArray("sources");
                for (int i = 0; i < array.length(); i++) {
                    Source item = io_talvilia_android_Core_realm_SourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$sources().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from the stream into an unmanaged Ingredient, then hands it to
     * copyToRealmOrUpdate, so a stream import always inserts or overwrites by id. Keys are matched
     * by exact name in any order, and unknown keys are skipped with skipValue so the reader stays
     * aligned. The id check comes only after endObject, so a missing id is reported once the whole
     * object has been consumed.
     */
    @SuppressWarnings("cast")
    public static Ingredient createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Ingredient obj = new Ingredient();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a string and consuming the null token; skipValue
                // must run before the null setter so the reader advances past the null.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$id(null);
                }
                // Set for a null id too, so {"id":null} passes the final check and reaches
                // copyToRealmOrUpdate with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("inci")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$inci((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$inci(null);
                }
            } else if (name.equals("name_fr")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_fr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_fr(null);
                }
            } else if (name.equals("name_es")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_es((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_es(null);
                }
            } else if (name.equals("name_it")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_it((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_it(null);
                }
            } else if (name.equals("name_de")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_de((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$name_de(null);
                }
            } else if (name.equals("description_en")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_en((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_en(null);
                }
            } else if (name.equals("description_es")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_es((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_es(null);
                }
            } else if (name.equals("description_fr")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_fr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_fr(null);
                }
            } else if (name.equals("description_it")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_it((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_it(null);
                }
            } else if (name.equals("description_de")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_de((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$description_de(null);
                }
            } else if (name.equals("dangerousnessLevel")) {
                // nextInt throws NumberFormatException for a value that is not exactly an int,
                // such as 1.5.
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$dangerousnessLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$dangerousnessLevel(null);
                }
            } else if (name.equals("families")) {
                ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$families(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("healthEffects")) {
                // A null array stores null. Otherwise a new list is set first so the following
                // realmGet$healthEffects calls have a list to add to; each element is parsed by
                // the HealthEffect stream reader until hasNext turns false, and endArray consumes
                // the closing bracket.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$healthEffects(null);
                } else {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$healthEffects(new RealmList<HealthEffect>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        HealthEffect item = io_talvilia_android_Core_realm_HealthEffectRealmProxy.createUsingJsonStream(realm, reader);
                        ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$healthEffects().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("otherHealthEffects")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$otherHealthEffects((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$otherHealthEffects(null);
                }
            } else if (name.equals("sources")) {
                // Same array handling as healthEffects, with each element parsed by the Source
                // stream reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$sources(null);
                } else {
                    ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmSet$sources(new RealmList<Source>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Source item = io_talvilia_android_Core_realm_SourceRealmProxy.createUsingJsonStream(realm, reader);
                        ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) obj).realmGet$sources().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // There is no update flag here: copyToRealmOrUpdate matches an existing row by id, and
        // nested items parsed above are copied along with the object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Entry point for copying an Ingredient graph into realm. A live managed object of the same
     * Realm file is returned unchanged, and one whose Realm belongs to another thread is rejected;
     * frozen objects and objects of other files fall through and are copied. The cache maps each
     * source object to its managed copy, so an object met twice in one call returns its first
     * copy. With update set, an existing row with the same id is bound, cached and overwritten via
     * update; otherwise copy creates a new row.
     */
    public static Ingredient copyOrUpdate(Realm realm, IngredientColumnInfo columnInfo, Ingredient object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so even an object of the same file is
            // rejected when its Realm was opened on another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is consulted with or without update, so the same unmanaged object reached
        // twice in one call produces a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Ingredient) cachedRealmObject;
        } else {
            Ingredient realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Ingredient.class);
                long pkColumnKey = columnInfo.idColKey;
                // Looks up the source object's id; a miss turns the update into a plain copy,
                // which then creates the row with that id.
                long colKey = table.findFirstString(pkColumnKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$id());
                if (colKey == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io_talvilia_android_Core_realm_IngredientRealmProxy();
                        // The bound proxy is cached before update runs, so references back to this
                        // object from inside its own lists resolve to it instead of recursing
                        // again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from an unmanaged or foreign Ingredient. All scalar columns and the
     * families strings go into the builder first, createNewObject writes them in one step, and the
     * row is wrapped and cached before any link is resolved. A null source list leaves the
     * matching link list on the new row empty.
     */
    public static Ingredient copy(Realm realm, IngredientColumnInfo columnInfo, Ingredient newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Ingredient) cachedRealmObject;
        } else {
            Table table = realm.getTable(Ingredient.class);
            // The caller's import flags go to the builder, which applies them when the row is
            // written.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.idColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$id());
            builder.addString(columnInfo.inciColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$inci());
            builder.addString(columnInfo.name_frColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$name_fr());
            builder.addString(columnInfo.name_esColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$name_es());
            builder.addString(columnInfo.name_itColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$name_it());
            builder.addString(columnInfo.name_deColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$name_de());
            builder.addString(columnInfo.description_enColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$description_en());
            builder.addString(columnInfo.description_esColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$description_es());
            builder.addString(columnInfo.description_frColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$description_fr());
            builder.addString(columnInfo.description_itColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$description_it());
            builder.addString(columnInfo.description_deColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$description_de());
            builder.addInteger(columnInfo.dangerousnessLevelColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$dangerousnessLevel());
            builder.addStringList(columnInfo.familiesColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$families());
            builder.addString(columnInfo.otherHealthEffectsColKey, ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$otherHealthEffects());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            io_talvilia_android_Core_realm_IngredientRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            RealmList<HealthEffect> healthEffectsList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$healthEffects();
            if (healthEffectsList != null) {
                RealmList<HealthEffect> healthEffectsRealmList = realmObjectCopy.realmGet$healthEffects();
                // The new row's link list is cleared before items are appended in source order.
                healthEffectsRealmList.clear();
                for (int i = 0; i < healthEffectsList.size(); i++) {
                    HealthEffect healthEffectsItem = healthEffectsList.get(i);
                    // A cached entry means this HealthEffect was already copied earlier in this
                    // call tree, possibly as an ancestor, so the same managed object is linked
                    // again instead of a duplicate row being created; otherwise it is copied
                    // recursively with the same update flag.
                    HealthEffect cacheitem = (HealthEffect) cache.get(healthEffectsItem);
                    if (cacheitem != null) {
                        healthEffectsRealmList.add(cacheitem);
                    } else {
                        healthEffectsRealmList.add(io_talvilia_android_Core_realm_HealthEffectRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_HealthEffectRealmProxy.HealthEffectColumnInfo) realm.getSchema().getColumnInfo(HealthEffect.class), healthEffectsItem, update, cache, flags));
                    }
                }
            }

            RealmList<Source> sourcesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject).realmGet$sources();
            if (sourcesList != null) {
                RealmList<Source> sourcesRealmList = realmObjectCopy.realmGet$sources();
                sourcesRealmList.clear();
                for (int i = 0; i < sourcesList.size(); i++) {
                    Source sourcesItem = sourcesList.get(i);
                    Source cacheitem = (Source) cache.get(sourcesItem);
                    if (cacheitem != null) {
                        sourcesRealmList.add(cacheitem);
                    } else {
                        // Source items follow the same cache-or-copyOrUpdate rule as the
                        // HealthEffect items above.
                        sourcesRealmList.add(io_talvilia_android_Core_realm_SourceRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_SourceRealmProxy.SourceColumnInfo) realm.getSchema().getColumnInfo(Source.class), sourcesItem, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes one object straight into the native table without creating proxies and returns its
     * row key. A non-frozen object already managed by this same Realm file is not rewritten; its
     * existing key is returned. A non-null id that already exists makes
     * throwDuplicatePrimaryKeyException throw, so insert never overwrites; a null id skips the
     * lookup and creates a row keyed by null.
     */
    public static long insert(Realm realm, Ingredient object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.getSchema().getColumnInfo(Ingredient.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are written, so a child whose own lists point back to
        // this object finds the key instead of inserting the object again.
        cache.put(object, rowIndex);

        String realmGet$inci = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$inci();
        // Null scalars are skipped, leaving whatever the new row holds initially; the final false
        // passes false as the default flag, so these are ordinary writes.
        if (realmGet$inci != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inciColKey, rowIndex, realmGet$inci, false);
        }

        String realmGet$name_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_fr();
        if (realmGet$name_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
        }

        String realmGet$name_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_es();
        if (realmGet$name_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
        }

        String realmGet$name_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_it();
        if (realmGet$name_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
        }

        String realmGet$name_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_de();
        if (realmGet$name_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
        }

        String realmGet$description_en = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_en();
        if (realmGet$description_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_enColKey, rowIndex, realmGet$description_en, false);
        }

        String realmGet$description_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_es();
        if (realmGet$description_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_esColKey, rowIndex, realmGet$description_es, false);
        }

        String realmGet$description_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_fr();
        if (realmGet$description_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_frColKey, rowIndex, realmGet$description_fr, false);
        }

        String realmGet$description_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_it();
        if (realmGet$description_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_itColKey, rowIndex, realmGet$description_it, false);
        }

        String realmGet$description_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_de();
        if (realmGet$description_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_deColKey, rowIndex, realmGet$description_de, false);
        }

        Integer realmGet$dangerousnessLevel = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$dangerousnessLevel();
        if (realmGet$dangerousnessLevel != null) {
            // The boxed Integer is unboxed and widened to long for nativeSetLong.
            Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel, false);
        }

        RealmList<String> familiesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$families();
        // A null families list writes nothing; otherwise each element is appended to the new row's
        // list in order, with addNull used for null elements.
        if (familiesList != null) {
            OsList familiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.familiesColKey);
            for (java.lang.String familiesItem : familiesList) {
                if (familiesItem == null) {
                    familiesOsList.addNull();
                } else {
                    familiesOsList.addString(familiesItem);
                }
            }
        }

        RealmList<HealthEffect> healthEffectsList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$healthEffects();
        if (healthEffectsList != null) {
            OsList healthEffectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.healthEffectsColKey);
            for (HealthEffect healthEffectsItem : healthEffectsList) {
                // Each linked HealthEffect is looked up in the cache first; on a miss the
                // HealthEffect insert writes it, adds it to the cache and returns its key, which
                // addRow appends. A child reached twice therefore links one row twice.
                Long cacheItemIndexhealthEffects = cache.get(healthEffectsItem);
                if (cacheItemIndexhealthEffects == null) {
                    cacheItemIndexhealthEffects = io_talvilia_android_Core_realm_HealthEffectRealmProxy.insert(realm, healthEffectsItem, cache);
                }
                healthEffectsOsList.addRow(cacheItemIndexhealthEffects);
            }
        }

        String realmGet$otherHealthEffects = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$otherHealthEffects();
        if (realmGet$otherHealthEffects != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.otherHealthEffectsColKey, rowIndex, realmGet$otherHealthEffects, false);
        }

        // Source links follow the same cache-or-insert rule as the HealthEffect links above.
        RealmList<Source> sourcesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$sources();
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

        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and the column info are fetched once for
     * the whole iteration. Objects already in the cache are skipped, so repeats within the
     * iterator are written once, and non-frozen managed objects of this file are only recorded
     * with their existing keys. Every other object follows the single-object rules, including the
     * duplicate-key exception, which ends the loop at the first duplicate.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.getSchema().getColumnInfo(Ingredient.class);
        long pkColumnKey = columnInfo.idColKey;
        Ingredient object = null;
        while (objects.hasNext()) {
            // Each element is cast to Ingredient, so an iterator yielding any other model stops
            // the loop with ClassCastException.
            object = (Ingredient) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // Starting from NO_MATCH means a null id and a failed lookup both lead to
            // createRowWithPrimaryKey.
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$inci = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$inci();
            if (realmGet$inci != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inciColKey, rowIndex, realmGet$inci, false);
            }

            String realmGet$name_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_fr();
            if (realmGet$name_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
            }

            String realmGet$name_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_es();
            if (realmGet$name_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
            }

            String realmGet$name_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_it();
            if (realmGet$name_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
            }

            String realmGet$name_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_de();
            if (realmGet$name_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
            }

            String realmGet$description_en = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_en();
            if (realmGet$description_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_enColKey, rowIndex, realmGet$description_en, false);
            }

            String realmGet$description_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_es();
            if (realmGet$description_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_esColKey, rowIndex, realmGet$description_es, false);
            }

            String realmGet$description_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_fr();
            if (realmGet$description_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_frColKey, rowIndex, realmGet$description_fr, false);
            }

            String realmGet$description_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_it();
            if (realmGet$description_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_itColKey, rowIndex, realmGet$description_it, false);
            }

            String realmGet$description_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_de();
            if (realmGet$description_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_deColKey, rowIndex, realmGet$description_de, false);
            }

            Integer realmGet$dangerousnessLevel = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$dangerousnessLevel();
            if (realmGet$dangerousnessLevel != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel, false);
            }

            RealmList<String> familiesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$families();
            if (familiesList != null) {
                OsList familiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.familiesColKey);
                for (java.lang.String familiesItem : familiesList) {
                    if (familiesItem == null) {
                        familiesOsList.addNull();
                    } else {
                        familiesOsList.addString(familiesItem);
                    }
                }
            }

            RealmList<HealthEffect> healthEffectsList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$healthEffects();
            if (healthEffectsList != null) {
                OsList healthEffectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.healthEffectsColKey);
                for (HealthEffect healthEffectsItem : healthEffectsList) {
                    Long cacheItemIndexhealthEffects = cache.get(healthEffectsItem);
                    if (cacheItemIndexhealthEffects == null) {
                        cacheItemIndexhealthEffects = io_talvilia_android_Core_realm_HealthEffectRealmProxy.insert(realm, healthEffectsItem, cache);
                    }
                    healthEffectsOsList.addRow(cacheItemIndexhealthEffects);
                }
            }

            String realmGet$otherHealthEffects = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$otherHealthEffects();
            if (realmGet$otherHealthEffects != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.otherHealthEffectsColKey, rowIndex, realmGet$otherHealthEffects, false);
            }

            RealmList<Source> sourcesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$sources();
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

        }
    }

    /**
     * Upsert counterpart of insert: an existing row with the same id is reused instead of causing
     * an exception, and every column is rewritten. Null scalars are written as explicit nulls, so
     * a field left null in the object clears the stored value rather than preserving it; a stored
     * name_fr "a" and an object with name_fr null end with name_fr null.
     */
    public static long insertOrUpdate(Realm realm, Ingredient object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.getSchema().getColumnInfo(Ingredient.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$inci = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$inci();
        if (realmGet$inci != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inciColKey, rowIndex, realmGet$inci, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inciColKey, rowIndex, false);
        }

        String realmGet$name_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_fr();
        if (realmGet$name_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_frColKey, rowIndex, false);
        }

        String realmGet$name_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_es();
        if (realmGet$name_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_esColKey, rowIndex, false);
        }

        String realmGet$name_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_it();
        if (realmGet$name_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_itColKey, rowIndex, false);
        }

        String realmGet$name_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_de();
        if (realmGet$name_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_deColKey, rowIndex, false);
        }

        String realmGet$description_en = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_en();
        if (realmGet$description_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_enColKey, rowIndex, realmGet$description_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.description_enColKey, rowIndex, false);
        }

        String realmGet$description_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_es();
        if (realmGet$description_es != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_esColKey, rowIndex, realmGet$description_es, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.description_esColKey, rowIndex, false);
        }

        String realmGet$description_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_fr();
        if (realmGet$description_fr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_frColKey, rowIndex, realmGet$description_fr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.description_frColKey, rowIndex, false);
        }

        String realmGet$description_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_it();
        if (realmGet$description_it != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_itColKey, rowIndex, realmGet$description_it, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.description_itColKey, rowIndex, false);
        }

        String realmGet$description_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_de();
        if (realmGet$description_de != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.description_deColKey, rowIndex, realmGet$description_de, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.description_deColKey, rowIndex, false);
        }

        Integer realmGet$dangerousnessLevel = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$dangerousnessLevel();
        if (realmGet$dangerousnessLevel != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, false);
        }

        // The string list is always emptied first, so a null families list leaves the row with no
        // families.
        OsList familiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.familiesColKey);
        familiesOsList.removeAll();
        RealmList<String> familiesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$families();
        if (familiesList != null) {
            for (java.lang.String familiesItem : familiesList) {
                if (familiesItem == null) {
                    familiesOsList.addNull();
                } else {
                    familiesOsList.addString(familiesItem);
                }
            }
        }

        OsList healthEffectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.healthEffectsColKey);
        RealmList<HealthEffect> healthEffectsList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$healthEffects();
        // Link lists of equal length are overwritten in place; any other case, including a null
        // source list, empties the row's list and, if the source is non-null, appends fresh keys.
        // Children go through insertOrUpdate, so linked HealthEffect rows are upserted as well.
        if (healthEffectsList != null && healthEffectsList.size() == healthEffectsOsList.size()) {
            // Lists of equal length are updated element by element.
            int objects = healthEffectsList.size();
            for (int i = 0; i < objects; i++) {
                HealthEffect healthEffectsItem = healthEffectsList.get(i);
                Long cacheItemIndexhealthEffects = cache.get(healthEffectsItem);
                if (cacheItemIndexhealthEffects == null) {
                    cacheItemIndexhealthEffects = io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, healthEffectsItem, cache);
                }
                healthEffectsOsList.setRow(i, cacheItemIndexhealthEffects);
            }
        } else {
            healthEffectsOsList.removeAll();
            if (healthEffectsList != null) {
                for (HealthEffect healthEffectsItem : healthEffectsList) {
                    Long cacheItemIndexhealthEffects = cache.get(healthEffectsItem);
                    if (cacheItemIndexhealthEffects == null) {
                        cacheItemIndexhealthEffects = io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, healthEffectsItem, cache);
                    }
                    healthEffectsOsList.addRow(cacheItemIndexhealthEffects);
                }
            }
        }

        String realmGet$otherHealthEffects = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$otherHealthEffects();
        if (realmGet$otherHealthEffects != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.otherHealthEffectsColKey, rowIndex, realmGet$otherHealthEffects, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.otherHealthEffectsColKey, rowIndex, false);
        }

        // Same upsert rule for Source links, recursing through the Source insertOrUpdate.
        OsList sourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sourcesColKey);
        RealmList<Source> sourcesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$sources();
        if (sourcesList != null && sourcesList.size() == sourcesOsList.size()) {
            // Lists of equal length are updated element by element.
            int objects = sourcesList.size();
            for (int i = 0; i < objects; i++) {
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

        return rowIndex;
    }

    /**
     * Batch upsert: setup is done once, cached or same-file managed objects are skipped or
     * recorded, and every other object gets the full single-object treatment. Because the lookup
     * by id precedes creation for each element, two different objects with the same id in one
     * iterator write to the same row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.getSchema().getColumnInfo(Ingredient.class);
        long pkColumnKey = columnInfo.idColKey;
        Ingredient object = null;
        while (objects.hasNext()) {
            object = (Ingredient) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$inci = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$inci();
            if (realmGet$inci != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inciColKey, rowIndex, realmGet$inci, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inciColKey, rowIndex, false);
            }

            String realmGet$name_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_fr();
            if (realmGet$name_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_frColKey, rowIndex, realmGet$name_fr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_frColKey, rowIndex, false);
            }

            String realmGet$name_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_es();
            if (realmGet$name_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_esColKey, rowIndex, realmGet$name_es, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_esColKey, rowIndex, false);
            }

            String realmGet$name_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_it();
            if (realmGet$name_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_itColKey, rowIndex, realmGet$name_it, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_itColKey, rowIndex, false);
            }

            String realmGet$name_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$name_de();
            if (realmGet$name_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.name_deColKey, rowIndex, realmGet$name_de, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.name_deColKey, rowIndex, false);
            }

            String realmGet$description_en = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_en();
            if (realmGet$description_en != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_enColKey, rowIndex, realmGet$description_en, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.description_enColKey, rowIndex, false);
            }

            String realmGet$description_es = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_es();
            if (realmGet$description_es != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_esColKey, rowIndex, realmGet$description_es, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.description_esColKey, rowIndex, false);
            }

            String realmGet$description_fr = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_fr();
            if (realmGet$description_fr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_frColKey, rowIndex, realmGet$description_fr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.description_frColKey, rowIndex, false);
            }

            String realmGet$description_it = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_it();
            if (realmGet$description_it != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_itColKey, rowIndex, realmGet$description_it, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.description_itColKey, rowIndex, false);
            }

            String realmGet$description_de = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$description_de();
            if (realmGet$description_de != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.description_deColKey, rowIndex, realmGet$description_de, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.description_deColKey, rowIndex, false);
            }

            Integer realmGet$dangerousnessLevel = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$dangerousnessLevel();
            if (realmGet$dangerousnessLevel != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, realmGet$dangerousnessLevel, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dangerousnessLevelColKey, rowIndex, false);
            }

            OsList familiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.familiesColKey);
            familiesOsList.removeAll();
            RealmList<String> familiesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$families();
            if (familiesList != null) {
                for (java.lang.String familiesItem : familiesList) {
                    if (familiesItem == null) {
                        familiesOsList.addNull();
                    } else {
                        familiesOsList.addString(familiesItem);
                    }
                }
            }

            // For each object the HealthEffect link list is again updated in place when lengths
            // match and rebuilt otherwise.
            OsList healthEffectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.healthEffectsColKey);
            RealmList<HealthEffect> healthEffectsList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$healthEffects();
            if (healthEffectsList != null && healthEffectsList.size() == healthEffectsOsList.size()) {
                // Lists of equal length are updated element by element.
                int healthEffectsObjects = healthEffectsList.size();
                for (int healthEffectsIndex = 0; healthEffectsIndex < healthEffectsObjects; healthEffectsIndex++) {
                    HealthEffect healthEffectsItem = healthEffectsList.get(healthEffectsIndex);
                    Long cacheItemIndexhealthEffects = cache.get(healthEffectsItem);
                    if (cacheItemIndexhealthEffects == null) {
                        cacheItemIndexhealthEffects = io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, healthEffectsItem, cache);
                    }
                    healthEffectsOsList.setRow(healthEffectsIndex, cacheItemIndexhealthEffects);
                }
            } else {
                healthEffectsOsList.removeAll();
                if (healthEffectsList != null) {
                    for (HealthEffect healthEffectsItem : healthEffectsList) {
                        Long cacheItemIndexhealthEffects = cache.get(healthEffectsItem);
                        if (cacheItemIndexhealthEffects == null) {
                            cacheItemIndexhealthEffects = io_talvilia_android_Core_realm_HealthEffectRealmProxy.insertOrUpdate(realm, healthEffectsItem, cache);
                        }
                        healthEffectsOsList.addRow(cacheItemIndexhealthEffects);
                    }
                }
            }

            String realmGet$otherHealthEffects = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$otherHealthEffects();
            if (realmGet$otherHealthEffects != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.otherHealthEffectsColKey, rowIndex, realmGet$otherHealthEffects, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.otherHealthEffectsColKey, rowIndex, false);
            }

            OsList sourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sourcesColKey);
            RealmList<Source> sourcesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) object).realmGet$sources();
            if (sourcesList != null && sourcesList.size() == sourcesOsList.size()) {
                // Lists of equal length are updated element by element.
                int sourcesObjects = sourcesList.size();
                for (int sourcesIndex = 0; sourcesIndex < sourcesObjects; sourcesIndex++) {
                    Source sourcesItem = sourcesList.get(sourcesIndex);
                    Long cacheItemIndexsources = cache.get(sourcesItem);
                    if (cacheItemIndexsources == null) {
                        cacheItemIndexsources = io_talvilia_android_Core_realm_SourceRealmProxy.insertOrUpdate(realm, sourcesItem, cache);
                    }
                    sourcesOsList.setRow(sourcesIndex, cacheItemIndexsources);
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

        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth; a depth above
     * maxDepth or a null object yields null. Scalar fields and the families strings are always
     * copied, while at currentDepth == maxDepth both link lists are set to null instead of being
     * followed. Example with maxDepth 1: the top object at depth 0 gets its HealthEffect and
     * Source items copied by their own createDetachedCopy at depth 1.
     */
    public static Ingredient createDetachedCopy(Ingredient realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records each copy with the smallest depth it was built at. A repeat at the
        // same or a greater depth returns that copy as it is; a repeat at a smaller depth reuses
        // the same object, lowers minDepth and refills it, so more of its graph gets copied.
        // Example with maxDepth 2: an object first met at depth 2 has null links; met again at
        // depth 1 it is refilled and its links are followed to depth 2.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Ingredient unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Ingredient();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Check if object is already cached but at a lower depth
            if (currentDepth >= cachedObject.minDepth) {
                return (Ingredient) cachedObject.object;
            }
            // Reuse the previously created object so we keep the same reference.
            unmanagedObject = (Ingredient) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        io_talvilia_android_Core_realm_IngredientRealmProxyInterface unmanagedCopy = (io_talvilia_android_Core_realm_IngredientRealmProxyInterface) unmanagedObject;
        io_talvilia_android_Core_realm_IngredientRealmProxyInterface realmSource = (io_talvilia_android_Core_realm_IngredientRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmSource).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of inci
        unmanagedCopy.realmSet$inci(realmSource.realmGet$inci());

        // Deep copy of name_fr
        unmanagedCopy.realmSet$name_fr(realmSource.realmGet$name_fr());

        // Deep copy of name_es
        unmanagedCopy.realmSet$name_es(realmSource.realmGet$name_es());

        // Deep copy of name_it
        unmanagedCopy.realmSet$name_it(realmSource.realmGet$name_it());

        // Deep copy of name_de
        unmanagedCopy.realmSet$name_de(realmSource.realmGet$name_de());

        // Deep copy of description_en
        unmanagedCopy.realmSet$description_en(realmSource.realmGet$description_en());

        // Deep copy of description_es
        unmanagedCopy.realmSet$description_es(realmSource.realmGet$description_es());

        // Deep copy of description_fr
        unmanagedCopy.realmSet$description_fr(realmSource.realmGet$description_fr());

        // Deep copy of description_it
        unmanagedCopy.realmSet$description_it(realmSource.realmGet$description_it());

        // Deep copy of description_de
        unmanagedCopy.realmSet$description_de(realmSource.realmGet$description_de());

        // Deep copy of dangerousnessLevel
        unmanagedCopy.realmSet$dangerousnessLevel(realmSource.realmGet$dangerousnessLevel());

        // Deep copy of families
        unmanagedCopy.realmSet$families(new RealmList<java.lang.String>());
        // A new unmanaged list is set and filled with addAll from the managed list, so the copy's
        // strings are not tied to the row.
        unmanagedCopy.realmGet$families().addAll(realmSource.realmGet$families());

        // Deep copy of healthEffects
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$healthEffects(null);
        } else {
            RealmList<HealthEffect> managedhealthEffectsList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) realmObject).realmGet$healthEffects();
            RealmList<HealthEffect> unmanagedhealthEffectsList = new RealmList<HealthEffect>();
            unmanagedCopy.realmSet$healthEffects(unmanagedhealthEffectsList);
            // nextDepth never exceeds maxDepth here, because this branch runs only when
            // currentDepth is below maxDepth; every child shares the same cache.
            int nextDepth = currentDepth + 1;
            int size = managedhealthEffectsList.size();
            for (int i = 0; i < size; i++) {
                HealthEffect item = io_talvilia_android_Core_realm_HealthEffectRealmProxy.createDetachedCopy(managedhealthEffectsList.get(i), nextDepth, maxDepth, cache);
                unmanagedhealthEffectsList.add(item);
            }
        }

        // Deep copy of otherHealthEffects
        unmanagedCopy.realmSet$otherHealthEffects(realmSource.realmGet$otherHealthEffects());

        // Deep copy of sources
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$sources(null);
        } else {
            RealmList<Source> managedsourcesList = ((io_talvilia_android_Core_realm_IngredientRealmProxyInterface) realmObject).realmGet$sources();
            RealmList<Source> unmanagedsourcesList = new RealmList<Source>();
            unmanagedCopy.realmSet$sources(unmanagedsourcesList);
            int nextDepth = currentDepth + 1;
            int size = managedsourcesList.size();
            for (int i = 0; i < size; i++) {
                Source item = io_talvilia_android_Core_realm_SourceRealmProxy.createDetachedCopy(managedsourcesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsourcesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row bound to realmObject with every field of newObject and returns
     * realmObject itself. The builder collects all columns, including the id taken from newObject,
     * and updateExistingTopLevelObject writes them in one step. Linked items reuse cached managed
     * copies or go through copyOrUpdate with update fixed to true, so children with matching ids
     * are overwritten too.
     */
    static Ingredient update(Realm realm, IngredientColumnInfo columnInfo, Ingredient realmObject, Ingredient newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        io_talvilia_android_Core_realm_IngredientRealmProxyInterface realmObjectTarget = (io_talvilia_android_Core_realm_IngredientRealmProxyInterface) realmObject;
        io_talvilia_android_Core_realm_IngredientRealmProxyInterface realmObjectSource = (io_talvilia_android_Core_realm_IngredientRealmProxyInterface) newObject;
        Table table = realm.getTable(Ingredient.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.inciColKey, realmObjectSource.realmGet$inci());
        builder.addString(columnInfo.name_frColKey, realmObjectSource.realmGet$name_fr());
        builder.addString(columnInfo.name_esColKey, realmObjectSource.realmGet$name_es());
        builder.addString(columnInfo.name_itColKey, realmObjectSource.realmGet$name_it());
        builder.addString(columnInfo.name_deColKey, realmObjectSource.realmGet$name_de());
        builder.addString(columnInfo.description_enColKey, realmObjectSource.realmGet$description_en());
        builder.addString(columnInfo.description_esColKey, realmObjectSource.realmGet$description_es());
        builder.addString(columnInfo.description_frColKey, realmObjectSource.realmGet$description_fr());
        builder.addString(columnInfo.description_itColKey, realmObjectSource.realmGet$description_it());
        builder.addString(columnInfo.description_deColKey, realmObjectSource.realmGet$description_de());
        builder.addInteger(columnInfo.dangerousnessLevelColKey, realmObjectSource.realmGet$dangerousnessLevel());
        builder.addStringList(columnInfo.familiesColKey, realmObjectSource.realmGet$families());

        RealmList<HealthEffect> healthEffectsList = realmObjectSource.realmGet$healthEffects();
        if (healthEffectsList != null) {
            RealmList<HealthEffect> healthEffectsManagedCopy = new RealmList<HealthEffect>();
            for (int i = 0; i < healthEffectsList.size(); i++) {
                HealthEffect healthEffectsItem = healthEffectsList.get(i);
                HealthEffect cachehealthEffects = (HealthEffect) cache.get(healthEffectsItem);
                if (cachehealthEffects != null) {
                    healthEffectsManagedCopy.add(cachehealthEffects);
                } else {
                    healthEffectsManagedCopy.add(io_talvilia_android_Core_realm_HealthEffectRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_HealthEffectRealmProxy.HealthEffectColumnInfo) realm.getSchema().getColumnInfo(HealthEffect.class), healthEffectsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.healthEffectsColKey, healthEffectsManagedCopy);
        } else {
            // A null link list is written as an empty list, which clears the stored links rather
            // than keeping them.
            builder.addObjectList(columnInfo.healthEffectsColKey, new RealmList<HealthEffect>());
        }

        builder.addString(columnInfo.otherHealthEffectsColKey, realmObjectSource.realmGet$otherHealthEffects());

        RealmList<Source> sourcesList = realmObjectSource.realmGet$sources();
        if (sourcesList != null) {
            RealmList<Source> sourcesManagedCopy = new RealmList<Source>();
            for (int i = 0; i < sourcesList.size(); i++) {
                Source sourcesItem = sourcesList.get(i);
                Source cachesources = (Source) cache.get(sourcesItem);
                if (cachesources != null) {
                    sourcesManagedCopy.add(cachesources);
                } else {
                    sourcesManagedCopy.add(io_talvilia_android_Core_realm_SourceRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_SourceRealmProxy.SourceColumnInfo) realm.getSchema().getColumnInfo(Source.class), sourcesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.sourcesColKey, sourcesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.sourcesColKey, new RealmList<Source>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Passes the row and column info through the thread context, which the constructor reads via
     * realm$injectObjectContext, then clears the context right after so it does not leak into
     * later constructions on this thread.
     */
    static io_talvilia_android_Core_realm_IngredientRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Ingredient.class), false, Collections.<String>emptyList());
        io_talvilia_android_Core_realm_IngredientRealmProxy obj = new io_talvilia_android_Core_realm_IngredientRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns "Invalid object" for a deleted object or a closed Realm; otherwise one line such as
     * Ingredient = proxy[{id:k},{inci:x},{name_fr:null},...,{families:RealmList<String>[2]},...].
     * Lists are shown by size only, and null strings print as the text null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Ingredient = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inci:");
        stringBuilder.append(realmGet$inci());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_fr:");
        stringBuilder.append(realmGet$name_fr() != null ? realmGet$name_fr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_es:");
        stringBuilder.append(realmGet$name_es() != null ? realmGet$name_es() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_it:");
        stringBuilder.append(realmGet$name_it() != null ? realmGet$name_it() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_de:");
        stringBuilder.append(realmGet$name_de() != null ? realmGet$name_de() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description_en:");
        stringBuilder.append(realmGet$description_en() != null ? realmGet$description_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description_es:");
        stringBuilder.append(realmGet$description_es() != null ? realmGet$description_es() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description_fr:");
        stringBuilder.append(realmGet$description_fr() != null ? realmGet$description_fr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description_it:");
        stringBuilder.append(realmGet$description_it() != null ? realmGet$description_it() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description_de:");
        stringBuilder.append(realmGet$description_de() != null ? realmGet$description_de() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dangerousnessLevel:");
        stringBuilder.append(realmGet$dangerousnessLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{families:");
        stringBuilder.append("RealmList<String>[").append(realmGet$families().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{healthEffects:");
        stringBuilder.append("RealmList<HealthEffect>[").append(realmGet$healthEffects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{otherHealthEffects:");
        stringBuilder.append(realmGet$otherHealthEffects() != null ? realmGet$otherHealthEffects() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sources:");
        stringBuilder.append("RealmList<Source>[").append(realmGet$sources().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Static helpers read the realm and row from this state to decide whether an object is already
     * managed and to get its object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and object key with the 17/31 scheme, folding the
     * long key by XOR of its halves. Example: key 5 contributes 5, while key 4294967297, whose
     * high and low halves are both 1, folds to 0. The Realm version is left out, so proxies of one
     * row in different versions hash alike even though equals tells them apart.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objIndex ^ (objIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of exactly this class and share the Realm file
     * path, frozen state, Realm version, table name and object key. Because the frozen state is
     * compared, a proxy from a frozen snapshot is never equal to one from the live Realm, even for
     * the same row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        io_talvilia_android_Core_realm_IngredientRealmProxy aIngredient = (io_talvilia_android_Core_realm_IngredientRealmProxy)o;

        BaseRealm otherRealm = aIngredient.proxyState.getRealm$realm();

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.getRealm$realm().isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs come from the shared Realm, so two live instances of the same file at
        // different versions compare unequal even for the same row.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aIngredient.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aIngredient.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
