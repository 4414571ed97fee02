/*
 * Declares an empty package-private class with no members.
 */
package com.google.firebase.c;

final class k {
}
