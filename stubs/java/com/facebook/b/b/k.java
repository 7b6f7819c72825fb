package com.facebook.b.b;

/**
 * Stand-in for the eviction comparator supplier that com.facebook.b.b.b_2 implements (no served
 * package has it under this name).
 */
public interface k {
    j a();
}
