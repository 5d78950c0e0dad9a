// Stand-in for Hawk 1.x's storage: where Hawk keeps each key's encoded value.
package com.orhanobut.hawk;

public interface Storage {
    void put(String key, String value);

    String get(String key);

    boolean contains(String key);

    void remove(String key);
}
