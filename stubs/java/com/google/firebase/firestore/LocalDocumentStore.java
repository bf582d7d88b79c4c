// Stand-in for Cloud Firestore (not served here): the in-process document store behind the
// com.google.firebase.firestore classes. It keeps documents by path, runs queries, applies writes
// with their FieldValue sentinels and tells the snapshot listeners, on the main thread as the real
// library does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every document lives in one in-memory map behind a single lock, so each write takes effect
 * locally at once, and listeners get no cache, offline or pending-write phase as they would with
 * the public client.
 */
final class LocalDocumentStore {
    static final LocalDocumentStore INSTANCE = new LocalDocumentStore();

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    // ---- paths ----

    static List<String> segments(String path) {
        if (path == null) throw new NullPointerException("Provided path must not be null.");
        if (path.contains("//")) throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    static String join(List<String> segments) {
        return String.join("/", segments);
    }

    static String parentOf(String docPath) {
        int i = docPath.lastIndexOf('/');
        return i < 0 ? "" : docPath.substring(0, i);
    }

    static String idOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- reads ----

    synchronized Map<String, Object> read(String docPath) {
        Map<String, Object> data = docs.get(docPath);
        return data == null ? null : deepCopy(data);
    }

    synchronized List<DocumentSnapshot> run(Query query, FirebaseFirestore firestore) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (!parentOf(e.getKey()).equals(query.collectionPath)) continue;
            DocumentSnapshot snap = new QueryDocumentSnapshot(firestore, e.getKey(), deepCopy(e.getValue()));
            if (query.matches(snap)) out.add(snap);
        }
        out.sort(query::compare);
        if (query.startAfter != null) {
            Iterator<DocumentSnapshot> it = out.iterator();
            while (it.hasNext()) if (query.compareToCursor(it.next()) <= 0) it.remove();
        }
        if (query.limit >= 0 && out.size() > query.limit) out = new ArrayList<>(out.subList(0, (int) query.limit));
        return out;
    }

    // ---- writes ----

    synchronized void set(String docPath, Map<String, Object> data, boolean merge) {
        Map<String, Object> target = merge && docs.containsKey(docPath) ? deepCopy(docs.get(docPath)) : new HashMap<>();
        applyFields(target, data, merge, !merge);
        docs.put(docPath, target);
        changed();
    }

    synchronized void update(String docPath, Map<String, Object> updates) throws FirebaseFirestoreException {
        Map<String, Object> current = docs.get(docPath);
        if (current == null) {
            throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + docPath,
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }
        Map<String, Object> target = deepCopy(current);
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            putPath(target, FieldPath.fromDotSeparatedPath(e.getKey()).segments, e.getValue());
        }
        docs.put(docPath, target);
        changed();
    }

    synchronized void delete(String docPath) {
        if (docs.remove(docPath) != null) changed();
    }

    /** Runs a transaction's function and its writes as one step under the store's lock. */
    synchronized <T> T transaction(Transaction.Function<T> function, FirebaseFirestore firestore) throws Exception {
        Transaction transaction = new Transaction(firestore);
        // The function runs exactly once, on the calling thread, with the store's lock held; the
        // public client may retry it on contention and runs it off the main thread.
        T result = function.apply(transaction);
        TreeMap<String, Map<String, Object>> before = new TreeMap<>(docs);
        inTransaction = true;
        try {
            for (Runnable write : transaction.writes) write.run();
        } catch (IllegalStateException e) {
            docs.clear();
            docs.putAll(before);
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            inTransaction = false;
        }
        changed();
        return result;
    }

    /** Removes every document and listener: a new, empty database (for tests). */
    synchronized void clear() {
        docs.clear();
        for (Watch w : watches) w.registration.remove();
        watches.clear();
    }

    private void applyFields(Map<String, Object> target, Map<String, Object> data, boolean merge, boolean forbidDelete) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object value = e.getValue();
            if (value == FieldValue.DELETE && forbidDelete) {
                throw new IllegalArgumentException("Invalid data. FieldValue.delete() can only be used with update() and set() with SetOptions.merge() (found in field " + e.getKey() + ")");
            }
            if (merge && value instanceof Map && target.get(e.getKey()) instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, Object> nested = (Map<String, Object>) target.get(e.getKey());
                @SuppressWarnings("unchecked") Map<String, Object> source = (Map<String, Object>) value;
                applyFields(nested, source, true, false);
            } else {
                List<String> one = new ArrayList<>();
                one.add(e.getKey());
                putPath(target, one, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void putPath(Map<String, Object> target, List<String> path, Object value) {
        Map<String, Object> m = target;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = m.get(path.get(i));
            if (!(next instanceof Map)) {
                if (value == FieldValue.DELETE) return;
                next = new HashMap<String, Object>();
                m.put(path.get(i), next);
            }
            m = (Map<String, Object>) next;
        }
        String key = path.get(path.size() - 1);
        if (value == FieldValue.DELETE) {
            m.remove(key);
        } else if (value == FieldValue.SERVER_TIMESTAMP) {
            // A server timestamp becomes the local clock's time at once; in local events the
            // public client shows null for it until the server's value arrives.
            m.put(key, Timestamp.now());
        } else if (value instanceof FieldValue.Increment) {
            Object old = m.get(key);
            Number by = ((FieldValue.Increment) value).by;
            if (old instanceof Long && by instanceof Long) m.put(key, (Long) old + (Long) by);
            else if (old instanceof Number) m.put(key, ((Number) old).doubleValue() + by.doubleValue());
            else m.put(key, by);
        } else if (value instanceof FieldValue.ArrayOp) {
            FieldValue.ArrayOp op = (FieldValue.ArrayOp) value;
            List<Object> list = m.get(key) instanceof List ? new ArrayList<>((List<Object>) m.get(key)) : new ArrayList<>();
            for (Object element : op.elements) {
                Object encoded = encode(element);
                if (op.union) {
                    if (!list.contains(encoded)) list.add(encoded);
                } else {
                    while (list.remove(encoded)) { }
                }
            }
            m.put(key, list);
        } else {
            m.put(key, encode(value));
        }
    }

    /** Firestore's value model: whole numbers are Long, decimals Double, dates Timestamp. */
    @SuppressWarnings("unchecked")
    static Object encode(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof Timestamp || v instanceof DocumentReference) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        // An enum is stored as its toString() here, while the public mapper writes the constant's
        // name, so an enum that overrides toString() is stored differently.
        if (v instanceof Character || v instanceof Enum) return v.toString();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() instanceof FieldValue) {
                    List<String> one = new ArrayList<>();
                    // Keys of any type are turned into strings here; the public mapper rejects a
                    // map whose keys are not strings.
                    one.add(String.valueOf(e.getKey()));
                    INSTANCE.putPath(out, one, e.getValue());
                } else {
                    out.put(String.valueOf(e.getKey()), encode(e.getValue()));
                }
            }
            return out;
        }
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<Object>) v) out.add(encode(o));
            return out;
        }
        if (v instanceof Object[]) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Object[]) v) out.add(encode(o));
            return out;
        }
        throw new IllegalArgumentException("Could not serialize object. Serializing values of type "
                + v.getClass().getName() + " is not supported");
    }

    @SuppressWarnings("unchecked")
    static <T> T deepCopy(T v) {
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), deepCopy(e.getValue()));
            return (T) out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) out.add(deepCopy(o));
            return (T) out;
        }
        return v;
    }

    // ---- ordering of values, as Firestore sorts them ----

    private static int typeRank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof List) return 8;
        return 9;
    }

    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        int ra = typeRank(a), rb = typeRank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0: return 0;
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // NaN sorts after every other number here, because Double.compare puts it last;
                // Firestore orders NaN before all numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((Timestamp) a).compareTo((Timestamp) b);
            case 4: return ((String) a).compareTo((String) b);
            case 6: return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 8: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compareValues(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            // Maps, and any other value ranked 9, fall back to hash codes here, which gives no
            // stable order; Firestore orders maps by their keys and values.
            default: return Objects.equals(a, b) ? 0 : Integer.compare(a.hashCode(), b.hashCode());
        }
    }

    // ---- listeners ----

    private static Handler mainHandler;

    static void onMainThread(Runnable r) {
        synchronized (LocalDocumentStore.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    ListenerRegistration watchDocument(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
        Watch w = new Watch(ref, null, listener);
        synchronized (this) {
            watches.add(w);
            w.check();
        }
        return w.registration;
    }

    ListenerRegistration watchQuery(Query query, EventListener<QuerySnapshot> listener) {
        Watch w = new Watch(null, query, listener);
        synchronized (this) {
            watches.add(w);
            w.check();
        }
        return w.registration;
    }

    private boolean inTransaction;

    private void changed() {
        if (inTransaction) return;
        for (Watch w : watches) w.check();
    }

    private final class Watch {
        final DocumentReference ref;
        final Query query;
        final EventListener<Object> listener;
        final ListenerRegistration registration;
        boolean first = true;
        Map<String, Object> lastDoc;
        List<DocumentSnapshot> lastResults = new ArrayList<>();
        volatile boolean removed;

        @SuppressWarnings("unchecked")
        Watch(DocumentReference ref, Query query, EventListener<?> listener) {
            this.ref = ref;
            this.query = query;
            this.listener = (EventListener<Object>) listener;
            this.registration = () -> {
                removed = true;
                watches.remove(this);
            };
        }

        /** Called with the store's lock held: posts an event when what the listener sees changed. */
        void check() {
            if (removed) return;
            Object event;
            if (ref != null) {
                Map<String, Object> data = docs.get(ref.getPath());
                if (!first && Objects.equals(data, lastDoc)) return;
                lastDoc = data == null ? null : deepCopy(data);
                event = new DocumentSnapshot(ref.getFirestore(), ref.getPath(), deepCopy(data));
            } else {
                List<DocumentSnapshot> results = run(query, query.firestore);
                List<DocumentChange> changes = diff(lastResults, results);
                if (!first && changes.isEmpty()) return;
                lastResults = results;
                event = new QuerySnapshot(query, results, changes);
            }
            first = false;
            onMainThread(() -> {
                if (!removed) listener.onEvent(event, null);
            });
        }
    }

    /**
     * Each index here is a position in the whole old list or the whole new list. The public client
     * instead gives indices as if all earlier changes in the list had already been applied.
     */
    static List<DocumentChange> diff(List<DocumentSnapshot> before, List<DocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        Map<String, Integer> oldIndex = new HashMap<>();
        for (int i = 0; i < before.size(); i++) oldIndex.put(before.get(i).getReference().getPath(), i);
        Map<String, Integer> newIndex = new HashMap<>();
        for (int i = 0; i < after.size(); i++) newIndex.put(after.get(i).getReference().getPath(), i);
        for (int i = 0; i < before.size(); i++) {
            if (!newIndex.containsKey(before.get(i).getReference().getPath())) {
                changes.add(new DocumentChange((QueryDocumentSnapshot) before.get(i), DocumentChange.Type.REMOVED, i, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            DocumentSnapshot s = after.get(i);
            Integer old = oldIndex.get(s.getReference().getPath());
            if (old == null) {
                changes.add(new DocumentChange((QueryDocumentSnapshot) s, DocumentChange.Type.ADDED, -1, i));
            } else if (!Objects.equals(before.get(old).getData(), s.getData())) {
                changes.add(new DocumentChange((QueryDocumentSnapshot) s, DocumentChange.Type.MODIFIED, old, i));
            }
        }
        return changes;
    }
}
