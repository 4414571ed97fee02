package com.google.firebase.c;

/**
 * A failed fetch; {@link d} adds the time throttling ends.
 */
public class c extends b {
}
