// Stand-in for Realm's io.realm.annotations.RealmModule: names the model classes of a schema; the
// stand-in reads it from the modules given to RealmConfiguration.Builder.modules.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}
