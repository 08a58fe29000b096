/*
 * Replacement for the hotel-booking web service behind utils/WsContacts
 * (www.hotel-booking.example), which can't be reached from here. A small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) that serves every WsContacts path from its own data
 * file, /hotel-data.json on the class path (cities, areas, homes, users, app version, rule and
 * about texts), and keeps favourites, orders and new users in memory. It serves its placeholder
 * pictures from /pics/<name>. Tests start it in-process with start(0); main() runs it alone.
 *
 * Requests: GET or POST, the query in the URL (a form body is merged in), the endpoint is the
 * last path segment, e.g. /Interface/login.aspx. Answers are the JSON objects the app's beans
 * read: code (0 success, > 0 failure), message, hasmore for paged lists, and the entity keys;
 * all entity values are strings. A list query that matches nothing answers an empty body.
 * Order payment (OrderPay) stands in for billing: an order stays unpaid unless markPaid was
 * called for it.
 */
package hotelserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each request runs through serve, which reads the query and any form body into one parameter map,
 * then hands the last path segment to route while holding the object's lock. Endpoint methods
 * answer with a JsonObject, an HTML String, an Integer status or null, and serve turns each kind
 * into an HTTP reply. The parsed data file is only read, while users, orders, favourites, payments
 * and messages change as requests arrive, under the same lock that the test hooks take. Paged
 * lists share page, and bookings share the overlap check in taken.
 */
public class HotelServer {
	/** Rows per page of every paged list (Home_pum, City_pum count from 1). */
	public static final int PAGE_SIZE = 4;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Single-letter month and day take one or two digits, so dates with or without leading zeros
	 * both parse.
	 */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

	private final HttpServer server;
	private JsonObject data;
	/**
	 * Deep copies of the data file's users plus anyone registered since, so registration never
	 * alters data itself.
	 */
	private final List<JsonObject> users = new ArrayList<JsonObject>();
	/**
	 * Kept in creation order; apply builds order numbers from the list size, and userOrders walks
	 * the list backwards.
	 */
	private final List<JsonObject> orders = new ArrayList<JsonObject>();
	/**
	 * User id to favourite home ids; LinkedHashSet keeps the order in which homes were added,
	 * which is the order the list answer uses.
	 */
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private final Set<String> paidOrders = new HashSet<String>();
	/**
	 * Only the latest text per phone is kept; a second password request overwrites the first.
	 */
	private final Map<String, String> messages = new HashMap<String, String>();

	private HotelServer(int port) throws IOException {
		// Loads the data before the server exists, so no request can arrive without data.
		reset();
		// Binds to the loopback address only; backlog 0 leaves the queue length to the system
		// default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
	}

	/**
	 * Port 0 lets the system pick a free port; port() then reports the real one.
	 */
	public static HotelServer start(int port) throws IOException {
		HotelServer hs = new HotelServer(port);
		hs.server.start();
		return hs;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		// Zero delay: exchanges still in progress are not waited for.
		server.stop(0);
	}

	/** Test hook (billing stand-in): OrderPay answers paid for this order from now on. */
	public synchronized void markPaid(String orderNo) {
		paidOrders.add(orderNo);
	}

	/** Test hook: the text message getpassword would have sent to this phone, or null. */
	public synchronized String lastMessageTo(String phone) {
		return messages.get(phone);
	}

	/** Test hook: reloads the data file and forgets favourites, orders, payments, messages and new users. */
	public synchronized void reset() {
		InputStream in = HotelServer.class.getResourceAsStream("/hotel-data.json");
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		users.clear();
		for (JsonElement u : data.getAsJsonArray("users")) {
			// Copies each user so that later changes to the list never touch the parsed data, and
			// the next reset starts from the file again.
			users.add(u.getAsJsonObject().deepCopy());
		}
		orders.clear();
		favourites.clear();
		paidOrders.clear();
		messages.clear();
	}

	public static void main(String[] args) throws IOException {
		HotelServer hs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(hs.baseUrl());
	}

	// ------------------------------------------------------------------ HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/pics/")) {
				// Serves only a single segment after "/pics/", so a bare "/pics/" or a nested path
				// gives 404 without a class-path lookup.
				InputStream in = path.length() > 6 && path.indexOf('/', 6) < 0 ? HotelServer.class.getResourceAsStream(path) : null;
				if (in == null) {
					send(ex, 404, "text/plain; charset=utf-8", "no such picture");
				} else {
					send(ex, 200, "image/png", in.readAllBytes());
				}
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			// The query is parsed first and the body second, so a form field overrides a query
			// parameter of the same name.
			parse(ex.getRequestURI().getRawQuery(), false, p);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true, p);
			String host = ex.getRequestHeaders().getFirst("Host");
			// Picture URLs reuse the Host header the client sent, so they point back at the
			// address the client actually used; without one they fall back to loopback and the
			// bound port.
			String picBase = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/pics/";
			// Only the last segment picks the endpoint, so any directory prefix works.
			String name = path.substring(path.lastIndexOf('/') + 1);
			Object answer;
			// All endpoint work runs under the same lock as markPaid, lastMessageTo and reset, so
			// concurrent requests see consistent lists.
			synchronized (this) {
				answer = route(name, p, picBase);
			}
			if (answer == null) {
				// An empty 200 body is the "no rows" answer that paged and list endpoints give
				// through null.
				send(ex, 200, "application/json; charset=utf-8", "");
			} else if (answer instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", (String) answer);
			} else if (answer instanceof Integer) {
				// route returns an Integer only for unknown endpoints or homes; it becomes that
				// status with a small HTML page.
				send(ex, (Integer) answer, "text/html; charset=utf-8", html("404", "没有这个页面"));
			} else {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			// Any runtime failure, such as a missing key in the data file, becomes a 500 whose
			// body is the exception text; IOExceptions propagate to the HTTP server instead.
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells HttpExchange there is no body; writing the empty array and closing
		// still completes the exchange.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** k=v pairs split on '&'; parts without '=' (the app's bare "0") are skipped. */
	private static void parse(String query, boolean form, Map<String, String> into) {
		if (query == null) {
			return;
		}
		for (String part : query.split("&")) {
			int eq = part.indexOf('=');
			// eq > 0 also drops parts that start with '=', so no empty key is stored; a repeated
			// key keeps its last value.
			if (eq > 0) {
				into.put(decode(part.substring(0, eq), form), decode(part.substring(eq + 1), form));
			}
		}
	}

	/** Percent-decoding as UTF-8; '+' is a space only in a form body. */
	private static String decode(String s, boolean form) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		while (i < s.length()) {
			// Escapes need two hex digits after '%'; anything else falls to the literal branch.
			// Bytes are collected first and decoded as UTF-8 at the end, so a character spread
			// over several escapes comes back whole.
			if (s.charAt(i) == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
				i += 3;
			} else {
				// Copies literally up to the next '%'. Example: "a%20b+c" gives "a b+c" from a
				// query and "a b c" from a form body.
				int j = s.indexOf('%', i + 1);
				j = j < 0 ? s.length() : j;
				String run = s.substring(i, j);
				out.writeBytes((form ? run.replace('+', ' ') : run).getBytes(StandardCharsets.UTF_8));
				i = j;
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ endpoints

	private Object route(String name, Map<String, String> p, String picBase) {
		if (name.equals("login.aspx")) {
			// Absent parameters arrive as "" through p, never null, so endpoint methods can
			// compare them directly.
			return login(p("User_info", p), p("User_password", p));
		} else if (name.equals("reg.aspx")) {
			return register(p("User_name", p), p("User_phone", p), p("User_password", p));
		} else if (name.equals("getpassword.aspx")) {
			return password(p("User_phone", p), p("User_name", p));
		} else if (name.equals("getuserinfo.aspx")) {
			return userInfo(p("User_id", p));
		} else if (name.equals("allcitylist.aspx")) {
			return allCities();
		} else if (name.equals("citylist.aspx")) {
			return cityPage(p("City_pum", p), picBase);
		} else if (name.equals("arealist.aspx")) {
			return areas(p("City_id", p));
		} else if (name.equals("gethouselistbycityid.aspx")) {
			return homeList(p, picBase);
		} else if (name.equals("houseinfo.aspx")) {
			return homeDetails(p("home_id", p), p("Start_time", p), p("End_time", p), p("User_id", p), picBase);
		} else if (name.equals("getfava.aspx")) {
			return favourite(p("User_id", p), p("Home_id", p));
		} else if (name.equals("deletefava.aspx")) {
			return unfavourite(p("User_id", p), p("Home_id", p));
		} else if (name.equals("gethousemap.aspx")) {
			return homeMap(p);
		} else if (name.equals("HouseApply.aspx")) {
			return apply(p);
		} else if (name.equals("OrderPay.aspx")) {
			return pay(p("Home_dingdan", p), p("User_id", p));
		} else if (name.equals("getuserorder.aspx")) {
			return userOrders(p("User_id", p), p("Home_pum", p));
		} else if (name.equals("checkversion.aspx")) {
			JsonObject o = answer(0, "");
			// Copied so that nothing done to the answer can change the loaded data.
			o.add("version", data.get("version").deepCopy());
			return o;
		} else if (name.equals("getinfomation.aspx")) {
			return homePage(p("home_id", p), "introduction", "房屋介绍");
		} else if (name.equals("getinstallation.aspx")) {
			return homePage(p("home_id", p), "facilities", "配套设施");
		} else if (name.equals("getround.aspx")) {
			return homePage(p("home_id", p), "surroundings", "周边环境");
		} else if (name.equals("getrule.aspx")) {
			return html("预订条款", s(data, "rule"));
		} else if (name.equals("getabout.aspx")) {
			return html("关于我们", s(data, "about"));
		}
		return 404;
	}

	private JsonObject login(String info, String password) {
		for (JsonObject u : users) {
			// The sign-in text matches either the name or the phone; the first user that matches
			// decides the answer.
			if (s(u, "user_name").equals(info) || s(u, "user_phone").equals(info)) {
				if (!s(u, "user_password").equals(password)) {
					return answer(2, "密码错误");
				}
				return userAnswer(u, "登录成功");
			}
		}
		return answer(1, "用户不存在");
	}

	private JsonObject register(String name, String phone, String password) {
		for (JsonObject u : users) {
			// Name is tested before phone for each user, so a clash on both reports code 1 if the
			// first clashing user has that name.
			if (s(u, "user_name").equals(name)) {
				return answer(1, "用户名已被注册");
			}
			if (s(u, "user_phone").equals(phone)) {
				return answer(2, "手机号已被注册");
			}
		}
		int id = 0;
		for (JsonObject u : users) {
			// New id is the highest existing id plus one: ids 1, 2 and 5 give 6, and an empty list
			// gives 1.
			id = Math.max(id, Integer.parseInt(s(u, "user_id")));
		}
		JsonObject u = new JsonObject();
		u.addProperty("user_id", String.valueOf(id + 1));
		u.addProperty("user_name", name);
		u.addProperty("user_phone", phone);
		u.addProperty("user_password", password);
		u.addProperty("home_redenvelope", "0");
		u.addProperty("home_wallet", "0");
		users.add(u);
		return userAnswer(u, "注册成功");
	}

	private JsonObject password(String phone, String name) {
		for (JsonObject u : users) {
			if (s(u, "user_name").equals(name) && s(u, "user_phone").equals(phone)) {
				// The password is only stored for lastMessageTo; name and phone must both match
				// one user.
				messages.put(phone, "用户" + name + "，您的密码是：" + s(u, "user_password"));
				return answer(0, "密码已发送到您的手机");
			}
		}
		return answer(1, "用户名与手机号不匹配");
	}

	private JsonObject userInfo(String userId) {
		JsonObject u = user(userId);
		if (u == null) {
			return answer(1, "用户不存在");
		}
		JsonObject o = answer(0, "");
		// Answers only name, phone and balances, leaving the password out.
		o.add("personal_info", copy(u, "user_name", "user_phone", "home_redenvelope", "home_wallet"));
		return o;
	}

	private JsonObject allCities() {
		JsonArray list = new JsonArray();
		for (JsonElement c : data.getAsJsonArray("cities")) {
			list.add(copy(c.getAsJsonObject(), "city_id", "city_name"));
		}
		JsonObject o = answer(0, "");
		o.add("list", list);
		return o;
	}

	private JsonObject cityPage(String page, String picBase) {
		JsonArray all = new JsonArray();
		for (JsonElement c : data.getAsJsonArray("cities")) {
			JsonObject row = copy(c.getAsJsonObject(), "city_id", "city_name");
			// Stored picture names become full URLs on this server.
			row.addProperty("city_pic", picBase + s(c.getAsJsonObject(), "city_pic"));
			all.add(row);
		}
		return page(all, page);
	}

	private JsonObject areas(String cityId) {
		for (JsonElement c : data.getAsJsonArray("cities")) {
			if (s(c.getAsJsonObject(), "city_id").equals(cityId)) {
				JsonObject o = answer(0, "");
				o.add("list", c.getAsJsonObject().getAsJsonArray("areas").deepCopy());
				return o;
			}
		}
		// An unknown city answers an empty body rather than an error code.
		return null;
	}

	private JsonObject homeList(Map<String, String> p, String picBase) {
		LocalDate start = day(p("Start_time", p)), end = day(p("End_time", p));
		String area = p("Home_map", p), price = p("Home_money", p), type = p("Home_type", p), scape = p("Home_landscape", p);
		JsonArray all = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("homes")) {
			JsonObject h = e.getAsJsonObject();
			// City must match exactly, even when empty; the other filters apply only when given.
			if (s(h, "city_id").equals(p("City_id", p)) && (area.isEmpty() || s(h, "area_id").equals(area))
					&& (price.isEmpty() || inBand(price, h.get("home_money").getAsInt()))
					&& (type.isEmpty() || s(h, "home_type").equals(type))
					&& (scape.isEmpty() || s(h, "home_scenery").equals(scape))) {
				JsonObject row = copy(h, "home_id", "home_name", "home_area", "home_bed", "home_shi", "home_ting",
						"home_wei", "home_yang", "home_money", "home_specia", "icon_type", "home_lat", "home_lon");
				row.addProperty("home_pic", picBase + h.getAsJsonArray("pictures").get(0).getAsString());
				// Flags are text: "1" when the home has a nonzero discount proportion.
				row.addProperty("is_preferential", s(h, "home_preferential_proportion").equals("0") ? "0" : "1");
				// "1" means free for the dates; missing or reversed dates count as free, because
				// taken then reports false.
				row.addProperty("is_dute", taken(s(h, "home_id"), start, end) ? "0" : "1");
				all.add(row);
			}
		}
		JsonObject o = page(all, p("Home_pum", p));
		if (o != null) {
			// Total matches across all pages, added only when the requested page has rows.
			o.addProperty("home_shuliang", String.valueOf(all.size()));
		}
		return o;
	}

	/** Nightly price bands: price1 < 200, price2 200-299, price3 300-499, price4 500-799, price5 >= 800. */
	private static boolean inBand(String band, int money) {
		int[] lows = { 0, 200, 300, 500, 800, Integer.MAX_VALUE };
		for (int i = 1; i <= 5; i++) {
			if (band.equals("price" + i)) {
				return money >= lows[i - 1] && money < lows[i];
			}
		}
		return false;
	}

	private JsonObject homeDetails(String homeId, String startText, String endText, String userId, String picBase) {
		JsonObject h = home(homeId);
		if (h == null) {
			return answer(1, "没有这个房屋");
		}
		LocalDate start = day(startText), end = day(endText);
		JsonArray pics = new JsonArray();
		for (JsonElement pic : h.getAsJsonArray("pictures")) {
			JsonObject slide = new JsonObject();
			slide.addProperty("pic_sliding", picBase + pic.getAsString());
			pics.add(slide);
		}
		JsonObject d = copy(h, "home_people", "home_bed", "icon_type", "home_specia", "home_shi", "home_ting", "home_wei",
				"home_yang", "home_money", "home_firstmoney", "rep_bed", "rep_eat", "rep_plane", "rep_train",
				"rep_bed_money", "rep_eat_money", "rep_plane_money", "rep_train_money", "add_bed_count", "home_lat",
				"home_lon", "home_preferential_type", "home_preferential_proportion");
		// Price times nights, e.g. 350 for 3 nights gives 1050; 0 when a date is missing.
		d.addProperty("home_allmoney", String.valueOf(h.get("home_money").getAsInt() * nights(start, end)));
		Set<String> fav = favourites.get(userId);
		// Inverted flag: "0" when the user has this home among favourites, "1" otherwise.
		d.addProperty("is_collection", fav != null && fav.contains(homeId) ? "0" : "1");
		d.addProperty("is_dueto", taken(homeId, start, end) ? "0" : "1");
		JsonObject o = answer(0, "");
		o.add("top_pic", pics);
		o.add("home_details", d);
		return o;
	}

	private JsonObject favourite(String userId, String homeId) {
		Set<String> fav = favourites.get(userId);
		// An empty home id lists favourites instead of adding one; this mode does not check the
		// user.
		if (homeId.isEmpty()) {
			if (fav == null || fav.isEmpty()) {
				return null;
			}
			JsonArray list = new JsonArray();
			for (String id : fav) {
				// home(id) finds every stored id, since ids are checked before being added and
				// reset clears favourites along with the data.
				list.add(copy(home(id), "home_id", "home_name", "home_money"));
			}
			JsonObject o = answer(0, "");
			o.add("collection", list);
			return o;
		}
		if (user(userId) == null) {
			return answer(1, "用户不存在");
		}
		if (home(homeId) == null) {
			return answer(2, "没有这个房屋");
		}
		if (fav == null) {
			fav = new LinkedHashSet<String>();
			favourites.put(userId, fav);
		}
		// Set.add reports a duplicate, which gives code 3 and leaves the set unchanged.
		return fav.add(homeId) ? answer(0, "收藏成功") : answer(3, "已经收藏过了");
	}

	private JsonObject unfavourite(String userId, String homeId) {
		Set<String> fav = favourites.get(userId);
		// No user or home check here: anything not in the set gives code 1.
		return fav != null && fav.remove(homeId) ? answer(0, "已取消收藏") : answer(1, "没有收藏这个房屋");
	}

	private JsonObject homeMap(Map<String, String> p) {
		// Bounds are inclusive; a missing or unparsable bound is NaN, which fails every
		// comparison, so nothing matches and an empty body follows.
		double latFrom = num(p("location_lat_scope_start", p)), latTo = num(p("location_lat_scope_end", p));
		double lonFrom = num(p("location_lon_scope_start", p)), lonTo = num(p("location_lon_scope_end", p));
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("homes")) {
			JsonObject h = e.getAsJsonObject();
			double lat = h.get("home_lat").getAsDouble(), lon = h.get("home_lon").getAsDouble();
			if (lat >= latFrom && lat <= latTo && lon >= lonFrom && lon <= lonTo) {
				list.add(copy(h, "home_id", "home_name", "home_lat", "home_lon"));
			}
		}
		if (list.size() == 0) {
			return null;
		}
		JsonObject o = answer(0, "");
		o.add("map_home", list);
		return o;
	}

	private JsonObject apply(Map<String, String> p) {
		JsonObject h = home(p("Home_id", p));
		JsonObject u = user(p("User_id", p));
		LocalDate start = day(p("Start_time", p)), end = day(p("End_time", p));
		// Checks run in order: home, user, dates, then clash, so the lowest failing code wins.
		if (h == null) {
			return answer(1, "没有这个房屋");
		}
		if (u == null) {
			return answer(2, "用户不存在");
		}
		if (nights(start, end) <= 0) {
			return answer(3, "离店日期必须晚于入住日期");
		}
		if (taken(s(h, "home_id"), start, end)) {
			return answer(4, "所选日期已被预订");
		}
		JsonObject order = new JsonObject();
		order.addProperty("home_dingdan",
				LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", orders.size() + 1));
		order.addProperty("home_id", s(h, "home_id"));
		order.addProperty("user_id", s(u, "user_id"));
		order.addProperty("home_name", s(h, "home_name"));
		order.addProperty("home_xiatime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		order.addProperty("home_allmoney", String.valueOf(h.get("home_money").getAsInt() * nights(start, end)));
		order.addProperty("home_firstmoney", s(h, "home_firstmoney"));
		// Stored in ISO form, which taken reads back with LocalDate.parse.
		order.addProperty("Start_time", start.toString());
		order.addProperty("End_time", end.toString());
		// State 1 marks a new order; pay moves it to 3.
		order.addProperty("dingdan_state", "1");
		for (String k : new String[] { "User_name", "User_phone", "Home_renshu", "Rep_bed", "Rep_eat", "Rep_plane", "Rep_train" }) {
			// Guest details are stored as sent, "" when absent.
			order.addProperty(k, p(k, p));
		}
		orders.add(order);
		JsonObject info = copy(order, "home_dingdan", "home_name", "home_xiatime", "home_allmoney", "home_firstmoney");
		info.addProperty("home_redenvelope", s(u, "home_redenvelope"));
		info.addProperty("home_wallet", s(u, "home_wallet"));
		JsonObject o = answer(0, "预订成功");
		o.add("last_homeinfo", info);
		return o;
	}

	private JsonObject pay(String orderNo, String userId) {
		for (JsonObject order : orders) {
			// Both order number and owner must match; a paid order can be paid again and answers
			// success each time.
			if (s(order, "home_dingdan").equals(orderNo) && s(order, "user_id").equals(userId)) {
				if (!paidOrders.contains(orderNo)) {
					// Unpaid until markPaid was called for this number, even though the order
					// exists.
					return answer(1, "订单未付款");
				}
				order.addProperty("dingdan_state", "3");
				return answer(0, "付款成功，已付定金");
			}
		}
		return answer(2, "没有这个订单");
	}

	private JsonObject userOrders(String userId, String page) {
		JsonArray all = new JsonArray();
		// Walking backwards lists the newest orders first.
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (s(orders.get(i), "user_id").equals(userId)) {
				all.add(copy(orders.get(i), "home_dingdan", "home_name", "home_xiatime", "home_allmoney",
						"home_firstmoney", "Start_time", "End_time", "dingdan_state"));
			}
		}
		return page(all, page);
	}

	private Object homePage(String homeId, String key, String title) {
		JsonObject h = home(homeId);
		return h == null ? (Object) 404 : html(s(h, "home_name") + " - " + title, s(h, key));
	}

	// ------------------------------------------------------------------ helpers

	private static String html(String title, String text) {
		// '&' is replaced before '<', so the '&' of "&lt;" is not escaped a second time.
		String t = title.replace("&", "&amp;").replace("<", "&lt;"), b = text.replace("&", "&amp;").replace("<", "&lt;");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t
				+ "</h3><p>" + b + "</p></body></html>";
	}

	private static JsonObject answer(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		return o;
	}

	private static JsonObject userAnswer(JsonObject u, String message) {
		JsonObject o = answer(0, message);
		o.add("user", copy(u, "user_id", "user_name"));
		return o;
	}

	/** One page of rows; null (empty body) when the page holds none. */
	private static JsonObject page(JsonArray all, String pageText) {
		double n = num(pageText);
		// Missing, non-numeric or below-one pages give page 1 (NaN fails n >= 1); 2.7 truncates to
		// 2.
		int page = n >= 1 ? (int) n : 1;
		int from = (page - 1) * PAGE_SIZE;
		// Example with 10 rows: page 3 gives rows 8 and 9 with hasmore false, and page 4 starts at
		// 12 and gives null. An empty list gives null even on page 1.
		if (from >= all.size()) {
			return null;
		}
		JsonArray list = new JsonArray();
		for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
			list.add(all.get(i));
		}
		JsonObject o = answer(0, "");
		o.addProperty("hasmore", from + PAGE_SIZE < all.size());
		o.add("list", list);
		return o;
	}

	/** A new object with the named keys of from, each as a string. */
	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String k : keys) {
			// getAsString turns numeric JSON values into their text; a missing key throws, which
			// serve turns into a 500.
			to.addProperty(k, s(from, k));
		}
		return to;
	}

	private static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	private static String p(String key, Map<String, String> params) {
		String v = params.get(key);
		return v == null ? "" : v;
	}

	private static double num(String text) {
		try {
			// trim lets surrounding spaces pass; other bad text yields NaN, which callers treat as
			// absent.
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static LocalDate day(String text) {
		try {
			// Empty or malformed text gives null, which nights treats as a missing date.
			return LocalDate.parse(text.trim(), DAY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Nights from start to end (0 when either date is missing). */
	private static long nights(LocalDate start, LocalDate end) {
		// The end day is not counted: a stay two days long gives 2, and an end before the start
		// gives a negative count.
		return start == null || end == null ? 0 : ChronoUnit.DAYS.between(start, end);
	}

	/** Whether an order holds the home on a night of [start, end). */
	private boolean taken(String homeId, LocalDate start, LocalDate end) {
		// Missing, equal or reversed dates never clash.
		if (nights(start, end) <= 0) {
			return false;
		}
		for (JsonObject order : orders) {
			// Half-open overlap of [order start, order end) with [start, end): a stay that begins
			// on the day another ends does not clash. Orders count whatever their state.
			if (s(order, "home_id").equals(homeId) && LocalDate.parse(s(order, "Start_time")).isBefore(end)
					&& start.isBefore(LocalDate.parse(s(order, "End_time")))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear scan; the first home with this id wins, and null follows when none matches.
	 */
	private JsonObject home(String id) {
		for (JsonElement e : data.getAsJsonArray("homes")) {
			if (s(e.getAsJsonObject(), "home_id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject user(String id) {
		for (JsonObject u : users) {
			if (s(u, "user_id").equals(id)) {
				return u;
			}
		}
		return null;
	}
}
