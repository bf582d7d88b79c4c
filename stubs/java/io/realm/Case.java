// Stand-in for Realm's io.realm.Case (the Realm engine can't load on the JVM): whether a string
// condition of RealmQuery tells upper and lower case apart.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
