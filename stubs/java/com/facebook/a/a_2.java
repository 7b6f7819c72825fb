package com.facebook.a;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the binary resource type that com.facebook.a.b_2 implements (no served package has it
 * under this name): a resource that can be opened as a stream and knows its size.
 */
public interface a_2 {
    InputStream a() throws IOException;

    long b();
}
