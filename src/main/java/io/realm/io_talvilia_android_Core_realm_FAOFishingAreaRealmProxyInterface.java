/*
 * Accessor pairs for a fishing area: an FAO code string, a location string and one linked Ocean
 * object.
 */
package io.realm;

import io.talvilia.android.Core.realm.Ocean;

public interface io_talvilia_android_Core_realm_FAOFishingAreaRealmProxyInterface {
    public String realmGet$faoCode();
    public void realmSet$faoCode(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public Ocean realmGet$ocean();
    public void realmSet$ocean(Ocean value);
}
