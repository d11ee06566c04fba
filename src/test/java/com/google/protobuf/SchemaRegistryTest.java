/*
 * Checks that the protobuf SchemaRegistry hands out one cached Schema per message class, whose
 * size, copy, equality and hash agree with the message's own, and that it refuses null and
 * non-message classes.
 */
package com.google.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SchemaRegistryTest {

    @Test
    public void schemaForATimestampWorksOnMessagesAndIsCached() throws Exception {
        Schema<Timestamp> schema = SchemaRegistry.INSTANCE.schemaFor(Timestamp.class);
        // A second lookup must return the very same instance.
        assertSame(schema, SchemaRegistry.INSTANCE.schemaFor(Timestamp.class));

        Timestamp time = Timestamp.newBuilder().setSeconds(1_700_000_000L).setNanos(42).build();
        assertEquals(time.getSerializedSize(), schema.getSerializedSize(time));

        Timestamp copy = schema.newInstance();
        // Merging into a fresh instance copies every set field, so equals and hashCode must match
        // afterwards.
        schema.mergeFrom(copy, time);
        assertTrue(schema.equals(time, copy));
        assertEquals(schema.hashCode(time), schema.hashCode(copy));
    }

    @Test
    public void nullAndNonMessageClassesAreRefused() {
        assertThrows(NullPointerException.class, () -> SchemaRegistry.INSTANCE.schemaFor(null));
        assertThrows(IllegalArgumentException.class, () -> SchemaRegistry.INSTANCE.schemaFor(String.class));
    }
}
