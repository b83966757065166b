/*
 * Wraps a map from integer keys to string lists in a Serializable holder. The map is stored and
 * returned as given, without copying.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Wraps the answer map (question id to chosen option ids) so it can travel in an Intent.
 */
public class SerializableMap implements Serializable {
    private Map<Integer, ArrayList<String>> map;

    public SerializableMap(Map<Integer, ArrayList<String>> map) {
        this.map = map;
    }

    public Map<Integer, ArrayList<String>> getMap() {
        return map;
    }
}
