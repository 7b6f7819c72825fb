package com.facebook.b.a;

import java.util.List;

public final class e implements c {
    List<c> a;

    @Override
    public final String toString() {
        return "MultiCacheKey:" + this.a.toString();
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof e) {
            e otherKey = (e) other;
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
        return this.a.get(0).a();
    }
}
