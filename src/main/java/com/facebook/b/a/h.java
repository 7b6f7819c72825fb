package com.facebook.b.a;

public final class h implements c {
    final String a;

    public h(final String key) {
        this.a = com.facebook.common.internal.Preconditions.checkNotNull(key);
    }

    @Override
    public final String toString() {
        return this.a;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof h) {
            h otherKey = (h) other;
            return this.a.equals(otherKey.a);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String a() {
        return this.a;
    }
}
