// Stand-in for Cloud Firestore's DocumentSnapshot (not served here): a copy of one document of the
// in-process LocalDocumentStore at the time it was read (data null when it does not exist).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return LocalDocumentStore.idOf(path);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    public Map<String, Object> getData() {
        return data == null ? null : LocalDocumentStore.deepCopy(data);
    }

    public boolean contains(String field) {
        return contains(FieldPath.fromDotSeparatedPath(field));
    }

    public boolean contains(FieldPath field) {
        return lookup(field.segments, true) != null;
    }

    public Object get(String field) {
        return get(FieldPath.fromDotSeparatedPath(field));
    }

    public Object get(FieldPath field) {
        Object[] found = lookup(field.segments, false);
        return found == null ? null : LocalDocumentStore.deepCopy(found[0]);
    }

    /** The value at the path, wrapped so a stored null tells from a missing field; null when missing. */
    private Object[] lookup(List<String> segments, boolean any) {
        if (data == null) return null;
        Object current = data;
        for (String s : segments) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(s)) return null;
            current = ((Map<?, ?>) current).get(s);
        }
        return new Object[]{current};
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    public DocumentReference getDocumentReference(String field) {
        return typed(field, DocumentReference.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value == null) return null;
        if (!type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }

    @Override
    public boolean equals(Object o) {
        // Equality here compares only path and data, and hashCode uses the path alone; the real
        // DocumentSnapshot also compares the Firestore instance and the snapshot metadata.
        return o instanceof DocumentSnapshot && ((DocumentSnapshot) o).path.equals(path)
                && java.util.Objects.equals(((DocumentSnapshot) o).data, data);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + path + ", data=" + data + "}";
    }
}
