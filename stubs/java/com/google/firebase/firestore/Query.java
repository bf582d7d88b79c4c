// Stand-in for Cloud Firestore's Query (not served here): filters, ordering, cursor and limit over
// one collection of the in-process LocalDocumentStore, read once or listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<Filter> filters;
    final List<Order> orders;
    final long limit;
    final List<Object> startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, List<Object> startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    /**
     * A null value with a range operator is accepted here; the public client allows null only with
     * '==' and '!='.
     */
    private Query where(FieldPath field, String op, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, value instanceof List ? value : LocalDocumentStore.encode(value)));
        return new Query(firestore, collectionPath, f, orders, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), "==", value); }
    public Query whereEqualTo(FieldPath field, Object value) { return where(field, "==", value); }
    public Query whereNotEqualTo(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), "!=", value); }
    public Query whereLessThan(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), "<", value); }
    public Query whereLessThanOrEqualTo(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), "<=", value); }
    public Query whereGreaterThan(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), ">", value); }
    public Query whereGreaterThanOrEqualTo(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), ">=", value); }
    public Query whereArrayContains(String field, Object value) { return where(FieldPath.fromDotSeparatedPath(field), "array-contains", value); }
    public Query whereIn(String field, List<?> values) { return whereIn(FieldPath.fromDotSeparatedPath(field), values); }

    public Query whereIn(FieldPath field, List<?> values) {
        // This method sets no upper limit on the number of values; the public client rejects an
        // 'in' list longer than its maximum.
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        List<Object> encoded = new ArrayList<>();
        for (Object v : values) encoded.add(LocalDocumentStore.encode(v));
        return where(field, "in", encoded);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return orderBy(FieldPath.fromDotSeparatedPath(field), direction);
    }

    public Query orderBy(FieldPath field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, o, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    public Query startAfter(Object... fieldValues) {
        List<Object> cursor = new ArrayList<>();
        for (Object v : fieldValues) cursor.add(LocalDocumentStore.encode(v));
        return new Query(firestore, collectionPath, filters, orders, limit, cursor);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        List<Object> cursor = new ArrayList<>();
        // If the snapshot lacks an ordered field, the cursor gets a null value here; the public
        // client throws for such a document.
        for (Order o : effectiveOrders()) cursor.add(o.field.isDocumentId() ? snapshot.getId() : snapshot.get(o.field));
        return new Query(firestore, collectionPath, filters, orders, limit, cursor);
    }

    public Task<QuerySnapshot> get() {
        firestore.markUsed();
        List<DocumentSnapshot> docs = LocalDocumentStore.INSTANCE.run(this, firestore);
        // The returned task is already complete; the public client completes it only after the
        // read finishes.
        return Tasks.forResult(new QuerySnapshot(this, docs, LocalDocumentStore.diff(Collections.emptyList(), docs)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        firestore.markUsed();
        return LocalDocumentStore.INSTANCE.watchQuery(this, listener);
    }

    // ---- evaluation, used by LocalDocumentStore ----

    /** The explicit orders, with an inequality field first when none is given, then the document id. */
    List<Order> effectiveOrders() {
        List<Order> o = new ArrayList<>(orders);
        if (o.isEmpty()) {
            for (Filter f : filters) {
                if (Arrays.asList("<", "<=", ">", ">=", "!=").contains(f.op)) {
                    o.add(new Order(f.field, Direction.ASCENDING));
                    break;
                }
            }
        }
        Direction last = o.isEmpty() ? Direction.ASCENDING : o.get(o.size() - 1).direction;
        o.add(new Order(FieldPath.documentId(), last));
        return o;
    }

    boolean matches(DocumentSnapshot doc) {
        for (Order o : orders) {
            if (!o.field.isDocumentId() && !doc.contains(o.field)) return false;
        }
        for (Filter f : filters) {
            Object value = f.field.isDocumentId() ? doc.getId() : doc.get(f.field);
            if (!f.field.isDocumentId() && !doc.contains(f.field)) return false;
            if (!f.test(value)) return false;
        }
        return true;
    }

    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order o : effectiveOrders()) {
            Object va = o.field.isDocumentId() ? a.getReference().getPath() : a.get(o.field);
            Object vb = o.field.isDocumentId() ? b.getReference().getPath() : b.get(o.field);
            int c = LocalDocumentStore.compareValues(va, vb);
            if (c != 0) return o.direction == Direction.ASCENDING ? c : -c;
        }
        return 0;
    }

    /** Above zero when the document sorts after the startAfter cursor. */
    int compareToCursor(DocumentSnapshot doc) {
        List<Order> o = effectiveOrders();
        for (int i = 0; i < startAfter.size() && i < o.size(); i++) {
            Order order = o.get(i);
            Object value = order.field.isDocumentId() ? doc.getId() : doc.get(order.field);
            int c = LocalDocumentStore.compareValues(value, startAfter.get(i));
            if (c != 0) return order.direction == Direction.ASCENDING ? c : -c;
        }
        return 0;
    }

    static final class Order {
        final FieldPath field;
        final Direction direction;

        Order(FieldPath field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    static final class Filter {
        final FieldPath field;
        final String op;
        final Object value;

        Filter(FieldPath field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean test(Object v) {
            switch (op) {
                case "==": return sameKind(v, value) && LocalDocumentStore.compareValues(v, value) == 0;
                // A field holding null passes '!=' against a non-null value here; Firestore's '!='
                // never matches documents whose field is null.
                case "!=": return !(sameKind(v, value) && LocalDocumentStore.compareValues(v, value) == 0);
                case "<": return sameKind(v, value) && LocalDocumentStore.compareValues(v, value) < 0;
                case "<=": return sameKind(v, value) && LocalDocumentStore.compareValues(v, value) <= 0;
                case ">": return sameKind(v, value) && LocalDocumentStore.compareValues(v, value) > 0;
                case ">=": return sameKind(v, value) && LocalDocumentStore.compareValues(v, value) >= 0;
                case "array-contains":
                    if (!(v instanceof List)) return false;
                    for (Object e : (List<?>) v) if (sameKind(e, value) && LocalDocumentStore.compareValues(e, value) == 0) return true;
                    return false;
                case "in":
                    for (Object e : (List<?>) value) if (sameKind(v, e) && LocalDocumentStore.compareValues(v, e) == 0) return true;
                    return false;
                default: return false;
            }
        }

        /** Range and equality filters only match values of the same type, as in Firestore. */
        private static boolean sameKind(Object a, Object b) {
            if (a == null || b == null) return a == b;
            if (a instanceof Number && b instanceof Number) return true;
            return a.getClass() == b.getClass() || (a instanceof java.util.Map && b instanceof java.util.Map)
                    || (a instanceof List && b instanceof List);
        }
    }
}
