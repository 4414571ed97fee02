/*
 * Declares a subclass of com.google.firebase.g with no members of its own.
 */
package com.google.firebase.c;

public class b extends com.google.firebase.g {

}
