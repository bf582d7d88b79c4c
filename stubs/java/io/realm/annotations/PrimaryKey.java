// Stand-in for Realm's io.realm.annotations.PrimaryKey (the Realm engine can't load on the JVM):
// marks the field whose value identifies a row; the stand-in store updates rows by it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
