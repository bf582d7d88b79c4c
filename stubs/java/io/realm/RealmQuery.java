// Stand-in for Realm's io.realm.RealmQuery (the Realm engine can't load on the JVM): conditions on
// fields or link paths ("parent.slug"), joined by AND unless or() stands between them, grouped by
// beginGroup()/endGroup(), then sorted; run over the rows of the stand-in store. A condition on a
// list field (or through one) holds when it holds for one of its elements.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Each condition becomes a predicate over a row, stored in a token list alongside the OR and group
 * markers. run() tests every row the store returns for the class by recursive descent over those
 * tokens, where AND binds tighter than OR and each group is evaluated as its own OR expression. It
 * then sorts by the one field last given to sort().
 */
public class RealmQuery<E> {

    private static final Object OR = new Object();
    private static final Object BEGIN_GROUP = new Object();
    private static final Object END_GROUP = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    /** Conditions (Predicate) and the OR / group markers, in the order given. */
    private final List<Object> tokens = new ArrayList<>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value), false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> value == null ? v == null
                : v instanceof Number && ((Number) v).longValue() == value.longValue(), false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> Objects.equals(v, value), false);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> accepted = Arrays.asList(values);
        return condition(fieldName, accepted::contains, false);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return condition(fieldName, v -> v instanceof String && ((String) v).contains(value), false);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (casing == Case.SENSITIVE) return contains(fieldName, value);
        return condition(fieldName, v -> v instanceof String
                && ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)), false);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, Objects::isNull, true);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        realm.store.checkPath(clazz, fieldName);
        tokens.add((Predicate<Object>) row -> !matches(row, fieldName, Objects::isNull, true));
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN_GROUP);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END_GROUP);
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.store.checkPath(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, true);
    }

    /** The results load later, on the looper of this Realm's thread, and their listeners are then told. */
    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        if (realm.handler == null) {
            throw new IllegalStateException("Async query cannot be created on current thread. Realm cannot be automatically updated on a thread without a looper.");
        }
        return new RealmResults<>(realm, this, false);
    }

    public E findFirst() {
        realm.checkOpen();
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows of the class that meet the conditions, sorted if asked (nulls first when ascending). */
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (E row : realm.store.rows(clazz)) {
            int[] position = {0};
            if (evaluateOr(row, position)) found.add(row);
        }
        if (sortField != null) {
            Comparator<E> order = (first, second) -> compareKeys(sortKey(first), sortKey(second));
            Collections.sort(found, sortOrder == Sort.ASCENDING ? order : order.reversed());
        }
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareKeys(Comparable first, Comparable second) {
        if (first == null) return second == null ? 0 : -1;
        if (second == null) return 1;
        return first.compareTo(second);
    }

    @SuppressWarnings("rawtypes")
    private Comparable sortKey(E row) {
        List<Object> values = ObjectStore.values(row, sortField);
        return values.isEmpty() ? null : (Comparable) values.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test, boolean trueWhenNoValue) {
        realm.store.checkPath(clazz, fieldName);
        tokens.add((Predicate<Object>) row -> matches(row, fieldName, test, trueWhenNoValue));
        return this;
    }

    private static boolean matches(Object row, String path, Predicate<Object> test, boolean trueWhenNoValue) {
        List<Object> values = ObjectStore.values(row, path);
        if (values.isEmpty()) return trueWhenNoValue;
        for (Object value : values) {
            if (test.test(value)) return true;
        }
        return false;
    }

    private boolean evaluateOr(E row, int[] position) {
        boolean result = evaluateAnd(row, position);
        while (position[0] < tokens.size() && tokens.get(position[0]) == OR) {
            position[0]++;
            boolean next = evaluateAnd(row, position);
            result = result || next;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean evaluateAnd(E row, int[] position) {
        boolean result = true;
        while (position[0] < tokens.size()) {
            Object token = tokens.get(position[0]);
            if (token == OR || token == END_GROUP) break;
            position[0]++;
            if (token == BEGIN_GROUP) {
                boolean group = evaluateOr(row, position);
                position[0]++; // past END_GROUP
                result = result && group;
            } else {
                result = result && ((Predicate<Object>) token).test(row);
            }
        }
        return result;
    }
}
