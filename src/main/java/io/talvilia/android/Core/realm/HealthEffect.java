/*
 * Realm record pairing an effect value with a flag marking it as potential.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmObject;

import java.io.Serializable;

public class HealthEffect extends RealmObject implements Serializable {

    public boolean potential;
    public int effectValue;

    public HealthEffect() { }
}
