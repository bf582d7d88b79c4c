/*
 * Realm record for an allegation, keyed by an integer id, with text fields and a list of category
 * strings.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class Allegation extends RealmObject {

    @PrimaryKey
    public int id;

    public String name;
    public String body;
    public String family;
    public String teaser;
    public String icon;
    @Required
    public RealmList<String> category = new RealmList<>();

    public Allegation() {
    }

}
