package com.facebook.b.b;

public final class b_2 implements k {
    @Override
    public final j a() {
        return new c(this);
    }

}
