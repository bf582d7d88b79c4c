package io.realm;

/**
 * Getter and setter pairs for the stored fields of a diet ingredient.
 */
@SuppressWarnings("all")
public interface io_talvilia_android_Core_realm_RealmDietIngredientRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public RealmList<String> realmGet$diets();
    public void realmSet$diets(RealmList<String> value);
}
