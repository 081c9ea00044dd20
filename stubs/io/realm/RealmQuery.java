package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's io.realm.RealmQuery: conditions on a class's fields, matched by name
 * against the rows of the in-memory store.
 */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, "=", value});
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        conditions.add(new Object[]{fieldName, "<", value});
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        // These rows are a copy taken once and never change afterwards, unlike Realm's results,
        // which update themselves as the stored rows change.
        for (RealmObject row : new ArrayList<>(Realm.rows(clazz))) {
            if (matches(row)) {
                found.add((E) row);
            }
        }
        return new RealmResults<>(found);
    }

    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        RealmResults<E> results = findAll();
        Collections.sort(results.rows, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) valueOf(a, fieldName);
                Comparable<Object> y = (Comparable<Object>) valueOf(b, fieldName);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return results;
    }

    private boolean matches(RealmObject row) {
        for (Object[] condition : conditions) {
            // In this stub, an unknown field throws only here, so a class with no stored rows
            // never fails, and a field of the wrong type simply does not match, whereas Realm
            // throws for both when the condition is added.
            Object value = valueOf(row, (String) condition[0]);
            if ("=".equals(condition[1]) ? !Objects.equals(condition[2], value)
                    : !(value instanceof Number && ((Number) value).longValue() < (Long) condition[2])) {
                return false;
            }
        }
        return true;
    }

    static Object valueOf(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + row.getClass().getSimpleName());
    }

    static String primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        return null;
    }
}
