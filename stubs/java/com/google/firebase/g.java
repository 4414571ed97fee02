// Stands in for com.google.firebase.g (FirebaseException, obfuscated name): the base of Firebase's
// exceptions.
package com.google.firebase;

public class g extends Exception {
}
