// Stand-in for Google's Firebase DatabaseReference: a path into the in-process FirebaseDatabase tree;
// writes and listeners act on that tree directly, and callbacks run on the calling thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A child path; "a/b" goes two levels down, as in Firebase. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Stores the value here (null removes the node) and tells the listeners whose data changed. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Calls the listener now with the current value, and again after every change at or below this node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(path, listener);
        return listener;
    }

    /** Calls onChildAdded now for each existing child, then for each new child; onChildChanged / onChildRemoved on later changes. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, listener);
        return listener;
    }

    /** Stops calling the listener added at this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Stops calling the listener added at this path. */
    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }
}
