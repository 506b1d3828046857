// Stand-in for Google's Firebase Realtime Database entry point: an in-process tree of values shared
// by the whole app, first filled from the data file /firebase-seed.json on the classpath.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The whole tree: null, a leaf (String, Long, Double, Boolean) or a TreeMap of children. Never changed in place. */
    private Object root;

    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
        // Unlike Firebase, whose getInstance needs an initialized FirebaseApp and syncs from a
        // server, this reads the tree once from the classpath and throws IllegalStateException if
        // the file is missing or unreadable.
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("firebase-seed.json is not on the classpath");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            root = normalize(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read firebase-seed.json", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Stand-in only: drops the tree and every listener, so the next getInstance() starts again from the seed file (for tests). */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void set(List<String> path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Registration registration : registrations) {
                before.add(get(registration.path));
            }
            root = with(root, path, 0, normalize(value));
            for (int i = 0; i < registrations.size(); i++) {
                Registration registration = registrations.get(i);
                registration.changed(before.get(i), get(registration.path), events);
            }
        }
        // The callbacks run before setValue returns, after the lock is released; Firebase instead
        // delivers its events later on the main thread.
        for (Runnable event : events) {
            event.run();
        }
    }

    void addValueListener(List<String> path, ValueEventListener listener) {
        Object now;
        synchronized (this) {
            registrations.add(new Registration(path, listener));
            now = get(path);
        }
        listener.onDataChange(new DataSnapshot(keyOf(path), now));
    }

    void addChildListener(List<String> path, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Registration registration = new Registration(path, listener);
            registrations.add(registration);
            registration.changed(null, get(path), events);
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    synchronized void removeListener(List<String> path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener && registrations.get(i).path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    /** Copies the nodes along the path, so snapshots already handed out keep their old values. */
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        String key = path.get(index);
        Object child = with(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Whole numbers become Long, as Firebase returns them; maps and JSON objects become TreeMaps; empty nodes become null. */
    private static Object normalize(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
            value = map;
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return value;
    }

    static String keyOf(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    private static class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }

        /** Adds the callbacks this listener gets for a change of its node from old to now. */
        void changed(Object old, final Object now, List<Runnable> events) {
            if (old == null ? now == null : old.equals(now)) {
                return;
            }
            if (listener instanceof ValueEventListener) {
                final ValueEventListener valueListener = (ValueEventListener) listener;
                final DataSnapshot snapshot = new DataSnapshot(keyOf(path), now);
                events.add(new Runnable() {
                    public void run() {
                        valueListener.onDataChange(snapshot);
                    }
                });
                return;
            }
            final ChildEventListener childListener = (ChildEventListener) listener;
            TreeMap<String, Object> oldChildren = children(old);
            TreeMap<String, Object> newChildren = children(now);
            for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
                if (!newChildren.containsKey(entry.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                    events.add(new Runnable() {
                        public void run() {
                            childListener.onChildRemoved(snapshot);
                        }
                    });
                }
            }
            for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                // previousChildName follows plain String order of the keys, so "10" comes before
                // "9", whereas Firebase orders keys that parse as integers numerically ahead of
                // other keys.
                final String previous = newChildren.lowerKey(entry.getKey());
                Object oldValue = oldChildren.get(entry.getKey());
                if (oldValue == null) {
                    events.add(new Runnable() {
                        public void run() {
                            childListener.onChildAdded(snapshot, previous);
                        }
                    });
                } else if (!oldValue.equals(entry.getValue())) {
                    events.add(new Runnable() {
                        public void run() {
                            childListener.onChildChanged(snapshot, previous);
                        }
                    });
                }
            }
        }

        private static TreeMap<String, Object> children(Object node) {
            return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
        }
    }
}
