/*
 * Binds the RealmFoodProduct model to one row of the "RealmFoodProduct" table, so every realmGet$
 * and realmSet$ override reads or writes a column of that row through ProxyState. The column keys
 * come from RealmFoodProductColumnInfo, which is resolved from the schema. Static helpers bring
 * data in: createOrUpdateUsingJsonObject and createUsingJsonStream parse JSON, copyOrUpdate, copy
 * and update copy an object graph through OsObjectBuilder, and insert and insertOrUpdate write
 * straight into the native table by object key. createDetachedCopy copies a managed object back
 * out to an unmanaged one, down to a chosen depth. A proxy gets its realm, row and column info
 * from BaseRealm.objectContext, which callers fill just before constructing it and clear right
 * after. Caches keyed by source object make nested RealmDietIngredient links and repeated objects
 * resolve to one row.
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
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.talvilia.android.Core.realm.RealmDietIngredient;
import io.talvilia.android.Core.realm.RealmFoodProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed proxy for {@link RealmFoodProduct}: reads and writes every field through the Realm row it is bound to.
 */
@SuppressWarnings("all")
public class io_talvilia_android_Core_realm_RealmFoodProductRealmProxy extends RealmFoodProduct
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each persisted field of RealmFoodProduct, one long per field,
     * so accessors and bulk writers can address columns without looking them up by name each time.
     * An instance is either resolved from a live schema or copied from another instance, and every
     * proxy of the same realm shares the one it was injected with.
     */
    static final class RealmFoodProductColumnInfo extends ColumnInfo {
        /**
         * Each ...ColKey field keeps the key returned by addColumnDetails for the column of the
         * same name; it stays 0 until the constructor or copy assigns it.
         */
        long _idColKey;
        long nameColKey;
        long updatedColKey;
        long brandColKey;
        long categoryColKey;
        long gradeColKey;
        long photoColKey;
        long bioColKey;
        long caloriesColKey;
        long sugarColKey;
        long saturatedFatColKey;
        long saltColKey;
        long proteinsColKey;
        long fibersColKey;
        long fatColKey;
        long servingSizeColKey;
        long fruitsColKey;
        long additivesColKey;
        long dietIngredientsColKey;
        long isBeverageColKey;
        long isMilkColKey;
        long isFatColKey;
        long gradeForbiddenColKey;
        long gradeForbiddenReasonColKey;
        long reconstitutedColKey;
        long countriesColKey;
        long extraCriteriaColKey;
        long nutritionFactsFormatColKey;

        /**
         * Resolves every column key from the object schema registered under the internal name
         * "RealmFoodProduct". Each addColumnDetails call passes the same string twice, so the Java
         * field name and the stored column name are identical for all 28 fields.
         */
        RealmFoodProductColumnInfo(OsSchemaInfo schemaInfo) {
            // 28 is the number of addColumnDetails calls that follow and the number of properties
            // declared in createExpectedObjectSchemaInfo; adding or removing a persisted field
            // means changing all three places together.
            super(28);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmFoodProduct");
            this._idColKey = addColumnDetails("_id", "_id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.updatedColKey = addColumnDetails("updated", "updated", objectSchemaInfo);
            this.brandColKey = addColumnDetails("brand", "brand", objectSchemaInfo);
            this.categoryColKey = addColumnDetails("category", "category", objectSchemaInfo);
            this.gradeColKey = addColumnDetails("grade", "grade", objectSchemaInfo);
            this.photoColKey = addColumnDetails("photo", "photo", objectSchemaInfo);
            this.bioColKey = addColumnDetails("bio", "bio", objectSchemaInfo);
            this.caloriesColKey = addColumnDetails("calories", "calories", objectSchemaInfo);
            this.sugarColKey = addColumnDetails("sugar", "sugar", objectSchemaInfo);
            this.saturatedFatColKey = addColumnDetails("saturatedFat", "saturatedFat", objectSchemaInfo);
            this.saltColKey = addColumnDetails("salt", "salt", objectSchemaInfo);
            this.proteinsColKey = addColumnDetails("proteins", "proteins", objectSchemaInfo);
            this.fibersColKey = addColumnDetails("fibers", "fibers", objectSchemaInfo);
            this.fatColKey = addColumnDetails("fat", "fat", objectSchemaInfo);
            this.servingSizeColKey = addColumnDetails("servingSize", "servingSize", objectSchemaInfo);
            this.fruitsColKey = addColumnDetails("fruits", "fruits", objectSchemaInfo);
            this.additivesColKey = addColumnDetails("additives", "additives", objectSchemaInfo);
            this.dietIngredientsColKey = addColumnDetails("dietIngredients", "dietIngredients", objectSchemaInfo);
            this.isBeverageColKey = addColumnDetails("isBeverage", "isBeverage", objectSchemaInfo);
            this.isMilkColKey = addColumnDetails("isMilk", "isMilk", objectSchemaInfo);
            this.isFatColKey = addColumnDetails("isFat", "isFat", objectSchemaInfo);
            this.gradeForbiddenColKey = addColumnDetails("gradeForbidden", "gradeForbidden", objectSchemaInfo);
            this.gradeForbiddenReasonColKey = addColumnDetails("gradeForbiddenReason", "gradeForbiddenReason", objectSchemaInfo);
            this.reconstitutedColKey = addColumnDetails("reconstituted", "reconstituted", objectSchemaInfo);
            this.countriesColKey = addColumnDetails("countries", "countries", objectSchemaInfo);
            this.extraCriteriaColKey = addColumnDetails("extraCriteria", "extraCriteria", objectSchemaInfo);
            this.nutritionFactsFormatColKey = addColumnDetails("nutritionFactsFormat", "nutritionFactsFormat", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own bookkeeping with
         * the requested mutability, then copy(src, this) transfers the 28 key fields, which the
         * base class does not know about.
         */
        RealmFoodProductColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmFoodProductColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmFoodProductColumnInfo src = (RealmFoodProductColumnInfo) rawSrc;
            final RealmFoodProductColumnInfo dst = (RealmFoodProductColumnInfo) rawDst;
            dst._idColKey = src._idColKey;
            dst.nameColKey = src.nameColKey;
            dst.updatedColKey = src.updatedColKey;
            dst.brandColKey = src.brandColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.gradeColKey = src.gradeColKey;
            dst.photoColKey = src.photoColKey;
            dst.bioColKey = src.bioColKey;
            dst.caloriesColKey = src.caloriesColKey;
            dst.sugarColKey = src.sugarColKey;
            dst.saturatedFatColKey = src.saturatedFatColKey;
            dst.saltColKey = src.saltColKey;
            dst.proteinsColKey = src.proteinsColKey;
            dst.fibersColKey = src.fibersColKey;
            dst.fatColKey = src.fatColKey;
            dst.servingSizeColKey = src.servingSizeColKey;
            dst.fruitsColKey = src.fruitsColKey;
            dst.additivesColKey = src.additivesColKey;
            dst.dietIngredientsColKey = src.dietIngredientsColKey;
            dst.isBeverageColKey = src.isBeverageColKey;
            dst.isMilkColKey = src.isMilkColKey;
            dst.isFatColKey = src.isFatColKey;
            dst.gradeForbiddenColKey = src.gradeForbiddenColKey;
            dst.gradeForbiddenReasonColKey = src.gradeForbiddenReasonColKey;
            dst.reconstitutedColKey = src.reconstitutedColKey;
            dst.countriesColKey = src.countriesColKey;
            dst.extraCriteriaColKey = src.extraCriteriaColKey;
            dst.nutritionFactsFormatColKey = src.nutritionFactsFormatColKey;
        }
    }

    /**
     * Exposes the internal table name as a compile-time constant; it matches the name used for the
     * schema lookup, the schema builder and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmFoodProduct";
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded, because the static initializer calls
     * createExpectedObjectSchemaInfo; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context's column info; every accessor reads its
     * column key through this reference.
     */
    private RealmFoodProductColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then carries the realm, the row, the
     * accept-default flag and the excluded field names, and it stays for the lifetime of the
     * proxy.
     */
    private ProxyState<RealmFoodProduct> proxyState;
    /**
     * Lazily created wrapper around the native string list; once built, it is reused by every
     * later realmGet$additives call on this proxy.
     */
    private RealmList<String> additivesRealmList;
    /**
     * Lazily created wrapper around the native link list to RealmDietIngredient rows; it is cached
     * the same way as additivesRealmList.
     */
    private RealmList<RealmDietIngredient> dietIngredientsRealmList;

    /**
     * Expects proxyState to be filled already by realm$injectObjectContext before this body runs.
     * Marking construction finished here ends the phase in which setters treat assignments as
     * default values, so from now on setters write straight to the row or throw.
     */
    io_talvilia_android_Core_realm_RealmFoodProductRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, accept-default flag and excluded fields from
     * BaseRealm.objectContext into a new ProxyState. The early return makes a second call a no-op,
     * so an already-bound proxy is never rebound to another row. Callers must have set the context
     * before constructing the proxy, or the values read here are the ones left by an earlier
     * caller.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is filled by newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject just before they construct a proxy, and those methods
        // clear it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmFoodProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmFoodProduct>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._idColKey);
    }

    /**
     * The primary key cannot be changed on a managed object. The under-construction branch
     * swallows the assignment, since the key was already set when the row was created. Any later
     * call throws, even when value equals the current key.
     */
    public void realmSet$_id(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key can only be given while the object is being created.
            return;
        }

        // The validity check runs before the throw, so a closed or wrong-thread realm reports that
        // error instead of the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Writes the required name column. While the proxy is under construction, an assignment
     * reaching here is treated as a default value: it is dropped unless the context accepts
     * defaults, and otherwise written through the table with the default flag set. After
     * construction the row is written directly. Null is rejected with IllegalArgumentException in
     * both phases, because the schema marks the column required.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, as on the update paths that pass false to the
            // context, values assigned during construction are discarded, so they cannot overwrite
            // data already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            } else {
                // The trailing true marks the write as a default value. This branch runs only
                // while the object is being created, so it uses the table and object key instead
                // of the row setter.
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
                return;
            }
        }

        // Outside construction, the realm is checked for validity and the row is written directly;
        // Realm itself requires this to happen inside a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$updated() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored timestamp of the required updated column as a java.util.Date.
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedColKey);
    }

    /**
     * Same required-field pattern as realmSet$name, applied to the date column: null throws, and
     * writes during construction carry the default flag.
     */
    public void realmSet$updated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updated' to null.");
            } else {
                row.getTable().setDate(columnInfo.updatedColKey, row.getObjectKey(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'updated' to null.");
        } else {
            proxyState.getRow$realm().setDate(columnInfo.updatedColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$brand() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.brandColKey);
    }

    /**
     * Nullable string column: null becomes setNull instead of throwing, in both the construction
     * and the normal branch. The same pattern is used for category, photo, gradeForbiddenReason,
     * extraCriteria and nutritionFactsFormat.
     */
    public void realmSet$brand(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.brandColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.brandColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.brandColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.brandColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryColKey);
    }

    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.categoryColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.categoryColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$grade() {
        proxyState.getRealm$realm().checkIfValid();
        // Integer columns are stored as longs. isNull is checked first so a missing value comes
        // back as null instead of 0. For example, a stored 3 is read as the long 3, narrowed to
        // the int 3 and boxed as Integer 3.
        return (java.lang.Integer) (proxyState.getRow$realm().isNull(columnInfo.gradeColKey) ? null : (int) proxyState.getRow$realm().getLong(columnInfo.gradeColKey));
    }

    /**
     * A non-null Integer is unboxed and widened to long for setLong, for example 7 is stored as
     * 7L; null clears the column. fruits follows the same rules.
     */
    public void realmSet$grade(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gradeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.gradeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gradeColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.gradeColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$photo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photoColKey);
    }

    public void realmSet$photo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.photoColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.photoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.photoColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$bio() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean columns are required, so the getter reads the value directly without a null
        // check. The same holds for isBeverage, isMilk, isFat, gradeForbidden and reconstituted.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.bioColKey);
    }

    /**
     * The parameter is a primitive, so there is no null case. During construction the value is
     * written with the default flag only when defaults are accepted; otherwise it is dropped.
     */
    public void realmSet$bio(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.bioColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.bioColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$calories() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable double column: isNull is tested before getDouble so an empty column yields null
        // rather than 0.0. sugar, saturatedFat, salt, proteins, fibers, fat and servingSize are
        // read the same way.
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.caloriesColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.caloriesColKey));
    }

    /**
     * Null clears the column and any other value is unboxed for setDouble. During construction,
     * the same accept-default rule applies as for the other setters.
     */
    public void realmSet$calories(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caloriesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.caloriesColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caloriesColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.caloriesColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$sugar() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.sugarColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.sugarColKey));
    }

    public void realmSet$sugar(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sugarColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.sugarColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sugarColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.sugarColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$saturatedFat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.saturatedFatColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.saturatedFatColKey));
    }

    public void realmSet$saturatedFat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.saturatedFatColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.saturatedFatColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.saturatedFatColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.saturatedFatColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$salt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.saltColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.saltColKey));
    }

    public void realmSet$salt(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.saltColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.saltColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.saltColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.saltColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$proteins() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.proteinsColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.proteinsColKey));
    }

    public void realmSet$proteins(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.proteinsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.proteinsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.proteinsColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.proteinsColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$fibers() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.fibersColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.fibersColKey));
    }

    public void realmSet$fibers(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fibersColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.fibersColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fibersColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.fibersColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$fat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.fatColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.fatColKey));
    }

    public void realmSet$fat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fatColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.fatColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fatColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.fatColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$servingSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.servingSizeColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.servingSizeColKey));
    }

    public void realmSet$servingSize(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.servingSizeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.servingSizeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.servingSizeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.servingSizeColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$fruits() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-aware int read as the grade getter, applied to the fruits column.
        return (java.lang.Integer) (proxyState.getRow$realm().isNull(columnInfo.fruitsColKey) ? null : (int) proxyState.getRow$realm().getLong(columnInfo.fruitsColKey));
    }

    public void realmSet$fruits(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fruitsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.fruitsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fruitsColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.fruitsColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<String> realmGet$additives() {
        proxyState.getRealm$realm().checkIfValid();
        if (additivesRealmList != null) {
            return additivesRealmList;
        }
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.additivesColKey, RealmFieldType.STRING_LIST);
        additivesRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
        return additivesRealmList;
    }

    /**
     * Replaces the whole contents of the additives string list. During construction the call is
     * ignored when defaults are not accepted, or when "additives" is among the excluded fields,
     * because the JSON import fills that list itself afterwards.
     */
    public void realmSet$additives(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("additives")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The native list is emptied before copying, so the result holds exactly the elements of
        // value, and a null value leaves the list empty rather than unchanged.
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.additivesColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        // The list is already cleared when this loop starts, so a null element throws after the
        // earlier elements were added; for example, ["E330", null] leaves only "E330" stored when
        // the exception propagates.
        for (Object linkedObject : value) {
            if (linkedObject == null) {
                throw new IllegalArgumentException("Storing 'null' into additives' is not allowed by the schema.");
            }
            osList.addString((String) linkedObject);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<RealmDietIngredient> realmGet$dietIngredients() {
        proxyState.getRealm$realm().checkIfValid();
        if (dietIngredientsRealmList != null) {
            return dietIngredientsRealmList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dietIngredientsColKey);
        dietIngredientsRealmList = new RealmList<io.talvilia.android.Core.realm.RealmDietIngredient>(io.talvilia.android.Core.realm.RealmDietIngredient.class, osList, proxyState.getRealm$realm());
        return dietIngredientsRealmList;
    }

    /**
     * Replaces the links of dietIngredients with the objects in value. Every element must end up
     * as a managed object of this realm, because only its object key is stored.
     */
    public void realmSet$dietIngredients(RealmList<RealmDietIngredient> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dietIngredients")) {
                return;
            }
            // During construction, an unmanaged list is rebuilt into a new list in which unmanaged
            // items are first copied into the realm with copyToRealmOrUpdate. Null items and items
            // that are already managed are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmDietIngredient> original = value;
                value = new RealmList<RealmDietIngredient>();
                for (RealmDietIngredient item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dietIngredientsColKey);
        // A null list counts as size 0 and always takes the clearing branch below, which leaves
        // the link list empty.
        int objects = (value == null) ? 0 : value.size();
        // When the new list has the same length as the stored one, links are overwritten in place
        // by position instead of being removed and re-added. For example, 3 stored links and 3 new
        // items give setRow at 0, 1 and 2, while 2 new items clear the list and then addRow twice.
        if ((value != null) && (objects == osList.size())) {
            int i = 0;
            for (RealmDietIngredient linkedObject : value) {
                // checkValidObject runs before each key is read, so an unmanaged or invalid item
                // is rejected instead of having its row key read.
                proxyState.checkValidObject(linkedObject);
                // The item is cast to RealmObjectProxy to reach its row's object key, which is
                // what the native link list stores.
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (RealmDietIngredient linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isBeverage() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBeverageColKey);
    }

    public void realmSet$isBeverage(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isBeverageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isBeverageColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isMilk() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMilkColKey);
    }

    public void realmSet$isMilk(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMilkColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMilkColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFat() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFatColKey);
    }

    public void realmSet$isFat(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFatColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFatColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$gradeForbidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.gradeForbiddenColKey);
    }

    public void realmSet$gradeForbidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.gradeForbiddenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.gradeForbiddenColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$gradeForbiddenReason() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gradeForbiddenReasonColKey);
    }

    public void realmSet$gradeForbiddenReason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gradeForbiddenReasonColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.gradeForbiddenReasonColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gradeForbiddenReasonColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.gradeForbiddenReasonColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$reconstituted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.reconstitutedColKey);
    }

    public void realmSet$reconstituted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.reconstitutedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.reconstitutedColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$countries() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countriesColKey);
    }

    /**
     * Required string column: null throws in both phases, in the same way as name.
     */
    public void realmSet$countries(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'countries' to null.");
            } else {
                row.getTable().setString(columnInfo.countriesColKey, row.getObjectKey(), value, true);
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'countries' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.countriesColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$extraCriteria() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.extraCriteriaColKey);
    }

    public void realmSet$extraCriteria(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.extraCriteriaColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.extraCriteriaColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.extraCriteriaColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.extraCriteriaColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nutritionFactsFormat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nutritionFactsFormatColKey);
    }

    public void realmSet$nutritionFactsFormat(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nutritionFactsFormatColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nutritionFactsFormatColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nutritionFactsFormatColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nutritionFactsFormatColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the expected shape of the table: 28 persisted properties and no computed ones,
        // in the same order as the column info constructor. _id is the string primary key. name,
        // updated, bio, the remaining booleans and countries are required; the other scalars may
        // be null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmFoodProduct", false, 28, 0);
        // Arguments: alias, name, type, isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "_id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updated", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "brand", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "grade", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "photo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bio", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "calories", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sugar", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "saturatedFat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "salt", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "proteins", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fibers", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "servingSize", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fruits", RealmFieldType.INTEGER, false, false, false);
        // additives is a list of strings whose elements are required by the schema, which is why
        // realmSet$additives rejects null elements.
        builder.addPersistedValueListProperty(NO_ALIAS, "additives", RealmFieldType.STRING_LIST, true);
        // dietIngredients is a list of links into the "RealmDietIngredient" table, so only object
        // keys are stored, never copies of the ingredients.
        builder.addPersistedLinkProperty(NO_ALIAS, "dietIngredients", RealmFieldType.LIST, "RealmDietIngredient");
        builder.addPersistedProperty(NO_ALIAS, "isBeverage", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isMilk", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isFat", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "gradeForbidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "gradeForbiddenReason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "reconstituted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "countries", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "extraCriteria", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "nutritionFactsFormat", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys for the given schema through the schema-reading constructor.
     */
    public static RealmFoodProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmFoodProductColumnInfo(schemaInfo);
    }

    /**
     * Same string as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "RealmFoodProduct";
    }

    /**
     * Creates, or with update true updates, a managed RealmFoodProduct from a JSONObject. With
     * update, an existing row whose _id matches is wrapped in a proxy and modified. Otherwise a
     * new row is created with the JSON _id and with the two list fields excluded from defaults.
     * Each field then goes through its realmSet$ setter only when its key is present, so absent
     * keys leave stored values untouched and explicit nulls clear or throw according to the
     * setter.
     */
    @SuppressWarnings("cast")
    public static RealmFoodProduct createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the names of list fields that the JSON supplies itself; there are only two list
        // fields, so the capacity is 2.
        final List<String> excludeFields = new ArrayList<String>(2);
        io_talvilia_android_Core_realm_RealmFoodProductRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RealmFoodProduct.class);
            RealmFoodProductColumnInfo columnInfo = (RealmFoodProductColumnInfo) realm.getSchema().getColumnInfo(RealmFoodProduct.class);
            long pkColumnKey = columnInfo._idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null _id skips the lookup, so rowIndex stays NO_MATCH and the code falls
            // through to creating a new object keyed by null.
            if (!json.isNull("_id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("_id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled with acceptDefaultValue false and no excluded fields,
                    // so a default assigned while the proxy is being built cannot overwrite the
                    // existing row. The finally clears the context even if construction throws, so
                    // the values do not leak into the next proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmFoodProduct.class), false, Collections.<String> emptyList());
                    obj = new io_talvilia_android_Core_realm_RealmFoodProductRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched, so a new object is created here.
        if (obj == null) {
            // Excluding the list fields present in the JSON stops creation from applying their
            // default values; the lists are filled from the JSON further below.
            if (json.has("additives")) {
                excludeFields.add("additives");
            }
            if (json.has("dietIngredients")) {
                excludeFields.add("dietIngredients");
            }
            // The _id key must be present, even with a null value, because the primary key has to
            // be known when the row is created; a missing key throws below before any field is
            // written.
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = (io_talvilia_android_Core_realm_RealmFoodProductRealmProxy) realm.createObjectInternal(RealmFoodProduct.class, null, true, excludeFields);
                } else {
                    obj = (io_talvilia_android_Core_realm_RealmFoodProductRealmProxy) realm.createObjectInternal(RealmFoodProduct.class, json.getString("_id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
        }
        // An absent key leaves the field untouched. A JSON null is passed on as null, which for
        // the required name makes realmSet$name throw.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
                obj.realmSet$updated(null);
            } else {
                // updated accepts two encodings: a string goes through JsonUtils.stringToDate, and
                // anything else is read as a long of milliseconds since the epoch, for example 0
                // becomes midnight UTC on 1 January 1970.
                Object timestamp = json.get("updated");
                if (timestamp instanceof String) {
                    obj.realmSet$updated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$updated(new Date(json.getLong("updated")));
                }
            }
        }
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                obj.realmSet$brand(null);
            } else {
                obj.realmSet$brand((String) json.getString("brand"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.realmSet$category(null);
            } else {
                obj.realmSet$category((String) json.getString("category"));
            }
        }
        if (json.has("grade")) {
            if (json.isNull("grade")) {
                obj.realmSet$grade(null);
            } else {
                // getInt converts numeric JSON values to int; a value that cannot be converted
                // makes getInt throw JSONException.
                obj.realmSet$grade((int) json.getInt("grade"));
            }
        }
        if (json.has("photo")) {
            if (json.isNull("photo")) {
                obj.realmSet$photo(null);
            } else {
                obj.realmSet$photo((String) json.getString("photo"));
            }
        }
        // bio is a required boolean, so a JSON null throws here before any setter runs;
        // isBeverage, isMilk, isFat, gradeForbidden and reconstituted below follow the same rule.
        if (json.has("bio")) {
            if (json.isNull("bio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bio' to null.");
            } else {
                obj.realmSet$bio((boolean) json.getBoolean("bio"));
            }
        }
        if (json.has("calories")) {
            if (json.isNull("calories")) {
                obj.realmSet$calories(null);
            } else {
                obj.realmSet$calories((double) json.getDouble("calories"));
            }
        }
        if (json.has("sugar")) {
            if (json.isNull("sugar")) {
                obj.realmSet$sugar(null);
            } else {
                obj.realmSet$sugar((double) json.getDouble("sugar"));
            }
        }
        if (json.has("saturatedFat")) {
            if (json.isNull("saturatedFat")) {
                obj.realmSet$saturatedFat(null);
            } else {
                obj.realmSet$saturatedFat((double) json.getDouble("saturatedFat"));
            }
        }
        if (json.has("salt")) {
            if (json.isNull("salt")) {
                obj.realmSet$salt(null);
            } else {
                obj.realmSet$salt((double) json.getDouble("salt"));
            }
        }
        if (json.has("proteins")) {
            if (json.isNull("proteins")) {
                obj.realmSet$proteins(null);
            } else {
                obj.realmSet$proteins((double) json.getDouble("proteins"));
            }
        }
        if (json.has("fibers")) {
            if (json.isNull("fibers")) {
                obj.realmSet$fibers(null);
            } else {
                obj.realmSet$fibers((double) json.getDouble("fibers"));
            }
        }
        if (json.has("fat")) {
            if (json.isNull("fat")) {
                obj.realmSet$fat(null);
            } else {
                obj.realmSet$fat((double) json.getDouble("fat"));
            }
        }
        if (json.has("servingSize")) {
            if (json.isNull("servingSize")) {
                obj.realmSet$servingSize(null);
            } else {
                obj.realmSet$servingSize((double) json.getDouble("servingSize"));
            }
        }
        if (json.has("fruits")) {
            if (json.isNull("fruits")) {
                obj.realmSet$fruits(null);
            } else {
                obj.realmSet$fruits((int) json.getInt("fruits"));
            }
        }
        // ProxyUtils fills the additives list of the managed object from the JSON array under
        // "additives", using the update flag.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$additives(), json, "additives", update);
        // A non-null array first clears the current links, then builds or updates each element
        // through the RealmDietIngredient proxy with the same update flag and appends it. A JSON
        // null clears the links through the setter.
        if (json.has("dietIngredients")) {
            if (json.isNull("dietIngredients")) {
                obj.realmSet$dietIngredients(null);
            } else {
                obj.realmGet$dietIngredients().clear();
                JSONArray array = json.getJSONArray("dietIngredients");
                for (int i = 0; i < array.length(); i++) {
                    RealmDietIngredient item = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$dietIngredients().add(item);
                }
            }
        }
        if (json.has("isBeverage")) {
            if (json.isNull("isBeverage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isBeverage' to null.");
            } else {
                obj.realmSet$isBeverage((boolean) json.getBoolean("isBeverage"));
            }
        }
        if (json.has("isMilk")) {
            if (json.isNull("isMilk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMilk' to null.");
            } else {
                obj.realmSet$isMilk((boolean) json.getBoolean("isMilk"));
            }
        }
        if (json.has("isFat")) {
            if (json.isNull("isFat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFat' to null.");
            } else {
                obj.realmSet$isFat((boolean) json.getBoolean("isFat"));
            }
        }
        if (json.has("gradeForbidden")) {
            if (json.isNull("gradeForbidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gradeForbidden' to null.");
            } else {
                obj.realmSet$gradeForbidden((boolean) json.getBoolean("gradeForbidden"));
            }
        }
        if (json.has("gradeForbiddenReason")) {
            if (json.isNull("gradeForbiddenReason")) {
                obj.realmSet$gradeForbiddenReason(null);
            } else {
                obj.realmSet$gradeForbiddenReason((String) json.getString("gradeForbiddenReason"));
            }
        }
        if (json.has("reconstituted")) {
            if (json.isNull("reconstituted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'reconstituted' to null.");
            } else {
                obj.realmSet$reconstituted((boolean) json.getBoolean("reconstituted"));
            }
        }
        // countries is required, so a JSON null is passed on and realmSet$countries throws.
        if (json.has("countries")) {
            if (json.isNull("countries")) {
                obj.realmSet$countries(null);
            } else {
                obj.realmSet$countries((String) json.getString("countries"));
            }
        }
        if (json.has("extraCriteria")) {
            if (json.isNull("extraCriteria")) {
                obj.realmSet$extraCriteria(null);
            } else {
                obj.realmSet$extraCriteria((String) json.getString("extraCriteria"));
            }
        }
        if (json.has("nutritionFactsFormat")) {
            if (json.isNull("nutritionFactsFormat")) {
                obj.realmSet$nutritionFactsFormat(null);
            } else {
                obj.realmSet$nutritionFactsFormat((String) json.getString("nutritionFactsFormat"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged RealmFoodProduct, then copies it into the realm
     * with copyToRealmOrUpdate, so an existing row with the same _id is updated rather than
     * duplicated. Fields may come in any order; each name is matched against the known fields and
     * unknown names are skipped.
     */
    @SuppressWarnings("cast")
    public static RealmFoodProduct createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // The object is unmanaged, so the realmSet$ calls below go to the model class's own
        // implementation, not to the row-backed overrides of this proxy.
        final RealmFoodProduct obj = new RealmFoodProduct();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("_id")) {
                // A null _id is read past and passed to the setter as null; the key still counts
                // as present, so the check after the loop passes.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$_id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$_id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("updated")) {
                // updated accepts null, a number of milliseconds or a date string. The null token
                // is consumed with skipValue so the reader stays in step before the setter is
                // called.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$updated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only numbers greater than -1 set the field; for example -5 is consumed from
                    // the stream but leaves updated unchanged.
                    if (timestamp > -1) {
                        obj.realmSet$updated(new Date(timestamp));
                    }
                } else {
                    obj.realmSet$updated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("brand")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$brand((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$brand(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$category(null);
                }
            } else if (name.equals("grade")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$grade((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$grade(null);
                }
            } else if (name.equals("photo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$photo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$photo(null);
                }
            } else if (name.equals("bio")) {
                // The null token is consumed before throwing, although the exception ends the
                // parse anyway; the other required booleans below are handled the same way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bio' to null.");
                } else {
                    obj.realmSet$bio((boolean) reader.nextBoolean());
                }
            } else if (name.equals("calories")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$calories((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$calories(null);
                }
            } else if (name.equals("sugar")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sugar((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$sugar(null);
                }
            } else if (name.equals("saturatedFat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$saturatedFat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$saturatedFat(null);
                }
            } else if (name.equals("salt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$salt((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$salt(null);
                }
            } else if (name.equals("proteins")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$proteins((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$proteins(null);
                }
            } else if (name.equals("fibers")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$fibers((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$fibers(null);
                }
            } else if (name.equals("fat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$fat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$fat(null);
                }
            } else if (name.equals("servingSize")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$servingSize((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$servingSize(null);
                }
            } else if (name.equals("fruits")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$fruits((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$fruits(null);
                }
            } else if (name.equals("additives")) {
                // ProxyUtils reads the whole additives array, or null, from the stream into a new
                // RealmList.
                obj.realmSet$additives(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("dietIngredients")) {
                // A non-null array installs an empty list, then parses each element with the
                // RealmDietIngredient proxy's stream reader and appends the result, consuming the
                // array brackets around the loop.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$dietIngredients(null);
                } else {
                    obj.realmSet$dietIngredients(new RealmList<RealmDietIngredient>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmDietIngredient item = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$dietIngredients().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isBeverage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isBeverage' to null.");
                } else {
                    obj.realmSet$isBeverage((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isMilk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMilk' to null.");
                } else {
                    obj.realmSet$isMilk((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isFat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFat' to null.");
                } else {
                    obj.realmSet$isFat((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gradeForbidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gradeForbidden' to null.");
                } else {
                    obj.realmSet$gradeForbidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gradeForbiddenReason")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$gradeForbiddenReason((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$gradeForbiddenReason(null);
                }
            } else if (name.equals("reconstituted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'reconstituted' to null.");
                } else {
                    obj.realmSet$reconstituted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("countries")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$countries((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$countries(null);
                }
            } else if (name.equals("extraCriteria")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$extraCriteria((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$extraCriteria(null);
                }
            } else if (name.equals("nutritionFactsFormat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$nutritionFactsFormat((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$nutritionFactsFormat(null);
                }
            } else {
                // Names that match no field are skipped together with their values, so unknown
                // JSON properties do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary key check runs only after the whole object is read, because _id may come
        // anywhere in the stream.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
        }
        // The unmanaged object is copied in as a whole, creating or updating the row keyed by its
        // _id, and the managed result is returned.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context is filled with acceptDefaultValue false
     * and no excluded fields, the constructor picks it up through realm$injectObjectContext, and
     * the context is cleared afterwards. Unlike the other call sites, the clear is not inside a
     * finally block.
     */
    static io_talvilia_android_Core_realm_RealmFoodProductRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(RealmFoodProduct.class), false, Collections.<String> emptyList());
        io_talvilia_android_Core_realm_RealmFoodProductRealmProxy obj = new io_talvilia_android_Core_realm_RealmFoodProductRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RealmFoodProduct for object. A live object that already belongs to a realm
     * on the same thread and path is returned unchanged, and one from another thread is rejected.
     * Otherwise the cache is consulted, and with update an existing row with the same _id is
     * updated; if no row matches, a new one is created by copy.
     */
    public static RealmFoodProduct copyOrUpdate(Realm realm, RealmFoodProductColumnInfo columnInfo, RealmFoodProduct object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones, even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies, so an object reached twice in one
        // graph, for example through a cycle of links, maps to a single row.
        RealmModel realmObject = (RealmModel) cache.get(object);
        if (realmObject != null) {
            return (RealmFoodProduct) realmObject;
        } else {
            io_talvilia_android_Core_realm_RealmFoodProductRealmProxy managedCopy = null;
            boolean canUpdate = update;
            // With update, the row is looked up by the source object's _id; a match gets a proxy
            // that is cached before update runs, so links that point back to this object reuse it.
            if (canUpdate) {
                Table table = realm.getTable(RealmFoodProduct.class);
                long pkColumnKey = columnInfo._idColKey;
                String value = object.realmGet$_id();
                long rowIndex = table.findFirstString(pkColumnKey, value);
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        managedCopy = new io_talvilia_android_Core_realm_RealmFoodProductRealmProxy();
                        cache.put(object, managedCopy);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row matched, so the call falls back to copy, which creates a new row.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, managedCopy, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from newObject, or returns the managed copy already cached for it. Scalar
     * and string-list fields are collected in an OsObjectBuilder and the row is created in one
     * step; only afterwards are the ingredient links added, each resolved through the cache or
     * through the RealmDietIngredient proxy's copyOrUpdate.
     */
    @SuppressWarnings("cast")
    public static RealmFoodProduct copy(Realm realm, RealmFoodProductColumnInfo columnInfo, RealmFoodProduct newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmFoodProduct) cachedRealmObject;
        } else {
            Table table = realm.getTable(RealmFoodProduct.class);
            // The import flags are passed to the builder, which applies them when it writes the
            // collected values.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo._idColKey, newObject.realmGet$_id());
            builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
            builder.addDate(columnInfo.updatedColKey, newObject.realmGet$updated());
            builder.addString(columnInfo.brandColKey, newObject.realmGet$brand());
            builder.addString(columnInfo.categoryColKey, newObject.realmGet$category());
            builder.addInteger(columnInfo.gradeColKey, newObject.realmGet$grade());
            builder.addString(columnInfo.photoColKey, newObject.realmGet$photo());
            builder.addBoolean(columnInfo.bioColKey, newObject.realmGet$bio());
            builder.addDouble(columnInfo.caloriesColKey, newObject.realmGet$calories());
            builder.addDouble(columnInfo.sugarColKey, newObject.realmGet$sugar());
            builder.addDouble(columnInfo.saturatedFatColKey, newObject.realmGet$saturatedFat());
            builder.addDouble(columnInfo.saltColKey, newObject.realmGet$salt());
            builder.addDouble(columnInfo.proteinsColKey, newObject.realmGet$proteins());
            builder.addDouble(columnInfo.fibersColKey, newObject.realmGet$fibers());
            builder.addDouble(columnInfo.fatColKey, newObject.realmGet$fat());
            builder.addDouble(columnInfo.servingSizeColKey, newObject.realmGet$servingSize());
            builder.addInteger(columnInfo.fruitsColKey, newObject.realmGet$fruits());
            builder.addStringList(columnInfo.additivesColKey, newObject.realmGet$additives());
            builder.addBoolean(columnInfo.isBeverageColKey, newObject.realmGet$isBeverage());
            builder.addBoolean(columnInfo.isMilkColKey, newObject.realmGet$isMilk());
            builder.addBoolean(columnInfo.isFatColKey, newObject.realmGet$isFat());
            builder.addBoolean(columnInfo.gradeForbiddenColKey, newObject.realmGet$gradeForbidden());
            builder.addString(columnInfo.gradeForbiddenReasonColKey, newObject.realmGet$gradeForbiddenReason());
            builder.addBoolean(columnInfo.reconstitutedColKey, newObject.realmGet$reconstituted());
            builder.addString(columnInfo.countriesColKey, newObject.realmGet$countries());
            builder.addString(columnInfo.extraCriteriaColKey, newObject.realmGet$extraCriteria());
            builder.addString(columnInfo.nutritionFactsFormatColKey, newObject.realmGet$nutritionFactsFormat());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            // The new row is wrapped right away so it can be cached under newObject before any
            // links are followed.
            io_talvilia_android_Core_realm_RealmFoodProductRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<RealmDietIngredient> dietIngredientsList = newObject.realmGet$dietIngredients();
            if (dietIngredientsList != null) {
                RealmList<RealmDietIngredient> dietIngredientsRealmList = realmObjectCopy.realmGet$dietIngredients();
                // The link list of the new row is cleared before it is filled, so the result
                // matches the source list exactly.
                dietIngredientsRealmList.clear();
                for (int i = 0; i < dietIngredientsList.size(); i++) {
                    RealmDietIngredient dietIngredientsItem = dietIngredientsList.get(i);
                    RealmDietIngredient cacheditem = (RealmDietIngredient) cache.get(dietIngredientsItem);
                    if (cacheditem != null) {
                        dietIngredientsRealmList.add(cacheditem);
                    } else {
                        // Items not yet copied in this pass are copied or updated with the same
                        // update flag and cache, which also records them for later references.
                        dietIngredientsRealmList.add(io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.RealmDietIngredientColumnInfo) realm.getSchema().getColumnInfo(RealmDietIngredient.class), dietIngredientsItem, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes object straight into the native table and returns its object key. A live object
     * already in this realm just returns its key. Otherwise a row is created for its _id, and an
     * _id that already exists throws a duplicate primary key error. Null fields are skipped, so
     * they keep whatever the new row was created with, while booleans are always written.
     */
    public static long insert(Realm realm, RealmFoodProduct object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmFoodProduct.class);
        long tableNativePtr = table.getNativePtr();
        RealmFoodProductColumnInfo columnInfo = (RealmFoodProductColumnInfo) realm.getSchema().getColumnInfo(RealmFoodProduct.class);
        long pkColumnKey = columnInfo._idColKey;
        String primaryKeyValue = object.realmGet$_id();
        long objKey = Table.NO_MATCH;
        // A null primary key skips the lookup and creates a row keyed by null.
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing row with the same key makes throwDuplicatePrimaryKeyException throw, so
            // no field of that row is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached before its links are written, so an ingredient that leads back to
        // this product resolves to objKey instead of being inserted again.
        cache.put(object, objKey);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        }
        java.util.Date realmGet$updated = object.realmGet$updated();
        if (realmGet$updated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedColKey, objKey, realmGet$updated.getTime(), false);
        }
        String realmGet$brand = object.realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, objKey, realmGet$brand, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
        }
        Number realmGet$grade = object.realmGet$grade();
        if (realmGet$grade != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gradeColKey, objKey, realmGet$grade.longValue(), false);
        }
        String realmGet$photo = object.realmGet$photo();
        if (realmGet$photo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, objKey, realmGet$photo, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bioColKey, objKey, object.realmGet$bio(), false);
        Double realmGet$calories = object.realmGet$calories();
        if (realmGet$calories != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesColKey, objKey, realmGet$calories, false);
        }
        Double realmGet$sugar = object.realmGet$sugar();
        if (realmGet$sugar != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.sugarColKey, objKey, realmGet$sugar, false);
        }
        Double realmGet$saturatedFat = object.realmGet$saturatedFat();
        if (realmGet$saturatedFat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.saturatedFatColKey, objKey, realmGet$saturatedFat, false);
        }
        Double realmGet$salt = object.realmGet$salt();
        if (realmGet$salt != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.saltColKey, objKey, realmGet$salt, false);
        }
        Double realmGet$proteins = object.realmGet$proteins();
        if (realmGet$proteins != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.proteinsColKey, objKey, realmGet$proteins, false);
        }
        Double realmGet$fibers = object.realmGet$fibers();
        if (realmGet$fibers != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.fibersColKey, objKey, realmGet$fibers, false);
        }
        Double realmGet$fat = object.realmGet$fat();
        if (realmGet$fat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.fatColKey, objKey, realmGet$fat, false);
        }
        Double realmGet$servingSize = object.realmGet$servingSize();
        if (realmGet$servingSize != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.servingSizeColKey, objKey, realmGet$servingSize, false);
        }
        Number realmGet$fruits = object.realmGet$fruits();
        if (realmGet$fruits != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fruitsColKey, objKey, realmGet$fruits.longValue(), false);
        }
        RealmList<String> realmGet$additives = object.realmGet$additives();
        if (realmGet$additives != null) {
            // The string list is attached to the new row by object key, and each element is
            // appended in order, null elements as native nulls.
            OsList additivesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.additivesColKey);
            for (String additivesItem : realmGet$additives) {
                if (additivesItem == null) {
                    additivesOsList.addNull();
                } else {
                    additivesOsList.addString(additivesItem);
                }
            }
        }
        RealmList<RealmDietIngredient> realmGet$dietIngredients = object.realmGet$dietIngredients();
        if (realmGet$dietIngredients != null) {
            OsList dietIngredientsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dietIngredientsColKey);
            for (RealmDietIngredient dietIngredientsItem : realmGet$dietIngredients) {
                // Each ingredient is inserted at most once per cache: a cached key is reused, and
                // otherwise the RealmDietIngredient proxy inserts it and returns its key.
                Long cacheItemIndexdietIngredients = cache.get(dietIngredientsItem);
                if (cacheItemIndexdietIngredients == null) {
                    cacheItemIndexdietIngredients = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.insert(realm, dietIngredientsItem, cache);
                }
                dietIngredientsOsList.addRow(cacheItemIndexdietIngredients);
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBeverageColKey, objKey, object.realmGet$isBeverage(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMilkColKey, objKey, object.realmGet$isMilk(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFatColKey, objKey, object.realmGet$isFat(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gradeForbiddenColKey, objKey, object.realmGet$gradeForbidden(), false);
        String realmGet$gradeForbiddenReason = object.realmGet$gradeForbiddenReason();
        if (realmGet$gradeForbiddenReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gradeForbiddenReasonColKey, objKey, realmGet$gradeForbiddenReason, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.reconstitutedColKey, objKey, object.realmGet$reconstituted(), false);
        String realmGet$countries = object.realmGet$countries();
        if (realmGet$countries != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, objKey, realmGet$countries, false);
        }
        String realmGet$extraCriteria = object.realmGet$extraCriteria();
        if (realmGet$extraCriteria != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraCriteriaColKey, objKey, realmGet$extraCriteria, false);
        }
        String realmGet$nutritionFactsFormat = object.realmGet$nutritionFactsFormat();
        if (realmGet$nutritionFactsFormat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nutritionFactsFormatColKey, objKey, realmGet$nutritionFactsFormat, false);
        }
        return objKey;
    }

    /**
     * Inserts a batch of objects with the same rules as the single-object insert, looking up the
     * table, its native pointer and the column info once for the whole batch. Objects already in
     * the cache, from this batch or from earlier recursion, are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmFoodProduct.class);
        long tableNativePtr = table.getNativePtr();
        RealmFoodProductColumnInfo columnInfo = (RealmFoodProductColumnInfo) realm.getSchema().getColumnInfo(RealmFoodProduct.class);
        long pkColumnKey = columnInfo._idColKey;
        RealmFoodProduct object = null;
        while (objects.hasNext()) {
            object = (RealmFoodProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live object already in this realm only has its existing key recorded,
                        // so later links to it resolve without a write.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = Table.NO_MATCH;
                String primaryKeyValue = object.realmGet$_id();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
                }
                java.util.Date realmGet$updated = object.realmGet$updated();
                if (realmGet$updated != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedColKey, objKey, realmGet$updated.getTime(), false);
                }
                String realmGet$brand = object.realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, objKey, realmGet$brand, false);
                }
                String realmGet$category = object.realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
                }
                Number realmGet$grade = object.realmGet$grade();
                if (realmGet$grade != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gradeColKey, objKey, realmGet$grade.longValue(), false);
                }
                String realmGet$photo = object.realmGet$photo();
                if (realmGet$photo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, objKey, realmGet$photo, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.bioColKey, objKey, object.realmGet$bio(), false);
                Double realmGet$calories = object.realmGet$calories();
                if (realmGet$calories != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesColKey, objKey, realmGet$calories, false);
                }
                Double realmGet$sugar = object.realmGet$sugar();
                if (realmGet$sugar != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.sugarColKey, objKey, realmGet$sugar, false);
                }
                Double realmGet$saturatedFat = object.realmGet$saturatedFat();
                if (realmGet$saturatedFat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.saturatedFatColKey, objKey, realmGet$saturatedFat, false);
                }
                Double realmGet$salt = object.realmGet$salt();
                if (realmGet$salt != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.saltColKey, objKey, realmGet$salt, false);
                }
                Double realmGet$proteins = object.realmGet$proteins();
                if (realmGet$proteins != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.proteinsColKey, objKey, realmGet$proteins, false);
                }
                Double realmGet$fibers = object.realmGet$fibers();
                if (realmGet$fibers != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.fibersColKey, objKey, realmGet$fibers, false);
                }
                Double realmGet$fat = object.realmGet$fat();
                if (realmGet$fat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.fatColKey, objKey, realmGet$fat, false);
                }
                Double realmGet$servingSize = object.realmGet$servingSize();
                if (realmGet$servingSize != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.servingSizeColKey, objKey, realmGet$servingSize, false);
                }
                Number realmGet$fruits = object.realmGet$fruits();
                if (realmGet$fruits != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fruitsColKey, objKey, realmGet$fruits.longValue(), false);
                }
                RealmList<String> realmGet$additives = object.realmGet$additives();
                if (realmGet$additives != null) {
                    OsList additivesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.additivesColKey);
                    for (String additivesItem : realmGet$additives) {
                        if (additivesItem == null) {
                            additivesOsList.addNull();
                        } else {
                            additivesOsList.addString(additivesItem);
                        }
                    }
                }
                RealmList<RealmDietIngredient> realmGet$dietIngredients = object.realmGet$dietIngredients();
                if (realmGet$dietIngredients != null) {
                    OsList dietIngredientsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dietIngredientsColKey);
                    for (RealmDietIngredient dietIngredientsItem : realmGet$dietIngredients) {
                        Long cacheItemIndexdietIngredients = cache.get(dietIngredientsItem);
                        if (cacheItemIndexdietIngredients == null) {
                            cacheItemIndexdietIngredients = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.insert(realm, dietIngredientsItem, cache);
                        }
                        dietIngredientsOsList.addRow(cacheItemIndexdietIngredients);
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isBeverageColKey, objKey, object.realmGet$isBeverage(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMilkColKey, objKey, object.realmGet$isMilk(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFatColKey, objKey, object.realmGet$isFat(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gradeForbiddenColKey, objKey, object.realmGet$gradeForbidden(), false);
                String realmGet$gradeForbiddenReason = object.realmGet$gradeForbiddenReason();
                if (realmGet$gradeForbiddenReason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gradeForbiddenReasonColKey, objKey, realmGet$gradeForbiddenReason, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.reconstitutedColKey, objKey, object.realmGet$reconstituted(), false);
                String realmGet$countries = object.realmGet$countries();
                if (realmGet$countries != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, objKey, realmGet$countries, false);
                }
                String realmGet$extraCriteria = object.realmGet$extraCriteria();
                if (realmGet$extraCriteria != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraCriteriaColKey, objKey, realmGet$extraCriteria, false);
                }
                String realmGet$nutritionFactsFormat = object.realmGet$nutritionFactsFormat();
                if (realmGet$nutritionFactsFormat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nutritionFactsFormatColKey, objKey, realmGet$nutritionFactsFormat, false);
                }
            }
        }
    }

    /**
     * Upserts object into the native table and returns its object key: an existing row with the
     * same _id is reused rather than rejected. Unlike insert, each nullable value that is null is
     * written as null rather than skipped, and both list fields are rewritten, so no stale value
     * of a reused row survives.
     */
    public static long insertOrUpdate(Realm realm, RealmFoodProduct object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmFoodProduct.class);
        long tableNativePtr = table.getNativePtr();
        RealmFoodProductColumnInfo columnInfo = (RealmFoodProductColumnInfo) realm.getSchema().getColumnInfo(RealmFoodProduct.class);
        long pkColumnKey = columnInfo._idColKey;
        String primaryKeyValue = object.realmGet$_id();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            // A new row is created only when no row has this key; otherwise objKey already points
            // at the existing row.
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
        }
        java.util.Date realmGet$updated = object.realmGet$updated();
        if (realmGet$updated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedColKey, objKey, realmGet$updated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedColKey, objKey, false);
        }
        String realmGet$brand = object.realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, objKey, realmGet$brand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, objKey, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, objKey, false);
        }
        Number realmGet$grade = object.realmGet$grade();
        if (realmGet$grade != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gradeColKey, objKey, realmGet$grade.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gradeColKey, objKey, false);
        }
        String realmGet$photo = object.realmGet$photo();
        if (realmGet$photo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, objKey, realmGet$photo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bioColKey, objKey, object.realmGet$bio(), false);
        Double realmGet$calories = object.realmGet$calories();
        if (realmGet$calories != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesColKey, objKey, realmGet$calories, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caloriesColKey, objKey, false);
        }
        Double realmGet$sugar = object.realmGet$sugar();
        if (realmGet$sugar != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.sugarColKey, objKey, realmGet$sugar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sugarColKey, objKey, false);
        }
        Double realmGet$saturatedFat = object.realmGet$saturatedFat();
        if (realmGet$saturatedFat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.saturatedFatColKey, objKey, realmGet$saturatedFat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saturatedFatColKey, objKey, false);
        }
        Double realmGet$salt = object.realmGet$salt();
        if (realmGet$salt != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.saltColKey, objKey, realmGet$salt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saltColKey, objKey, false);
        }
        Double realmGet$proteins = object.realmGet$proteins();
        if (realmGet$proteins != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.proteinsColKey, objKey, realmGet$proteins, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.proteinsColKey, objKey, false);
        }
        Double realmGet$fibers = object.realmGet$fibers();
        if (realmGet$fibers != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.fibersColKey, objKey, realmGet$fibers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fibersColKey, objKey, false);
        }
        Double realmGet$fat = object.realmGet$fat();
        if (realmGet$fat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.fatColKey, objKey, realmGet$fat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fatColKey, objKey, false);
        }
        Double realmGet$servingSize = object.realmGet$servingSize();
        if (realmGet$servingSize != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.servingSizeColKey, objKey, realmGet$servingSize, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.servingSizeColKey, objKey, false);
        }
        Number realmGet$fruits = object.realmGet$fruits();
        if (realmGet$fruits != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fruitsColKey, objKey, realmGet$fruits.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fruitsColKey, objKey, false);
        }
        // The string list is cleared first, because the row may already hold elements from an
        // earlier write.
        OsList additivesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.additivesColKey);
        additivesOsList.removeAll();
        RealmList<String> realmGet$additives = object.realmGet$additives();
        if (realmGet$additives != null) {
            for (String additivesItem : realmGet$additives) {
                if (additivesItem == null) {
                    additivesOsList.addNull();
                } else {
                    additivesOsList.addString(additivesItem);
                }
            }
        }
        OsList dietIngredientsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dietIngredientsColKey);
        RealmList<RealmDietIngredient> dietIngredientsList = object.realmGet$dietIngredients();
        // When the stored link list has the same length as the new one, links are replaced by
        // position; otherwise the list is cleared and rebuilt. For example, 2 stored links and 2
        // new items give setRow at 0 and 1, while 2 stored and 3 new clear and then add 3.
        if (dietIngredientsList != null && dietIngredientsList.size() == dietIngredientsOsList.size()) {
            int objects = dietIngredientsList.size();
            for (int i = 0; i < objects; i++) {
                RealmDietIngredient dietIngredientsItem = dietIngredientsList.get(i);
                Long cacheItemIndexdietIngredients = cache.get(dietIngredientsItem);
                if (cacheItemIndexdietIngredients == null) {
                    // Ingredients are upserted too, so a nested ingredient that already exists is
                    // updated instead of throwing a duplicate key error.
                    cacheItemIndexdietIngredients = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.insertOrUpdate(realm, dietIngredientsItem, cache);
                }
                dietIngredientsOsList.setRow(i, cacheItemIndexdietIngredients);
            }
        } else {
            dietIngredientsOsList.removeAll();
            if (dietIngredientsList != null) {
                for (RealmDietIngredient dietIngredientsItem : dietIngredientsList) {
                    Long cacheItemIndexdietIngredients = cache.get(dietIngredientsItem);
                    if (cacheItemIndexdietIngredients == null) {
                        cacheItemIndexdietIngredients = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.insertOrUpdate(realm, dietIngredientsItem, cache);
                    }
                    dietIngredientsOsList.addRow(cacheItemIndexdietIngredients);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBeverageColKey, objKey, object.realmGet$isBeverage(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMilkColKey, objKey, object.realmGet$isMilk(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFatColKey, objKey, object.realmGet$isFat(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gradeForbiddenColKey, objKey, object.realmGet$gradeForbidden(), false);
        String realmGet$gradeForbiddenReason = object.realmGet$gradeForbiddenReason();
        if (realmGet$gradeForbiddenReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gradeForbiddenReasonColKey, objKey, realmGet$gradeForbiddenReason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gradeForbiddenReasonColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.reconstitutedColKey, objKey, object.realmGet$reconstituted(), false);
        String realmGet$countries = object.realmGet$countries();
        if (realmGet$countries != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, objKey, realmGet$countries, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countriesColKey, objKey, false);
        }
        String realmGet$extraCriteria = object.realmGet$extraCriteria();
        if (realmGet$extraCriteria != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraCriteriaColKey, objKey, realmGet$extraCriteria, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraCriteriaColKey, objKey, false);
        }
        String realmGet$nutritionFactsFormat = object.realmGet$nutritionFactsFormat();
        if (realmGet$nutritionFactsFormat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nutritionFactsFormatColKey, objKey, realmGet$nutritionFactsFormat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nutritionFactsFormatColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch version of insertOrUpdate, applying the same upsert rules to each object not yet in
     * the cache, with the table and column info looked up once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmFoodProduct.class);
        long tableNativePtr = table.getNativePtr();
        RealmFoodProductColumnInfo columnInfo = (RealmFoodProductColumnInfo) realm.getSchema().getColumnInfo(RealmFoodProduct.class);
        long pkColumnKey = columnInfo._idColKey;
        RealmFoodProduct object = null;
        while (objects.hasNext()) {
            object = (RealmFoodProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = Table.NO_MATCH;
                String primaryKeyValue = object.realmGet$_id();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
                }
                java.util.Date realmGet$updated = object.realmGet$updated();
                if (realmGet$updated != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedColKey, objKey, realmGet$updated.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedColKey, objKey, false);
                }
                String realmGet$brand = object.realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, objKey, realmGet$brand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, objKey, false);
                }
                String realmGet$category = object.realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, objKey, false);
                }
                Number realmGet$grade = object.realmGet$grade();
                if (realmGet$grade != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gradeColKey, objKey, realmGet$grade.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gradeColKey, objKey, false);
                }
                String realmGet$photo = object.realmGet$photo();
                if (realmGet$photo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, objKey, realmGet$photo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photoColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.bioColKey, objKey, object.realmGet$bio(), false);
                Double realmGet$calories = object.realmGet$calories();
                if (realmGet$calories != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesColKey, objKey, realmGet$calories, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caloriesColKey, objKey, false);
                }
                Double realmGet$sugar = object.realmGet$sugar();
                if (realmGet$sugar != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.sugarColKey, objKey, realmGet$sugar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sugarColKey, objKey, false);
                }
                Double realmGet$saturatedFat = object.realmGet$saturatedFat();
                if (realmGet$saturatedFat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.saturatedFatColKey, objKey, realmGet$saturatedFat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.saturatedFatColKey, objKey, false);
                }
                Double realmGet$salt = object.realmGet$salt();
                if (realmGet$salt != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.saltColKey, objKey, realmGet$salt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.saltColKey, objKey, false);
                }
                Double realmGet$proteins = object.realmGet$proteins();
                if (realmGet$proteins != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.proteinsColKey, objKey, realmGet$proteins, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.proteinsColKey, objKey, false);
                }
                Double realmGet$fibers = object.realmGet$fibers();
                if (realmGet$fibers != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.fibersColKey, objKey, realmGet$fibers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fibersColKey, objKey, false);
                }
                Double realmGet$fat = object.realmGet$fat();
                if (realmGet$fat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.fatColKey, objKey, realmGet$fat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fatColKey, objKey, false);
                }
                Double realmGet$servingSize = object.realmGet$servingSize();
                if (realmGet$servingSize != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.servingSizeColKey, objKey, realmGet$servingSize, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.servingSizeColKey, objKey, false);
                }
                Number realmGet$fruits = object.realmGet$fruits();
                if (realmGet$fruits != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.fruitsColKey, objKey, realmGet$fruits.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fruitsColKey, objKey, false);
                }
                OsList additivesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.additivesColKey);
                additivesOsList.removeAll();
                RealmList<String> realmGet$additives = object.realmGet$additives();
                if (realmGet$additives != null) {
                    for (String additivesItem : realmGet$additives) {
                        if (additivesItem == null) {
                            additivesOsList.addNull();
                        } else {
                            additivesOsList.addString(additivesItem);
                        }
                    }
                }
                // Same positional-replace-or-rebuild rule for the link list as in the
                // single-object upsert.
                OsList dietIngredientsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.dietIngredientsColKey);
                RealmList<RealmDietIngredient> dietIngredientsList = object.realmGet$dietIngredients();
                if (dietIngredientsList != null && dietIngredientsList.size() == dietIngredientsOsList.size()) {
                    int objectsCount = dietIngredientsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        RealmDietIngredient dietIngredientsItem = dietIngredientsList.get(i);
                        Long cacheItemIndexdietIngredients = cache.get(dietIngredientsItem);
                        if (cacheItemIndexdietIngredients == null) {
                            cacheItemIndexdietIngredients = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.insertOrUpdate(realm, dietIngredientsItem, cache);
                        }
                        dietIngredientsOsList.setRow(i, cacheItemIndexdietIngredients);
                    }
                } else {
                    dietIngredientsOsList.removeAll();
                    if (dietIngredientsList != null) {
                        for (RealmDietIngredient dietIngredientsItem : dietIngredientsList) {
                            Long cacheItemIndexdietIngredients = cache.get(dietIngredientsItem);
                            if (cacheItemIndexdietIngredients == null) {
                                cacheItemIndexdietIngredients = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.insertOrUpdate(realm, dietIngredientsItem, cache);
                            }
                            dietIngredientsOsList.addRow(cacheItemIndexdietIngredients);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isBeverageColKey, objKey, object.realmGet$isBeverage(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMilkColKey, objKey, object.realmGet$isMilk(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFatColKey, objKey, object.realmGet$isFat(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gradeForbiddenColKey, objKey, object.realmGet$gradeForbidden(), false);
                String realmGet$gradeForbiddenReason = object.realmGet$gradeForbiddenReason();
                if (realmGet$gradeForbiddenReason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gradeForbiddenReasonColKey, objKey, realmGet$gradeForbiddenReason, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gradeForbiddenReasonColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.reconstitutedColKey, objKey, object.realmGet$reconstituted(), false);
                String realmGet$countries = object.realmGet$countries();
                if (realmGet$countries != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countriesColKey, objKey, realmGet$countries, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countriesColKey, objKey, false);
                }
                String realmGet$extraCriteria = object.realmGet$extraCriteria();
                if (realmGet$extraCriteria != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraCriteriaColKey, objKey, realmGet$extraCriteria, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.extraCriteriaColKey, objKey, false);
                }
                String realmGet$nutritionFactsFormat = object.realmGet$nutritionFactsFormat();
                if (realmGet$nutritionFactsFormat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nutritionFactsFormatColKey, objKey, realmGet$nutritionFactsFormat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nutritionFactsFormatColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Copies a managed RealmFoodProduct into an unmanaged one, following ingredient links down to
     * maxDepth. Depth starts at currentDepth for this object and grows by one per link level; a
     * call past maxDepth, or with a null object, yields null. The cache records each copy with the
     * smallest depth at which it was filled, so shared or cyclic links reuse one copy.
     */
    public static RealmFoodProduct createDetachedCopy(RealmFoodProduct realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmFoodProduct unmanagedObject;
        if (cachedObject == null) {
            // Not cached yet: create a new unmanaged object and cache it.
            unmanagedObject = new RealmFoodProduct();
            // The new copy is cached before its fields are filled, so a link cycle back to this
            // object finds the copy instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmFoodProduct)cachedObject.object;
            }
            unmanagedObject = (RealmFoodProduct) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        RealmFoodProduct realmObjectSource = (RealmFoodProduct) realmObject;
        Realm realmManagedSource = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        RealmFoodProduct realmObjectCopy = unmanagedObject;
        // Assignments on the unmanaged copy go to the model's plain fields; values are read
        // through the managed getters of the source.
        realmObjectCopy.realmSet$_id(realmObjectSource.realmGet$_id());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$updated(realmObjectSource.realmGet$updated());
        realmObjectCopy.realmSet$brand(realmObjectSource.realmGet$brand());
        realmObjectCopy.realmSet$category(realmObjectSource.realmGet$category());
        realmObjectCopy.realmSet$grade(realmObjectSource.realmGet$grade());
        realmObjectCopy.realmSet$photo(realmObjectSource.realmGet$photo());
        realmObjectCopy.realmSet$bio(realmObjectSource.realmGet$bio());
        realmObjectCopy.realmSet$calories(realmObjectSource.realmGet$calories());
        realmObjectCopy.realmSet$sugar(realmObjectSource.realmGet$sugar());
        realmObjectCopy.realmSet$saturatedFat(realmObjectSource.realmGet$saturatedFat());
        realmObjectCopy.realmSet$salt(realmObjectSource.realmGet$salt());
        realmObjectCopy.realmSet$proteins(realmObjectSource.realmGet$proteins());
        realmObjectCopy.realmSet$fibers(realmObjectSource.realmGet$fibers());
        realmObjectCopy.realmSet$fat(realmObjectSource.realmGet$fat());
        realmObjectCopy.realmSet$servingSize(realmObjectSource.realmGet$servingSize());
        realmObjectCopy.realmSet$fruits(realmObjectSource.realmGet$fruits());
        // The copy gets its own unmanaged list holding the same strings, so it no longer depends
        // on the managed source list.
        realmObjectCopy.realmSet$additives(new RealmList<String>());
        realmObjectCopy.realmGet$additives().addAll(realmObjectSource.realmGet$additives());
        // At the depth limit the link list is set to null rather than to an empty list, which
        // leaves the depth cut visible in the copy.
        if (currentDepth == maxDepth) {
            realmObjectCopy.realmSet$dietIngredients(null);
        } else {
            RealmList<RealmDietIngredient> managed_dietIngredientsList = realmObjectSource.realmGet$dietIngredients();
            RealmList<RealmDietIngredient> unmanaged_dietIngredientsList = new RealmList<RealmDietIngredient>();
            realmObjectCopy.realmSet$dietIngredients(unmanaged_dietIngredientsList);
            // Each linked ingredient is copied one level deeper through the RealmDietIngredient
            // proxy, sharing this cache, and a null it returns is appended as it is.
            int nextDepth = currentDepth + 1;
            int size = managed_dietIngredientsList.size();
            for (int i = 0; i < size; i++) {
                RealmDietIngredient item = io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.createDetachedCopy(managed_dietIngredientsList.get(i), nextDepth, maxDepth, cache);
                unmanaged_dietIngredientsList.add(item);
            }
        }
        realmObjectCopy.realmSet$isBeverage(realmObjectSource.realmGet$isBeverage());
        realmObjectCopy.realmSet$isMilk(realmObjectSource.realmGet$isMilk());
        realmObjectCopy.realmSet$isFat(realmObjectSource.realmGet$isFat());
        realmObjectCopy.realmSet$gradeForbidden(realmObjectSource.realmGet$gradeForbidden());
        realmObjectCopy.realmSet$gradeForbiddenReason(realmObjectSource.realmGet$gradeForbiddenReason());
        realmObjectCopy.realmSet$reconstituted(realmObjectSource.realmGet$reconstituted());
        realmObjectCopy.realmSet$countries(realmObjectSource.realmGet$countries());
        realmObjectCopy.realmSet$extraCriteria(realmObjectSource.realmGet$extraCriteria());
        realmObjectCopy.realmSet$nutritionFactsFormat(realmObjectSource.realmGet$nutritionFactsFormat());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, in a single
     * builder write, and returns realmObject. Linked ingredients are resolved through the cache or
     * copyOrUpdate with update true, so nested objects with matching keys are updated as well.
     */
    static RealmFoodProduct update(Realm realm, RealmFoodProductColumnInfo columnInfo, RealmFoodProduct realmObject, RealmFoodProduct newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(RealmFoodProduct.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo._idColKey, newObject.realmGet$_id());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addDate(columnInfo.updatedColKey, newObject.realmGet$updated());
        builder.addString(columnInfo.brandColKey, newObject.realmGet$brand());
        builder.addString(columnInfo.categoryColKey, newObject.realmGet$category());
        builder.addInteger(columnInfo.gradeColKey, newObject.realmGet$grade());
        builder.addString(columnInfo.photoColKey, newObject.realmGet$photo());
        builder.addBoolean(columnInfo.bioColKey, newObject.realmGet$bio());
        builder.addDouble(columnInfo.caloriesColKey, newObject.realmGet$calories());
        builder.addDouble(columnInfo.sugarColKey, newObject.realmGet$sugar());
        builder.addDouble(columnInfo.saturatedFatColKey, newObject.realmGet$saturatedFat());
        builder.addDouble(columnInfo.saltColKey, newObject.realmGet$salt());
        builder.addDouble(columnInfo.proteinsColKey, newObject.realmGet$proteins());
        builder.addDouble(columnInfo.fibersColKey, newObject.realmGet$fibers());
        builder.addDouble(columnInfo.fatColKey, newObject.realmGet$fat());
        builder.addDouble(columnInfo.servingSizeColKey, newObject.realmGet$servingSize());
        builder.addInteger(columnInfo.fruitsColKey, newObject.realmGet$fruits());
        builder.addStringList(columnInfo.additivesColKey, newObject.realmGet$additives());
        RealmList<RealmDietIngredient> dietIngredientsList = newObject.realmGet$dietIngredients();
        if (dietIngredientsList != null) {
            RealmList<RealmDietIngredient> dietIngredientsManagedCopy = new RealmList<RealmDietIngredient>();
            for (int i = 0; i < dietIngredientsList.size(); i++) {
                RealmDietIngredient dietIngredientsItem = dietIngredientsList.get(i);
                RealmDietIngredient cachedamp;
                // A cached ingredient is one already copied or updated in this pass, so it is
                // linked without being processed again.
                cachedamp = (RealmDietIngredient) cache.get(dietIngredientsItem);
                if (cachedamp != null) {
                    dietIngredientsManagedCopy.add(cachedamp);
                } else {
                    dietIngredientsManagedCopy.add(io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.copyOrUpdate(realm, (io_talvilia_android_Core_realm_RealmDietIngredientRealmProxy.RealmDietIngredientColumnInfo) realm.getSchema().getColumnInfo(RealmDietIngredient.class), dietIngredientsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.dietIngredientsColKey, dietIngredientsManagedCopy);
        } else {
            // A null source list is written as an empty list, so the update removes all existing
            // links instead of leaving them unchanged.
            builder.addObjectList(columnInfo.dietIngredientsColKey, new RealmList<RealmDietIngredient>());
        }
        builder.addBoolean(columnInfo.isBeverageColKey, newObject.realmGet$isBeverage());
        builder.addBoolean(columnInfo.isMilkColKey, newObject.realmGet$isMilk());
        builder.addBoolean(columnInfo.isFatColKey, newObject.realmGet$isFat());
        builder.addBoolean(columnInfo.gradeForbiddenColKey, newObject.realmGet$gradeForbidden());
        builder.addString(columnInfo.gradeForbiddenReasonColKey, newObject.realmGet$gradeForbiddenReason());
        builder.addBoolean(columnInfo.reconstitutedColKey, newObject.realmGet$reconstituted());
        builder.addString(columnInfo.countriesColKey, newObject.realmGet$countries());
        builder.addString(columnInfo.extraCriteriaColKey, newObject.realmGet$extraCriteria());
        builder.addString(columnInfo.nutritionFactsFormatColKey, newObject.realmGet$nutritionFactsFormat());

        // Writes the collected values onto the existing row matched by _id instead of creating a
        // new object.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they come from the same realm file, share the same frozen
     * state and version, and point at the same table and object key; field values are never
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io_talvilia_android_Core_realm_RealmFoodProductRealmProxy aRealmFoodProduct = (io_talvilia_android_Core_realm_RealmFoodProductRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRealmFoodProduct.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row read at different versions, for example a frozen snapshot and a
        // newer one, compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmFoodProduct.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRealmFoodProduct.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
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
}
