/* Backend stand-in (test scope): in-memory tables, seeded from seed.json ({"table":[{row},...],...}). */
package com.obvevex.jiqimall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Store {
	private final Map<String, List<Map<String, Object>>> mTables = new LinkedHashMap<>();

	Store(String seedJson) {
		JsonObject root = JsonParser.parseString(seedJson).getAsJsonObject();
		for (Map.Entry<String, JsonElement> t : root.entrySet())
			for (JsonElement row : t.getValue().getAsJsonArray())
				table(t.getKey()).add(castMap(value(row)));
	}

	/** JSON → Map/List/String/Integer/Long/Double/Boolean/null, keeping integral numbers integral. */
	static Object value(JsonElement e) {
		if (e == null || e.isJsonNull())
			return null;
		if (e.isJsonObject()) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
				m.put(f.getKey(), value(f.getValue()));
			return m;
		}
		if (e.isJsonArray()) {
			List<Object> l = new ArrayList<>();
			for (JsonElement x : e.getAsJsonArray())
				l.add(value(x));
			return l;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean())
			return p.getAsBoolean();
		if (p.isString())
			return p.getAsString();
		String s = p.getAsString();
		if (s.matches("-?\\d+")) {
			long l = Long.parseLong(s);
			return l == (int) l ? (Object) (int) l : (Object) l;
		}
		return p.getAsDouble();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castMap(Object o) {
		return (Map<String, Object>) o;
	}

	/** The rows of a table (created empty when absent). */
	public synchronized List<Map<String, Object>> table(String name) {
		return mTables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** First row whose key equals value (compared as strings), or null. */
	public synchronized Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> row : table(table))
			if (same(row.get(key), value))
				return row;
		return null;
	}

	public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> row : table(table))
			if (same(row.get(key), value))
				l.add(row);
		return l;
	}

	public synchronized int nextId(String table, String key) {
		int max = 0;
		for (Map<String, Object> row : table(table))
			try {
				max = Math.max(max, Integer.parseInt(String.valueOf(row.get(key))));
			} catch (NumberFormatException ignored) {
			}
		return max + 1;
	}

	public int nextId(String table) {
		return nextId(table, "id");
	}

	/** Adds the row; sets "id" to the next free number when the row has none. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		if (!row.containsKey("id"))
			row.put("id", nextId(table));
		table(table).add(row);
		return row;
	}

	private static boolean same(Object a, Object b) {
		return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
	}
}
