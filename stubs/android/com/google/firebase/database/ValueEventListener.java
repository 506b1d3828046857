// Stand-in for Google's Firebase ValueEventListener: told the value of a node of the in-process
// database on attach and on each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
