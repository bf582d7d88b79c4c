// Stand-in for Realm's io.realm.exceptions.RealmException: thrown by the stand-in store, e.g. for a
// class that is not part of the schema of a Realm.
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
