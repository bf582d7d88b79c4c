// The object store of the Realm stand-in (the Realm engine can't load on the JVM): the rows of one
// Realm file, shared by the Realm instances open on it, kept as plain model objects. The file holds
// them as JSON: one array of rows per model class (by simple name), a row being an object of its
// stored fields (strings, numbers, booleans, dates as epoch milliseconds, lists); a link to an object
// whose class has a @PrimaryKey is written as that key, other linked objects are written inline.
// A commit writes the file; reading it again undoes a cancelled transaction.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class ObjectStore {

    private static final Map<String, ObjectStore> OPEN_STORES = new HashMap<>();
    private static final Map<Class<?>, ClassInfo> CLASS_INFO = new ConcurrentHashMap<>();

    private final File file;
    private final Set<Class<?>> schema;
    private final boolean deleteRealmIfMigrationNeeded;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final List<Realm> instances = new ArrayList<>();

    private ObjectStore(RealmConfiguration configuration) {
        this.file = configuration.file;
        this.schema = configuration.schema;
        this.deleteRealmIfMigrationNeeded = configuration.deleteRealmIfMigrationNeeded;
    }

    /** The store of the configuration's file, read from the file when no instance has it open. */
    static ObjectStore open(RealmConfiguration configuration, Realm realm) {
        synchronized (OPEN_STORES) {
            ObjectStore store = OPEN_STORES.get(configuration.getPath());
            if (store == null) {
                store = new ObjectStore(configuration);
                store.load();
                OPEN_STORES.put(configuration.getPath(), store);
            }
            store.instances.add(realm);
            return store;
        }
    }

    /** Once its last instance closes, the store is dropped: the next opening reads the file again. */
    static void close(Realm realm) {
        synchronized (OPEN_STORES) {
            ObjectStore store = realm.store;
            store.instances.remove(realm);
            if (store.instances.isEmpty()) OPEN_STORES.remove(store.file.getAbsolutePath());
        }
    }

    void checkSchema(Class<?> clazz) {
        if (schema != null && !schema.contains(clazz)) {
            throw new RealmException(clazz + " is not part of the schema for this Realm.");
        }
    }

    /** A snapshot of the rows of a class. */
    synchronized <E> List<E> rows(Class<E> clazz) {
        // Each call copies the list, but its elements are the stored objects themselves, shared by
        // every instance and thread; Realm's results are live, and its objects are bound to their
        // own Realm and thread.
        Table table = tables.get(clazz);
        List<E> rows = new ArrayList<>();
        if (table != null) {
            for (Object row : table.rows) rows.add(clazz.cast(row));
        }
        return rows;
    }

    /** Tells every instance open on this file, on its own looper, that the rows changed. */
    void notifyChanged() {
        List<Realm> open;
        synchronized (OPEN_STORES) {
            open = new ArrayList<>(instances);
        }
        for (Realm realm : open) {
            if (realm.handler != null) realm.handler.post(realm::onStoreChanged);
        }
    }

    // ---- copies into the store

    /**
     * The stored object for this one: the row of the same primary key, updated with the given
     * object's fields, or a new row; linked objects are copied the same way.
     */
    synchronized Object copyOrUpdate(Object object, IdentityHashMap<Object, Object> copied) {
        if (object == null) return null;
        Object done = copied.get(object);
        if (done != null) return done;
        Class<?> clazz = object.getClass();
        checkSchema(clazz);
        ClassInfo info = info(clazz);
        Object existing = null;
        if (info.primaryKey != null) {
            existing = table(clazz).byKey.get(get(info.primaryKey, object));
            if (existing == object) {
                copied.put(object, object);
                return object;
            }
        }
        Object target = existing != null ? existing : newInstance(clazz);
        copied.put(object, target);
        for (Field field : info.fields) {
            Object value = get(field, object);
            if (isLink(field)) {
                value = copyOrUpdate(value, copied);
            } else if (isList(field)) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : value == null ? Collections.emptyList() : (List<?>) value) {
                    list.add(element instanceof RealmObject ? copyOrUpdate(element, copied) : element);
                }
                value = list;
            }
            set(field, target, value);
        }
        // In this stub a row of a class without a primary key is not kept in the table: it lives
        // only inside the object that links to it and is written inline there. Realm stores such
        // an object as a row of its own.
        if (info.primaryKey != null && existing == null) table(clazz).add(target);
        return target;
    }

    // ---- the file

    synchronized void load() {
        tables.clear();
        if (!file.exists() || schema == null) return;
        JSONObject root;
        try {
            root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Under this setting, this stub deletes the file on any read or parse failure; Realm
            // deletes it only when the schema needs a migration, and reports an unreadable file
            // with RealmFileException.
            if (deleteRealmIfMigrationNeeded) {
                file.delete();
                return;
            }
            throw new RealmException("Unable to open a Realm at path '" + file + "': " + e.getMessage());
        }
        List<Runnable> links = new ArrayList<>();
        try {
            for (Class<?> clazz : schema) {
                JSONArray rows = root.optJSONArray(clazz.getSimpleName());
                if (rows == null) continue;
                Table table = table(clazz);
                for (int i = 0; i < rows.length(); i++) {
                    table.add(fromJson(clazz, rows.getJSONObject(i), links));
                }
            }
        } catch (JSONException e) {
            throw new RealmException("Unable to read the Realm at path '" + file + "': " + e.getMessage());
        }
        for (Runnable link : links) link.run();
    }

    synchronized void save() {
        JSONObject root = new JSONObject();
        try {
            for (Map.Entry<Class<?>, Table> entry : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (Object row : entry.getValue().rows) rows.put(toJson(row));
                root.put(entry.getKey().getSimpleName(), rows);
            }
            file.getParentFile().mkdirs();
            File written = new File(file.getPath() + ".writing");
            Files.write(written.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(written.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | JSONException e) {
            throw new RealmException("Unable to write the Realm at path '" + file + "': " + e.getMessage());
        }
    }

    private Object fromJson(Class<?> clazz, JSONObject json, List<Runnable> links) throws JSONException {
        Object object = newInstance(clazz);
        for (Field field : info(clazz).fields) {
            Object value = json.opt(field.getName());
            if (isList(field)) {
                // A stored list is never null: a missing one reads as empty.
                RealmList<Object> list = new RealmList<>();
                set(field, object, list);
                Class<?> element = elementType(field);
                JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    if (!RealmObject.class.isAssignableFrom(element)) {
                        list.add(valueOf(element, item));
                    } else if (info(element).primaryKey != null) {
                        links.add(() -> {
                            Object linked = find(element, item);
                            if (linked != null) list.add(linked);
                        });
                    } else {
                        list.add(fromJson(element, (JSONObject) item, links));
                    }
                }
            } else if (value == null) {
                continue;
            } else if (value == JSONObject.NULL) {
                if (!field.getType().isPrimitive()) set(field, object, null);
            } else if (isLink(field)) {
                set(field, object, null);
                Class<?> target = field.getType();
                if (info(target).primaryKey != null) {
                    links.add(() -> set(field, object, find(target, value)));
                } else {
                    set(field, object, fromJson(target, (JSONObject) value, links));
                }
            } else {
                set(field, object, valueOf(field.getType(), value));
            }
        }
        return object;
    }

    private JSONObject toJson(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        for (Field field : info(object.getClass()).fields) {
            Object value = get(field, object);
            if (value == null) {
                json.put(field.getName(), JSONObject.NULL);
            } else if (isLink(field)) {
                json.put(field.getName(), linkToJson(value));
            } else if (isList(field)) {
                JSONArray array = new JSONArray();
                for (Object element : (List<?>) value) {
                    array.put(element instanceof RealmObject ? linkToJson(element) : plainToJson(element));
                }
                json.put(field.getName(), array);
            } else {
                json.put(field.getName(), plainToJson(value));
            }
        }
        return json;
    }

    private Object linkToJson(Object linked) throws JSONException {
        ClassInfo info = info(linked.getClass());
        return info.primaryKey != null ? plainToJson(get(info.primaryKey, linked)) : toJson(linked);
    }

    private static Object plainToJson(Object value) {
        return value instanceof Date ? ((Date) value).getTime() : value;
    }

    private Object find(Class<?> clazz, Object key) {
        Table table = tables.get(clazz);
        return table == null ? null : table.byKey.get(valueOf(info(clazz).primaryKey.getType(), key));
    }

    private static Object valueOf(Class<?> type, Object json) {
        if (json == null || json == JSONObject.NULL) return null;
        if (type == String.class) return json.toString();
        if (type == Date.class) return new Date(((Number) json).longValue());
        if (type == Integer.class || type == int.class) return ((Number) json).intValue();
        if (type == Long.class || type == long.class) return ((Number) json).longValue();
        if (type == Double.class || type == double.class) return ((Number) json).doubleValue();
        if (type == Float.class || type == float.class) return ((Number) json).floatValue();
        if (type == Short.class || type == short.class) return ((Number) json).shortValue();
        if (type == Byte.class || type == byte.class) return ((Number) json).byteValue();
        return json; // Boolean
    }

    private Table table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new Table(info(c)));
    }

    // ---- model classes

    /** The values at a field path of an object, through links and lists ("parent.slug"). */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item == null) continue;
                Object value = get(info(item.getClass()).field(name), item);
                if (value instanceof List) next.addAll((List<?>) value);
                else next.add(value);
            }
            current = next;
        }
        return current;
    }

    /** Throws, as Realm does, for a path naming a field the class does not store. */
    void checkPath(Class<?> clazz, String path) {
        Class<?> current = clazz;
        for (String name : path.split("\\.")) {
            Field field = current == null ? null : info(current).field(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
            }
            current = isLink(field) ? field.getType() : isList(field) ? elementType(field) : null;
        }
    }

    static ClassInfo info(Class<?> clazz) {
        return CLASS_INFO.computeIfAbsent(clazz, ClassInfo::new);
    }

    private static boolean isLink(Field field) {
        return RealmObject.class.isAssignableFrom(field.getType());
    }

    private static boolean isList(Field field) {
        return RealmList.class.isAssignableFrom(field.getType());
    }

    private static Class<?> elementType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) return (Class<?>) argument;
        }
        return String.class;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz + ": " + e);
        }
    }

    /** The stored fields of a model class: values, links and lists, up its class hierarchy. */
    static final class ClassInfo {
        final List<Field> fields = new ArrayList<>();
        final Field primaryKey;

        ClassInfo(Class<?> clazz) {
            Field key = null;
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are still stored here when their type is storable;
                    // Realm leaves them out.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !isStorable(field)) continue;
                    field.setAccessible(true);
                    fields.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
                }
            }
            primaryKey = key;
        }

        Field field(String name) {
            for (Field field : fields) {
                if (field.getName().equals(name)) return field;
            }
            return null;
        }

        private static boolean isStorable(Field field) {
            Class<?> type = field.getType();
            // byte[] fields are not stored in this stub, although Realm stores them.
            return type.isPrimitive() || type == String.class || type == Date.class || type == Boolean.class
                    || Number.class.isAssignableFrom(type) || isLink(field) || isList(field);
        }
    }

    private static final class Table {
        final ClassInfo info;
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();

        Table(ClassInfo info) {
            this.info = info;
        }

        void add(Object row) {
            rows.add(row);
            if (info.primaryKey != null) byKey.put(get(info.primaryKey, row), row);
        }
    }
}
