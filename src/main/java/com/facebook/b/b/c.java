package com.facebook.b.b;

final class c implements j {
    final b_2 a;

    c(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final int compare( final Object o1,  final Object o2) {
        final f.a_2 first = (f.a_2) o1;
        final f.a_2 second = (f.a_2) o2;
        final long firstValue = first.b();
        final long secondValue = second.b();
        if (firstValue < secondValue) {
            return -1;
        }
        return (secondValue == firstValue) ? 0 : 1;
    }
}
