// Stand-in for Google's Firebase DatabaseError: only the type the listeners name; the in-process
// database never fails, so onCancelled is never called.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
