// Stand-in for Realm 0.8x (io.realm): the in-memory data of one configuration name: objects per
// class in insertion order, @PrimaryKey replacement, and the write lock behind transactions.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<Class<?>, List<RealmObject>>();
    private long schemaVersion;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    static RealmStore open(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.name);
            if (store == null) {
                store = new RealmStore(config.schemaVersion);
                STORES.put(config.name, store);
            } else if (store.schemaVersion != config.schemaVersion) {
                if (!config.deleteRealmIfMigrationNeeded) {
                    throw new IllegalStateException("Realm '" + config.name + "' has schema version "
                            + store.schemaVersion + ", not " + config.schemaVersion + ": migration is required");
                }
                store.wipe(config.schemaVersion);
            }
            return store;
        }
    }

    private synchronized void wipe(long newSchemaVersion) {
        for (List<RealmObject> list : objects.values()) {
            for (RealmObject o : list) {
                o.realmStore = null;
            }
        }
        objects.clear();
        schemaVersion = newSchemaVersion;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<RealmObject> list = objects.get(clazz);
        // The copy is taken at call time, so it never updates afterwards as live Realm results do.
        return list == null ? new ArrayList<E>() : new ArrayList<E>((List<E>) (List<?>) list);
    }

    synchronized void put(RealmObject object) {
        checkInTransaction();
        Field key = primaryKeyField(object.getClass());
        List<RealmObject> list = objects.get(object.getClass());
        if (list == null) {
            list = new ArrayList<RealmObject>();
            objects.put(object.getClass(), list);
        }
        int index = indexOfInstance(list, object);
        if (index >= 0) {
            list.remove(index);
        }
        Object value = read(key, object);
        for (int i = 0; i < list.size(); i++) {
            Object other = read(key, list.get(i));
            if (value == null ? other == null : value.equals(other)) {
                list.get(i).realmStore = null;
                list.set(i, object);
                object.realmStore = this;
                return;
            }
        }
        list.add(index >= 0 ? index : list.size(), object);
        object.realmStore = this;
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        List<RealmObject> list = objects.get(object.getClass());
        int index = list == null ? -1 : indexOfInstance(list, object);
        if (index < 0) {
            throw new IllegalStateException("This object was already removed from the Realm");
        }
        list.remove(index);
        object.realmStore = null;
    }

    synchronized void removeAll(Collection<? extends RealmObject> toRemove) {
        checkInTransaction();
        for (RealmObject object : toRemove) {
            if (object.realmStore == this) {
                remove(object);
            }
        }
    }

    private static int indexOfInstance(List<RealmObject> list, RealmObject object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                + clazz.getName());
    }

    /** The declared field of that name in the class or its superclasses, made accessible. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
