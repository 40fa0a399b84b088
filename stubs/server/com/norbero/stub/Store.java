/*
 * The stand-in backend's in-memory store: named tables of records, seeded from one plain data
 * file (stubs/server/seed.json, or the file named by -Dstub.data), plus uploaded photos.
 */
package com.norbero.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Store {

    private JSONObject tables;
    private final Map<String, byte[]> photos = new HashMap<>();
    /** Paths that received a password over plain HTTP since the last reset. */
    public final Set<String> plainPasswords = new ConcurrentSkipListSet<>();

    public Store() {
        reset();
    }

    /** Back to the seed data, as at the server's start. */
    public synchronized void reset() {
        try {
            String file = System.getProperty("stub.data", "stubs/server/seed.json");
            tables = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data not readable", e);
        }
        photos.clear();
        plainPasswords.clear();
    }

    public synchronized JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The records of table whose key equals value (compared as text). */
    public synchronized List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < table(name).size(); i++) {
            JSONObject record = table(name).getJSONObject(i);
            if (String.valueOf(value).equals(record.getString(key))) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized JSONObject find(String name, String key, Object value) {
        List<JSONObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds record under the next free numeric id of table and answers that id. */
    public synchronized String insert(String name, JSONObject record) {
        int max = 0;
        for (int i = 0; i < table(name).size(); i++) {
            max = Math.max(max, table(name).getJSONObject(i).getIntValue("id"));
        }
        String id = String.valueOf(max + 1);
        record.put("id", id);
        table(name).add(record);
        return id;
    }

    /** The member with this name and password, or null. */
    public synchronized JSONObject member(String username, String userpwd) {
        JSONObject member = find("members", "username", username);
        return member != null && member.getString("password").equals(userpwd) ? member : null;
    }

    public synchronized void putPhoto(String name, byte[] data) {
        photos.put("/data/photo/thumb/" + name, data);
    }

    public synchronized byte[] photo(String path) {
        return photos.get(path);
    }

    /** A filter value that asks for no filtering: none, empty ("不限") or "0". */
    public static boolean none(String value) {
        return value == null || value.isEmpty() || "0".equals(value);
    }

    /** Sorts list by a displayorder "field>asc" or "field>desc" (numbers as numbers). */
    public static void order(List<JSONObject> list, String displayorder) {
        if (displayorder == null || !displayorder.contains(">")) {
            return;
        }
        String field = displayorder.substring(0, displayorder.indexOf('>')).toLowerCase();
        boolean desc = displayorder.endsWith("desc");
        list.sort((a, b) -> {
            String x = String.valueOf(a.getString(field)), y = String.valueOf(b.getString(field));
            int c;
            try {
                c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            return desc ? -c : c;
        });
    }

    /** The part of list from start, at most row long (all of it when row is not positive). */
    public static <T> List<T> page(List<T> list, int start, int row) {
        int from = Math.min(Math.max(start, 0), list.size());
        int to = row <= 0 ? list.size() : Math.min(from + row, list.size());
        return new ArrayList<>(list.subList(from, to));
    }
}
