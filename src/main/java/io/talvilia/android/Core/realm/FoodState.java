/*
 * Realm record identified only by its raw string value, and Serializable so it can be passed in a
 * Bundle.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class FoodState extends RealmObject implements Serializable {

    /**
     * As the primary key, each raw value is stored only once.
     */
    @PrimaryKey
    @Required
    String rawValue;

    public FoodState() { }

    public String getRawValue() {
        return rawValue;
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }
}
