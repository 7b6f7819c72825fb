package com.facebook.a;

import com.facebook.common.internal.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class b_2 implements a_2 {
    private final File a;

    @Override
    public final InputStream a() throws FileNotFoundException {
        return new FileInputStream(this.a);
    }

    @Override
    public final long b() {
        return this.a.length();
    }

    private b_2(File file) {
        this.a = Preconditions.checkNotNull(file);
    }

    public final File c() {
        return this.a;
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == null || !(object instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) object;
        return this.a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    public static b_2 a(final File file) {
        if (file != null) {
            return new b_2(file);
        }
        return null;
    }
}
