/*
 * Annotation kept only in source, declaring the int constants 1 and 2.
 */
package com.google.firebase.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface q {
  int a = 1;
  int b = 2;
}
