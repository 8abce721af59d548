/* Backend stand-in (test scope): one parsed request (query string, form body, multipart parts). */
package com.obvevex.jiqimall.server;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
	private final Backend mBackend;
	private final String mMethod;
	private final URI mUri;
	final List<String[]> mQuery;
	private final List<String[]> mBody = new ArrayList<>();
	private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
	private final Map<String, String> mFileNames = new LinkedHashMap<>();

	Req(Backend backend, String method, URI uri, String contentType, byte[] body) {
		mBackend = backend;
		mMethod = method;
		mUri = uri;
		mQuery = pairs(uri.getRawQuery());
		String ct = contentType == null ? "" : contentType.toLowerCase();
		if (ct.startsWith("application/x-www-form-urlencoded"))
			mBody.addAll(pairs(new String(body, StandardCharsets.UTF_8)));
		else if (ct.startsWith("multipart/"))
			multipart(contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), body);
	}

	/** Pairs of a query/form string, values URL-decoded (a token without '=' has a null value). */
	static List<String[]> pairs(String raw) {
		List<String[]> l = new ArrayList<>();
		if (raw == null)
			return l;
		for (String t : raw.split("&")) {
			int eq = t.indexOf('=');
			l.add(eq < 0 ? new String[] { decode(t), null } : new String[] { decode(t.substring(0, eq)), decode(t.substring(eq + 1)) });
		}
		return l;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private void multipart(String boundary, byte[] body) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String name = attr(headers, "name");
			if (name == null)
				continue;
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
			String fileName = attr(headers, "filename");
			if (fileName != null) {
				mFiles.put(name, data);
				mFileNames.put(name, fileName);
			} else
				mBody.add(new String[] { name, new String(data, StandardCharsets.UTF_8) });
		}
	}

	private static String attr(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	/** First value of key: query string first, then form body / multipart text part; null if absent. */
	public String p(String key) {
		List<String> l = all(key);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The value as int; 0 when absent, blank or not a number. */
	public int i(String key) {
		try {
			return Integer.parseInt(p(key).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public List<String> all(String key) {
		List<String> l = new ArrayList<>();
		for (List<String[]> src : List.of(mQuery, mBody))
			for (String[] kv : src)
				if (kv[0].equals(key) && kv[1] != null)
					l.add(kv[1]);
		return l;
	}

	/** Multipart file parts by field name. */
	public Map<String, byte[]> files() {
		return mFiles;
	}

	public String fileName(String field) {
		return mFileNames.get(field);
	}

	public String method() {
		return mMethod;
	}

	public String uri() {
		return mUri.toString();
	}

	public Backend backend() {
		return mBackend;
	}

	public Store store() {
		return mBackend.store;
	}
}
