package com.facebook.b.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.facebook.b.b.f;
import com.facebook.b.b.j;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the com.facebook classes of the app do for a caller: the file resource, the cache keys and
 * the eviction comparator.
 */
public class CacheClassesTest {

    @Test
    public void fileResourceReadsTheFileAndComparesByIt() throws Exception {
        File file = File.createTempFile("resource", ".bin");
        file.deleteOnExit();
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);

        com.facebook.a.b_2 resource = com.facebook.a.b_2.a(file);
        try (InputStream in = resource.a()) {
            byte[] read = new byte[8];
            assertEquals(5, in.read(read));
            assertArrayEquals(bytes, Arrays.copyOf(read, 5));
        }
        assertEquals(5L, resource.b());
        assertEquals(resource, com.facebook.a.b_2.a(new File(file.getPath())));
        assertEquals(resource.hashCode(), com.facebook.a.b_2.a(new File(file.getPath())).hashCode());
        assertNotEquals(resource, com.facebook.a.b_2.a(new File(file.getPath() + "x")));
        assertNull(com.facebook.a.b_2.a(null));
    }

    @Test(expected = NullPointerException.class)
    public void simpleKeyRefusesNull() {
        new h(null);
    }

    @Test
    public void keysCompareByTheirStringsAndMultiKeyNamesItsFirst() {
        h key = new h("uri://a");
        assertEquals("uri://a", key.a());
        assertEquals(key, new h("uri://a"));
        assertEquals(key.hashCode(), new h("uri://a").hashCode());
        assertNotEquals(key, new h("uri://b"));

        e multi = new e();
        multi.a = Arrays.<c>asList(new h("first"), new h("second"));
        e same = new e();
        same.a = Arrays.<c>asList(new h("first"), new h("second"));
        e other = new e();
        other.a = Collections.<c>singletonList(new h("second"));
        assertEquals("first", multi.a());
        assertEquals(multi, same);
        assertNotEquals(multi, other);
    }

    @Test
    public void evictionComparatorOrdersEntriesByB() {
        j comparator = new com.facebook.b.b.b_2().a();
        List<f.a_2> entries = new ArrayList<>();
        for (long value : new long[]{30, 10, 20, 10}) {
            entries.add(() -> value);
        }
        entries.sort(comparator);
        long[] order = new long[entries.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = entries.get(i).b();
        }
        assertArrayEquals(new long[]{10, 10, 20, 30}, order);
        assertEquals(0, comparator.compare(entries.get(0), entries.get(1)));
    }
}
