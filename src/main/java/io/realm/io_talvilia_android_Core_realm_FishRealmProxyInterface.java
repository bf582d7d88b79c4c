/*
 * Accessor pairs for a fish record: name and slug strings, plus two separate lists of
 * FAOFishingArea, one holding sustainable areas and the other threatened areas, each read and
 * replaced as a whole RealmList.
 */
package io.realm;

import io.talvilia.android.Core.realm.FAOFishingArea;

public interface io_talvilia_android_Core_realm_FishRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public RealmList<FAOFishingArea> realmGet$sustainableAreas();
    public void realmSet$sustainableAreas(RealmList<FAOFishingArea> value);
    public RealmList<FAOFishingArea> realmGet$threatenedAreas();
    public void realmSet$threatenedAreas(RealmList<FAOFishingArea> value);
}
