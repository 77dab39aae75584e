package com.nornenix.wifi160.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nornenix.wifi160.model.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    @Test
    public void controlMessageRoundTripsAndBadTextIsNull() {
        KeyValue kv = new KeyValue();
        kv.setName("volume");
        kv.setValue("42");
        KeyValue back = JsonConverter.parseInfo(JsonConverter.toJson(kv));
        assertEquals("volume", back.getName());
        assertEquals("42", back.getValue());
        assertNull(JsonConverter.parseInfo("{\"c\":\"volume\"}"));
        assertNull(JsonConverter.parseInfo("not json"));
    }
}
