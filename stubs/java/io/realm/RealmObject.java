// Stand-in for Realm's io.realm.RealmObject (the Realm engine can't load on the JVM): the base
// class of the model classes; the stand-in store (ObjectStore) keeps them as plain objects.
package io.realm;

public abstract class RealmObject {
}
