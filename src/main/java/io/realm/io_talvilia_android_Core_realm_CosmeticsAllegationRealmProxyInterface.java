/*
 * Declares paired getter and setter accessors for a record with an int id, an icon name, a family,
 * and name, teaser and body text in five languages, plus a list of linked Category objects. Each
 * property has a realmGet$ and a realmSet$ method of the same type, so an implementer must supply
 * both halves for every property.
 */
package io.realm;

import io.talvilia.android.Model.Category;

public interface io_talvilia_android_Core_realm_CosmeticsAllegationRealmProxyInterface {
    /**
     * id is a primitive int, so unlike every other property here it cannot hold null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$iconName();
    public void realmSet$iconName(String value);
    public String realmGet$family();
    public void realmSet$family(String value);
    /**
     * Language properties repeat in name, teaser, body order, each carrying a two-letter suffix; a
     * new language would need six more methods in this pattern.
     */
    public String realmGet$name_fr();
    public void realmSet$name_fr(String value);
    public String realmGet$teaser_fr();
    public void realmSet$teaser_fr(String value);
    public String realmGet$body_fr();
    public void realmSet$body_fr(String value);
    public String realmGet$name_en();
    public void realmSet$name_en(String value);
    public String realmGet$teaser_en();
    public void realmSet$teaser_en(String value);
    public String realmGet$body_en();
    public void realmSet$body_en(String value);
    public String realmGet$name_de();
    public void realmSet$name_de(String value);
    public String realmGet$teaser_de();
    public void realmSet$teaser_de(String value);
    public String realmGet$body_de();
    public void realmSet$body_de(String value);
    public String realmGet$name_it();
    public void realmSet$name_it(String value);
    public String realmGet$teaser_it();
    public void realmSet$teaser_it(String value);
    public String realmGet$body_it();
    public void realmSet$body_it(String value);
    public String realmGet$name_es();
    public void realmSet$name_es(String value);
    public String realmGet$teaser_es();
    public void realmSet$teaser_es(String value);
    public String realmGet$body_es();
    public void realmSet$body_es(String value);
    /**
     * Category comes from the io.talvilia.android.Model package, not Core.realm like the types
     * linked by the other interfaces.
     */
    public RealmList<Category> realmGet$categories();
    public void realmSet$categories(RealmList<Category> value);
}
