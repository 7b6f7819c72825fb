package com.facebook.b.a;

/**
 * Stand-in for the cache key type that com.facebook.b.a.h and e implement (no served package has it
 * under this name): a key that names its entry by a string.
 */
public interface c {
    String a();
}
