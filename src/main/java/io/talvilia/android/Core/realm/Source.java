/*
 * Realm-persisted, serializable record holding a required label plus optional url, authority and
 * year strings.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.io.Serializable;

@RealmClass
public class Source extends RealmObject implements Serializable {

    @Required
    public String label;
    public String url;
    public String authority;
    public String year;
}
