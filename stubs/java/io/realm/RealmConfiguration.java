// Stand-in for Realm's io.realm.RealmConfiguration (the Realm engine can't load on the JVM): names
// the file of a Realm (in the app's files directory) and its schema, the classes of the modules
// given. The stand-in writes its data as it is given: the encryption key is taken and not used, and
// there is nothing to compact.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmConfiguration {

    final File file;
    /** The model classes of the modules; null when no module was given, meaning any class. */
    final Set<Class<?>> schema;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.directory, builder.name);
        this.schema = builder.schema;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private Set<Class<?>> schema;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            return this;
        }

        public Builder compactOnLaunch() {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            schema = new LinkedHashSet<>();
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass() + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            schema.addAll(Arrays.asList(annotation.classes()));
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
