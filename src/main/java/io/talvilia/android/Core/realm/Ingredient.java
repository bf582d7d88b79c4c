/*
 * Stores an ingredient record as a Realm object, keyed by a required id, with an inci name,
 * per-language names and descriptions, health effects, sources, families and a required
 * dangerousness level. The constructor makes the three list fields non-null before any caller uses
 * them. getLocalizedDescription and getLocalizedName pick text for the device language by building
 * a getter name from the Locale language code and calling it through reflection, with English as
 * the default. For names, English is the inci value itself, which is also the final fallback. The
 * realmGet$/realmSet$ pairs implement the proxy interface by reading and writing the plain fields.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_talvilia_android_Core_realm_IngredientRealmProxyInterface;

import java.lang.reflect.Method;
import java.util.Locale;

@RealmClass
public class Ingredient extends RealmObject implements io_talvilia_android_Core_realm_IngredientRealmProxyInterface {

    /**
     * Doubles as the English name (getName_en returns it) and as the last fallback of
     * getLocalizedName, so it must never be null.
     */
    @Required
    public String inci;

    @PrimaryKey
    @Required
    public String id;

    /**
     * One description per language code; getLocalizedDescription reaches these only through the
     * getDescription_<code> getters, so a new language needs a getter with that exact suffix.
     */
    public String description_en;
    public String description_fr;
    public String description_es;
    public String description_it;
    public String description_de;
    public RealmList<Source> sources;
    /**
     * No name_en field exists: getName_en answers with inci instead.
     */
    public String name_fr;
    public String name_es;
    public String name_it;
    public String name_de;
    public RealmList<HealthEffect> healthEffects;

    public String otherHealthEffects;
    @Required
    public Integer dangerousnessLevel;
    @Required
    public RealmList<String> families;

    /**
     * Each new instance, managed or not, gets fresh empty families, healthEffects and sources
     * lists, so callers can add to them without null checks.
     */
    public Ingredient() {
        // Only a Realm proxy subclass is a RealmObjectProxy; a plain instance skips this and holds
        // its values in the fields alone.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.families = new RealmList<>();
        this.healthEffects = new RealmList<>();
        this.sources = new RealmList<>();
    }

    //region Getters

    public String getDescription_de() {
        return description_de;
    }

    public String getDescription_en() {

        return description_en;
    }

    public String getDescription_es() {
        return description_es;
    }

    public String getDescription_fr() {
        return description_fr;
    }

    public String getDescription_it() {
        return description_it;
    }

    /**
     * Starts from the English text and overrides it with the getter for the current language. With
     * language "fr" it calls getDescription_fr; with "ja" no such method exists, the exception is
     * swallowed and the English text is kept. A matched getter that returns null yields null here,
     * because this method has no empty-text fallback.
     */
    public String getLocalizedDescription() {
        String result = getDescription_en();
        try {
            // getMethod only finds public methods, so the per-language getters must stay public
            // for the lookup to succeed.
            Class<?> clazz = Ingredient.class;
            String language = Locale.getDefault().getLanguage();
            // Looks up the getter matching the device language, e.g. getDescription_fr
            Method method = clazz.getMethod("getDescription_" + language);
            result = (String) method.invoke(this);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Resolves like getLocalizedDescription, but English is the inci value, so language "en" also
     * returns inci through getName_en.
     */
    public String getLocalizedName() {
        String result = getName_en();
        try {
            Class<?> clazz = Ingredient.class;
            String language = Locale.getDefault().getLanguage();
            // Looks up the getter matching the device language, e.g. getName_fr
            Method method = clazz.getMethod("getName_" + language);
            result = (String) method.invoke(this);
        } catch (Exception e) {
        }
        // A language whose name field is null or empty, for example name_de unset on a German
        // device, falls back to inci rather than showing nothing.
        if(result == null || result.isEmpty()) {
            result = realmGet$inci();
        }
        return result;
    }

    public String getName_de() {
        return name_de;
    }

    public String getName_en() {
        return inci;
    }

    public String getName_es() {
        return name_es;
    }

    public String getName_fr() {
        return name_fr;
    }

    public String getName_it() {
        return name_it;
    }

    //endregion

    @Override
    public Integer realmGet$dangerousnessLevel() {
        return dangerousnessLevel;
    }

    @Override
    public String realmGet$description_de() {
        return description_de;
    }

    @Override
    public String realmGet$description_en() {
        return description_en;
    }

    @Override
    public String realmGet$description_es() {
        return description_es;
    }

    @Override
    public String realmGet$description_fr() {
        return description_fr;
    }

    @Override
    public String realmGet$description_it() {
        return description_it;
    }

    @Override
    public RealmList realmGet$families() {
        return families;
    }

    @Override
    public RealmList realmGet$healthEffects() {
        return healthEffects;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$inci() {
        return inci;
    }

    @Override
    public String realmGet$name_de() {
        return name_de;
    }

    @Override
    public String realmGet$name_es() {
        return name_es;
    }

    @Override
    public String realmGet$name_fr() {
        return name_fr;
    }

    @Override
    public String realmGet$name_it() {
        return name_it;
    }

    @Override
    public String realmGet$otherHealthEffects() {
        return otherHealthEffects;
    }

    @Override
    public RealmList realmGet$sources() {
        return sources;
    }

    @Override
    public void realmSet$dangerousnessLevel(Integer dangerousnessLevel) {
        this.dangerousnessLevel = dangerousnessLevel;
    }

    @Override
    public void realmSet$description_de(String description_de) {
        this.description_de = description_de;
    }

    @Override
    public void realmSet$description_en(String description_en) {
        this.description_en = description_en;
    }

    @Override
    public void realmSet$description_es(String description_es) {
        this.description_es = description_es;
    }

    @Override
    public void realmSet$description_fr(String description_fr) {
        this.description_fr = description_fr;
    }

    @Override
    public void realmSet$description_it(String description_it) {
        this.description_it = description_it;
    }

    @Override
    public void realmSet$families(RealmList families) {
        this.families = families;
    }

    @Override
    public void realmSet$healthEffects(RealmList healthEffects) {
        this.healthEffects = healthEffects;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$inci(String inci) {
        this.inci = inci;
    }

    @Override
    public void realmSet$name_de(String name_de) {
        this.name_de = name_de;
    }

    @Override
    public void realmSet$name_es(String name_es) {
        this.name_es = name_es;
    }

    @Override
    public void realmSet$name_fr(String name_fr) {
        this.name_fr = name_fr;
    }

    @Override
    public void realmSet$name_it(String name_it) {
        this.name_it = name_it;
    }

    @Override
    public void realmSet$otherHealthEffects(String otherHealthEffects) {
        this.otherHealthEffects = otherHealthEffects;
    }

    @Override
    public void realmSet$sources(RealmList sources) {
        this.sources = sources;
    }
}
