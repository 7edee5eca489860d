// Stand-in for React Native.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A plain HashMap here, while React Native's map is native-backed.
 */
public class WritableNativeMap extends HashMap<String, String> implements WritableMap {
    @Override
    public String getString(String name) {
        return get(name);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }
}
