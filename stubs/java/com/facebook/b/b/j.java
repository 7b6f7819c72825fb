package com.facebook.b.b;

import java.util.Comparator;

/**
 * Stand-in for the eviction comparator type that com.facebook.b.b.c implements (no served package has
 * it under this name): orders cache entries (f.a_2).
 */
public interface j extends Comparator<Object> {
}
