/*
 * Declares the realmGet$ and realmSet$ pairs through which Realm reads and writes each stored
 * field of the ingredient model. Descriptions exist for en, fr, es, it and de, while names exist
 * only for fr, es, it and de. Sources and health effects are RealmLists of other Realm objects,
 * and families is a RealmList of strings.
 */
package io.realm;

import io.talvilia.android.Core.realm.HealthEffect;
import io.talvilia.android.Core.realm.Source;

/**
 * Getter and setter pairs for every stored field of a cosmetic ingredient.
 */
@SuppressWarnings("all")
public interface io_talvilia_android_Core_realm_IngredientRealmProxyInterface {
    public String realmGet$inci();
    public void realmSet$inci(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$description_en();
    public void realmSet$description_en(String value);
    public String realmGet$description_fr();
    public void realmSet$description_fr(String value);
    public String realmGet$description_es();
    public void realmSet$description_es(String value);
    public String realmGet$description_it();
    public void realmSet$description_it(String value);
    public String realmGet$description_de();
    public void realmSet$description_de(String value);
    public RealmList<Source> realmGet$sources();
    public void realmSet$sources(RealmList<Source> value);
    public String realmGet$name_fr();
    public void realmSet$name_fr(String value);
    public String realmGet$name_es();
    public void realmSet$name_es(String value);
    public String realmGet$name_it();
    public void realmSet$name_it(String value);
    public String realmGet$name_de();
    public void realmSet$name_de(String value);
    public RealmList<HealthEffect> realmGet$healthEffects();
    public void realmSet$healthEffects(RealmList<HealthEffect> value);
    public String realmGet$otherHealthEffects();
    public void realmSet$otherHealthEffects(String value);
    /**
     * Integer rather than int, so the level can be null when it was never set.
     */
    public Integer realmGet$dangerousnessLevel();
    public void realmSet$dangerousnessLevel(Integer value);
    /**
     * A list of plain string values rather than linked Realm objects.
     */
    public RealmList<String> realmGet$families();
    public void realmSet$families(RealmList<String> value);
}
