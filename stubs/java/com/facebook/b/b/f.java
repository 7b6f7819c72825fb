package com.facebook.b.b;

/**
 * Stand-in for the disk storage type whose entries com.facebook.b.b.c compares (no served package has
 * it under this name); only its entry type is used.
 */
public interface f {
    /**
     * A stored entry; b() is the value entries are ordered by.
     */
    interface a_2 {
        long b();
    }
}
