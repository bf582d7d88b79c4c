/*
 * Realm-stored record keyed by an int id, with a family, an icon name, and a name, teaser and body
 * text in each of five languages. It also holds a list of categories. The getters only return the
 * per-language fields; nothing here chooses a language by locale.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.talvilia.android.Model.Category;

@RealmClass
public class CosmeticsAllegation extends RealmObject {

    /**
     * Primary key, so Realm keeps at most one record per id.
     */
    @PrimaryKey
    public int id;

    @Required
    public String family;

    @Required
    public String iconName;

    /**
     * The suffixes de, en, es, fr and it pick the language; name, teaser and body each have one
     * field per suffix.
     */
    @Required
    public String name_de;
    @Required
    public String name_en;
    @Required
    public String name_es;
    @Required
    public String name_fr;
    @Required
    public String name_it;

    @Required
    public String teaser_de;
    @Required
    public String teaser_en;
    @Required
    public String teaser_es;
    @Required
    public String teaser_fr;
    @Required
    public String teaser_it;

    @Required
    public String body_de;
    @Required
    public String body_en;
    @Required
    public String body_es;
    @Required
    public String body_fr;
    @Required
    public String body_it;

    public RealmList<Category> categories;

    /**
     * Starts with an empty list so a newly created, unmanaged object can take categories without a
     * null check.
     */
    public CosmeticsAllegation() {
        categories = new RealmList<>();
    }

    public String getName_de() {
        return name_de;
    }

    public String getName_en() {
        return name_en;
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

    public String getTeaser_de() {
        return teaser_de;
    }

    public String getTeaser_en() {
        return teaser_en;
    }

    public String getTeaser_es() {
        return teaser_es;
    }

    public String getTeaser_fr() {
        return teaser_fr;
    }

    public String getTeaser_it() {
        return teaser_it;
    }

    public String getBody_de() {
        return body_de;
    }

    public String getBody_en() {
        return body_en;
    }

    public String getBody_es() {
        return body_es;
    }

    public String getBody_fr() {
        return body_fr;
    }

    public String getBody_it() {
        return body_it;
    }
}
