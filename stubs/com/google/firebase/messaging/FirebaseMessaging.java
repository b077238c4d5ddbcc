// Stand-in for Firebase Messaging's FirebaseMessaging: the app calls nothing on it (only merged
// library code names it), so it is the bare type; no messages or tokens exist here.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private FirebaseMessaging() {
    }
}
