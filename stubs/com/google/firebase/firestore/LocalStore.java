// Stand-in for the Firestore client and its backend (com.google.firebase:firebase-firestore is not
// served here): keeps the documents in memory, keyed by their slash-separated path, and tells the
// registered snapshot listeners on the main thread after every write.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps documents in memory by path, copying on reads and writes; copies turn Integer, Short and
 * Byte into long, Float into double and the server-timestamp sentinel into the write time. Every
 * write posts each watcher to the main looper, where a watcher removed meanwhile is skipped.
 */
public final class LocalStore {
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Runnable> watchers = new CopyOnWriteArrayList<>();

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : copy(data);
    }

    /** Documents whose parent collection is the given path, in path order. */
    synchronized List<Map.Entry<String, Map<String, Object>>> readCollection(String collectionPath) {
        List<Map.Entry<String, Map<String, Object>>> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            String path = e.getKey();
            if (!path.startsWith(prefix)) break;
            if (path.indexOf('/', prefix.length()) < 0) {
                result.add(new java.util.AbstractMap.SimpleImmutableEntry<>(path, copy(e.getValue())));
            }
        }
        return result;
    }

    void write(String path, Map<String, Object> data) {
        synchronized (this) {
            if (data == null) documents.remove(path); else documents.put(path, copy(data));
        }
        notifyWatchers();
    }

    ListenerRegistration watch(Runnable onChange) {
        watchers.add(onChange);
        post(onChange);
        return () -> watchers.remove(onChange);
    }

    private void notifyWatchers() {
        for (Runnable watcher : watchers) post(watcher);
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (watchers.contains(runnable)) runnable.run();
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> data) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Map) value = copy((Map<String, Object>) value);
            else if (value instanceof List) value = new ArrayList<>((List<Object>) value);
            else if (value instanceof Integer || value instanceof Short || value instanceof Byte) value = ((Number) value).longValue();
            else if (value instanceof Float) value = ((Float) value).doubleValue();
            else if (FieldValue.isServerTimestamp(value)) value = Timestamp.now();
            copy.put(e.getKey(), value);
        }
        return copy;
    }
}
