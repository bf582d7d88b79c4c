// Stand-in for Realm's io.realm.RealmList: a list field of a model class (values or linked
// objects); the stand-in store keeps it as a plain list.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
