// Stand-in for the Bukkit API: values under dotted paths, a leading '.' names the root.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();

    private static String[] keys(String path) {
        return path.replaceFirst("^\\.", "").split("\\.");
    }

    private Object get(String path) {
        Object value = root;
        for (String key : keys(path)) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        map.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /**
     * This stub keeps every element via String.valueOf, nulls and maps included; Bukkit keeps only
     * strings and primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }
}
