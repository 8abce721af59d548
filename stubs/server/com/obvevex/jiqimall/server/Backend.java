/*
 * Backend stand-in (test scope): the app's PHP/Java server replaced by one loopback HttpServer. The JVM's
 * http.proxyHost/Port point at it, so every app request (any host) arrives here with an absolute URI.
 * Area files (<Area>Actions.register(Backend)) add the actions; the store is seeded from seed.json.
 */
package com.obvevex.jiqimall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
	// StartActions first: a later area may replace one of its actions
	private static final String[] AREAS = { "StartActions", "AccountActions", "CatalogueActions", "ShopActions", "ProfileActions",
			"ExchangeActions", "CoinActions", "AdActions", "ProjectActions", "AgencyActions", "ServiceActions" };
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	public final Store store;
	private final Map<String, Handler> mHandlers = new HashMap<>();
	private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
	private final Map<String, String> mSms = new ConcurrentHashMap<>();
	private final List<String> mLog = Collections.synchronizedList(new ArrayList<>());
	private final Random mRandom = new Random();
	private HttpServer mServer;

	public Backend() {
		store = new Store(seed());
		for (String area : AREAS)
			try {
				Method m = Class.forName(Backend.class.getPackage().getName() + "." + area).getDeclaredMethod("register", Backend.class);
				m.setAccessible(true);
				m.invoke(null, this);
			} catch (ClassNotFoundException e) {
				// area not written yet
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(area, e);
			}
	}

	private static String seed() {
		try {
			return new String(seedFile("seed.json"), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	/** A file beside seed.json (on the class path, else in the source folder); null when there is none. */
	private static byte[] seedFile(String name) throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream(name)) {
			if (in != null)
				return in.readAllBytes();
		}
		Path p = Paths.get(System.getProperty("user.dir"), "stubs/server/com/obvevex/jiqimall/server", name);
		return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
	}

	/** Starts a Backend on a free loopback port and points the JVM's HTTP proxy at it. */
	public static Backend start() {
		Backend b = new Backend();
		try {
			b.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		b.mServer.createContext("/", b::serve);
		b.mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(b.mServer.getAddress().getPort()));
		return b;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		mServer.stop(0);
	}

	/** Registers the handler of (controller, action); case-insensitive. */
	public void on(String controller, String action, Handler h) {
		mHandlers.put(key(controller, action), h);
	}

	/** The handler registered so far for (controller, action), for an area that hands on what is not its own. */
	public Handler handler(String controller, String action) {
		return mHandlers.get(key(controller, action));
	}

	private static String key(String controller, String action) {
		return (controller + "/" + action).toLowerCase();
	}

	/** Makes, keeps and returns a new 6-digit SMS code for the phone. */
	public String newSmsCode(String phone) {
		String code = String.valueOf(100000 + mRandom.nextInt(900000));
		mSms.put(String.valueOf(phone), code);
		return code;
	}

	/** The last SMS code the stand-in sent to the phone (a person reading their phone), or null. */
	public String smsCode(String phone) {
		return mSms.get(String.valueOf(phone));
	}

	/** Keeps an uploaded file and returns the URL this server serves it back at. */
	public String saveUpload(String name, byte[] data) {
		mUploads.put(name, data);
		return "http://upload.example/uploads/" + name;
	}

	/** An uploaded file, else a picture of the seed (a PNG file beside seed.json); null when neither. */
	private byte[] upload(String name) throws IOException {
		byte[] file = mUploads.get(name);
		return file != null || !name.matches("[\\w-]+\\.png") ? file : seedFile(name);
	}

	/** The handled requests, "controller/action uri", oldest first. */
	public List<String> log() {
		synchronized (mLog) {
			return new ArrayList<>(mLog);
		}
	}

	/**
	 * (controller, action) of a request: the file name of a .action path, else c/a, else act/op,
	 * else a bare first query word "controller/action", else the index.
	 */
	static String route(Req r, String path) {
		if (path.endsWith(".action"))
			return key("action", path.substring(path.lastIndexOf('/') + 1, path.length() - 7));
		String c = null, a = "", act = null, op = "";
		for (String[] kv : r.mQuery) {
			if (kv[1] == null)
				continue;
			switch (kv[0]) {
			case "c": c = kv[1]; break;
			case "a": a = kv[1]; break;
			case "act": act = kv[1]; break;
			case "op": op = kv[1]; break;
			default:
			}
		}
		if (c != null)
			return key(c, a);
		if (act != null)
			return key("act:" + act, op);
		if (!r.mQuery.isEmpty() && r.mQuery.get(0)[1] == null && !r.mQuery.get(0)[0].isEmpty()) {
			String[] s = r.mQuery.get(0)[0].split("/", 2);
			return key(s[0], s.length > 1 ? s[1] : "");
		}
		return key("index", "");
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			// an upload is also served from a store's goods folder, where the app looks up the file names adView sends
			byte[] file = path != null && path.startsWith("/uploads/") ? upload(path.substring(9))
					: path != null && path.matches("/data/upload/shop/store/goods/\\d+/[^/]+") ? upload(path.substring(path.lastIndexOf('/') + 1)) : null;
			if (file != null) {
				out = file;
				type = "application/octet-stream";
				mLog.add("upload " + ex.getRequestURI());
			} else if (path == null || !path.endsWith(".php") && !path.endsWith(".action")) {
				// a file the stand-in doesn't hold (actions are scripts: index.php, *.action)
				status = 404;
				out = ("no file " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Req r = new Req(this, ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders().getFirst("Content-Type"),
						ex.getRequestBody().readAllBytes());
				String route = route(r, path == null ? "" : path);
				mLog.add(route + " " + r.uri());
				Handler h = mHandlers.get(route);
				if (h == null) {
					System.err.println("Backend: no action " + route + " for " + r.uri());
					status = 404;
					out = ("no action " + route).getBytes(StandardCharsets.UTF_8);
				} else {
					Object o;
					synchronized (store) {
						o = h.handle(r);
					}
					out = (o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8);
					if (o instanceof String && ((String) o).startsWith("<"))
						type = "text/html; charset=utf-8";
				}
			}
		} catch (Exception e) {
			System.err.println("Backend: failed on " + ex.getRequestURI());
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
