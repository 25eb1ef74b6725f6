package com.ixsara.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A STAND-IN of the lending platform's server (and of the HuiFu escrow's pages), NOT the real one.
 * 借贷平台服务器（及汇付天下托管页面）的替身，不是真正的服务器。
 *
 * <ul>
 * <li>Records live in memory, seeded from the test resource platform.json (stubs/data).</li>
 * <li>API: GET query or form POST to /api; routed on module/q; every request carries
 * sign = md5(sorted "k=v&amp;k=v" with raw values + APP_SECRET), the same as the app's RequestSigner.</li>
 * <li>Success: HTTP 200, flat JSON object with "result":"success" (lists: "list" + "total_page").
 * Failure: HTTP 400 {"result":"fail","msg":"中文信息"}.</li>
 * <li>HuiFu escrow: trust/* answer {"data":{"url":"&lt;server&gt;trust/page?order=N"}} (data.form for trust/bindbank).
 * The page redirects (302) to the escrow's return address. It answers UNPAID (trust/error..., trust/resultresult...,
 * bankcard/addCard with "result error") unless a test calls {@link #setPaying(boolean)} from Java; only then it ends
 * on trust/success... and records the effect.</li>
 * <li>Uploads: multipart POST to /upload (also /?upload and /test/upload.php); the answer body is the file's address,
 * relative to the server, where it is served back.</li>
 * </ul>
 */
public class PlatformServer {

	/** The signing secret; the app's RequestSigner.APP_SECRET holds the same value. */
	static final String APP_SECRET = "ixsara_xinjinsuo_app_secret";
	private static final long DAY = 86400L;
	private static final String[] LOAN_STATES = { "invest", "full", "repay", "repay_yes" };

	private final int requestedPort;
	private final JSONObject db;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<String> messages = new ArrayList<String>();
	private final Random random = new Random();
	private HttpServer http;
	private ExecutorService executor;
	private String base = "";
	private boolean paying;

	/** Failure answer: HTTP 400 {"result":"fail","msg":...} plus optional extra fields. */
	static final class Fail extends RuntimeException {
		final int status;
		final Object[] extra;

		Fail(String msg, Object... extra) {
			this(400, msg, extra);
		}

		Fail(int status, String msg, Object... extra) {
			super(msg);
			this.status = status;
			this.extra = extra;
		}
	}

	public PlatformServer(int port) {
		this.requestedPort = port;
		try {
			InputStream in = PlatformServer.class.getResourceAsStream("/platform.json");
			if (in == null) {
				throw new IllegalStateException("platform.json is not on the classpath (stubs/data)");
			}
			db = new JSONObject(new String(readAll(in), "UTF-8"));
			resolveDays(db, now());
			JSONObject seedFiles = (JSONObject) db.remove("files");
			for (String name : keys(seedFiles)) {
				files.put(name, Base64.getDecoder().decode(seedFiles.getString(name)));
			}
			JSONObject app = db.getJSONObject("app");
			byte[] text = app.getString("file_text").getBytes("UTF-8");
			byte[] apk = new byte[app.getInt("file_size")];
			for (int i = 0; i < apk.length; i++) {
				apk[i] = text[i % text.length];
			}
			files.put("download/" + app.getString("file"), apk);
			db.put("repays", new JSONArray());
			db.put("orders", new JSONArray());
			db.put("uploads", new JSONArray());
			for (JSONObject loan : list("loans")) {
				if (loan.optLong("borrow_success_time") > 0) {
					makeRepays(loan, loan.optInt("repaid_periods"));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts on 127.0.0.1 and returns the base URL "http://127.0.0.1:PORT/" (for System property xinjinsuo.server). */
	public synchronized String start() {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
			base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
			replaceServer(db);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.start();
		return base;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
	}

	public synchronized String url() {
		return base;
	}

	/** Only a test's own Java call makes the escrow pages pay; by default they end unpaid. */
	public synchronized void setPaying(boolean paying) {
		this.paying = paying;
	}

	/** The version answered by version/get_last. */
	public synchronized void setAppVersion(String version) throws JSONException {
		db.getJSONObject("app").put("app_version", version);
	}

	// ---------------------------------------------------------------- reading records (for assertions)

	public synchronized double balance(String userId) {
		return userById(userId).optDouble("balance");
	}

	public synchronized double frost(String userId) {
		return userById(userId).optDouble("frost");
	}

	/** A loan's amount still open for tenders. */
	public synchronized double remaining(String borrowNid) {
		JSONObject loan = find("loans", "borrow_nid", borrowNid);
		if (loan == null) {
			throw new IllegalArgumentException("no loan " + borrowNid);
		}
		return Repayment.round(loan.optDouble("account") - tendered(loan));
	}

	/** A copy of the first record of a kind (users, loans, tenders, repays, transfers, logs, recharges, cashes,
	 * amount_applies, orders, uploads, ...) whose field equals value, or null. */
	public synchronized JSONObject record(String kind, String field, String value) {
		JSONObject found = find(kind, field, value);
		return found == null ? null : copy(found);
	}

	/** Copies of all records of a kind. */
	public synchronized List<JSONObject> records(String kind) {
		List<JSONObject> copies = new ArrayList<JSONObject>();
		for (JSONObject record : list(kind)) {
			copies.add(copy(record));
		}
		return copies;
	}

	/** The verification code the stand-in made for (type, phone or e-mail): type reg, add, bank_new, cancel, update_email, active. */
	public synchronized String code(String type, String address) {
		return codes.get(type + ":" + address);
	}

	/** The texts of the SMS and e-mails "sent", oldest first, as "address: text". */
	public synchronized List<String> messages() {
		return new ArrayList<String>(messages);
	}

	public static void main(String[] args) {
		PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.start());
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(exchange.getRequestBody());
			if ("POST".equals(exchange.getRequestMethod()) && type != null
					&& type.toLowerCase(Locale.US).startsWith("multipart/form-data")) {
				String address;
				synchronized (this) {
					address = upload(type, body);
				}
				reply(exchange, 200, "text/plain; charset=UTF-8", address.getBytes("UTF-8"), null);
				return;
			}
			Map<String, String> params = new TreeMap<String, String>();
			parseForm(query, params);
			if (type != null && type.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, "UTF-8"), params);
			}
			synchronized (this) {
				route(exchange, path, params);
			}
		} catch (Fail fail) {
			try {
				JSONObject answer = o("result", "fail", "msg", fail.getMessage());
				for (int i = 0; i + 1 < fail.extra.length; i += 2) {
					answer.put((String) fail.extra[i], fail.extra[i + 1]);
				}
				reply(exchange, fail.status, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"), null);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "application/json; charset=UTF-8",
					"{\"result\":\"fail\",\"msg\":\"服务器内部错误\"}".getBytes("UTF-8"), null);
		}
	}

	private void route(HttpExchange exchange, String path, Map<String, String> p) throws Exception {
		if ("/api".equals(path)) {
			reply(exchange, 200, "application/json; charset=UTF-8", api(p).toString().getBytes("UTF-8"), null);
		} else if ("/trust/page".equals(path)) {
			reply(exchange, 302, "text/html; charset=UTF-8", new byte[0], trustPage(p));
		} else if (path.startsWith("/trust/")) {
			String text = path.startsWith("/trust/success") ? "操作成功" : "操作失败" + (p.containsKey("msg") ? "：" + p.get("msg") : "");
			html(exchange, "汇付天下", "<div class=\"result\">" + text + "</div>");
		} else if ("/bankcard/addCard".equals(path)) {
			JSONObject order = find("orders", "id", req(p, "order"));
			if (order == null) {
				throw new Fail(404, "订单不存在");
			}
			boolean done = "success".equals(order.optString("status"));
			html(exchange, "汇付天下绑卡", done ? "<div class=\"result ok\">银行卡绑定成功</div>"
					: "<div class=\"result error\">" + order.optString("reason") + "</div>");
		} else if ("/email/active".equals(path)) {
			String email = req(p, "email");
			checkCode("active", email, req(p, "code"));
			JSONObject user = find("users", "email", email);
			failIf(user == null, "用户不存在");
			user.put("email_status", 1);
			codes.remove("active:" + email);
			html(exchange, "邮箱激活", "<p>邮箱" + email + "激活成功</p>");
		} else if (path.startsWith("/article/")) {
			JSONObject article = find("articles", "id", path.substring("/article/".length()));
			if (article == null || article.optInt("status") != 1) {
				throw new Fail(404, "文章不存在");
			}
			html(exchange, article.getString("name"), article.getString("contents"));
		} else if ("/".equals(path) && "mobile_borrow_basic_info".equals(p.get("t"))) {
			JSONObject loan = loan(req(p, "article_id"));
			JSONObject borrower = userById(loan.getString("user_id"));
			html(exchange, "借款人信息", "<table><tr><td>用户名</td><td>" + mask(borrower.getString("username"), 2, 2)
					+ "</td></tr><tr><td>真实姓名</td><td>" + mask(borrower.optString("realname"), 1, 0)
					+ "</td></tr><tr><td>信用等级</td><td>" + borrower.optString("credit_rank_name")
					+ "</td></tr><tr><td>借款次数</td><td>" + count("loans", "user_id", borrower.getString("user_id"))
					+ "</td></tr><tr><td>借款用途</td><td>" + nameOf("borrow_uses", "value", loan.optString("borrow_use"))
					+ "</td></tr></table>");
		} else {
			byte[] file = files.get(path.substring(1));
			if (file == null) {
				throw new Fail(404, "页面不存在");
			}
			reply(exchange, 200, mime(path), file, null);
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body, String location) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (location != null) {
			exchange.getResponseHeaders().set("Location", location);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void html(HttpExchange exchange, String title, String content) throws IOException {
		String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + content + "</body></html>";
		reply(exchange, 200, "text/html; charset=UTF-8", page.getBytes("UTF-8"), null);
	}

	private static String mime(String path) {
		if (path.endsWith(".png")) {
			return "image/png";
		}
		if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	private static void parseForm(String text, Map<String, String> into) throws IOException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** multipart/form-data: keeps the file part in memory and answers its address. */
	private String upload(String type, byte[] body) throws Exception {
		Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		failIf(!boundaryMatch.find(), "上传格式不正确");
		String text = new String(body, "ISO-8859-1");
		Map<String, String> fields = new HashMap<String, String>();
		byte[] fileBytes = null;
		String fileName = null;
		for (String part : text.split(Pattern.quote("--" + boundaryMatch.group(1)))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
			if (file.find()) {
				fileName = file.group(1);
				fileBytes = content.getBytes("ISO-8859-1");
			} else if (name.find()) {
				fields.put(name.group(1), new String(content.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
		failIf(fileBytes == null || fileBytes.length == 0, "没有上传文件");
		boolean png = fileBytes.length > 4 && fileBytes[1] == 'P' && fileBytes[2] == 'N' && fileBytes[3] == 'G';
		int dot = fileName.lastIndexOf('.');
		String extension = png ? ".png" : dot >= 0 ? fileName.substring(dot) : ".jpg";
		String address = "data/upfiles/" + nextId("uploads") + extension;
		files.put(address, fileBytes);
		add("uploads", o("id", nextId("uploads"), "address", address, "user_id", value(fields, "user_id")));
		return address;
	}

	// ---------------------------------------------------------------- API routing

	private JSONObject api(Map<String, String> p) throws Exception {
		checkSign(p);
		String module = req(p, "module");
		String q = req(p, "q");
		String route = module + "/" + q;
		switch (route) {
		case "version/get_last": return versionGetLast();
		case "dyp2p/get_users": return getUsers(p);
		case "users/login": return login(p);
		case "users/reg_all": return register(p);
		case "users/send_email_reg": return sendEmailReg(p);
		case "users/send_update_email": return sendUpdateEmail(p);
		case "users/send_update_email_new": return sendUpdateEmailNew(p);
		case "users/mobile_get_user_result": return userResult(p);
		case "users/update_user_avatar": return updateAvatar(p);
		case "phone/approve_code": return phoneApproveCode(p);
		case "phone/approve_send": return phoneApproveSend(p);
		case "phone/send_code": return phoneSendCode(p);
		case "phone/unbund_code": return phoneUnbindCode(p);
		case "phone/unbund_send": return phoneUnbindSend(p);
		case "approve/mobile_add_realname": return addRealname(p, true);
		case "approve/add_realname_cardid": return addRealname(p, false);
		case "account/get_users_bank_one": return bankOne(p);
		case "account/add_user_bank": return saveBank(p, false);
		case "account/mobile_update_user_bank": return saveBank(p, true);
		case "account/get_mobile_log_list": return logList(p);
		case "account/get_cash_list": return cashList(p);
		case "account/get_recharge_list": return rechargeList(p);
		case "account/mobile_get_account_result": return accountResult(p);
		case "areas/get_list": return areas(p);
		case "articles/get_one_page": return onePage(p);
		case "articles/get_type_list": return articleTypes(p);
		case "articles/get_list": return articleList(p);
		case "articles/get_one": return article(p);
		case "scrollpic/mobile_get_list": return banners(p);
		case "spreads/get_count_user": return spreadsCount(p);
		case "spreads/get_new_list": return spreadsUsers(p);
		case "spreads/get_log_list": return spreadsLogs(p);
		case "huoqi/get_index_one": return huoqiIndex();
		case "huoqi/get_one": return huoqiOne(p);
		case "huoqi/borrow_log": return huoqiLog(p);
		case "borrow/get_list": return "myborrow".equals(p.get("fields")) ? myBorrowList(p) : investList(p);
		case "borrow/get_view_one": return p.containsKey("id") ? tenderView(p) : loanDetail(loan(req(p, "borrow_nid")));
		case "borrow/get_borrow_view": return borrowView(p);
		case "borrow/get_repay_list": return repayList(p);
		case "borrow/get_recover_list": return recoverList(p);
		case "borrow/get_repay_view": return repayView(p);
		case "borrow/repay": return repay(p);
		case "borrow/get_repay_advance": return repayAdvanceView(p);
		case "borrow/repay_advance": return repayAdvance(p);
		case "borrow/cancel": return cancel(p);
		case "borrow/change_get_list": return transferList(p);
		case "borrow/change_buy_info": return changeBuyInfo(p);
		case "borrow/get_income": return income(p);
		case "borrow/get_preview_one": return preview();
		case "borrow/mobile_get_amount_user": return amountUser(p);
		case "borrow/mobile_get_type_list": return statusList("loan_types", p);
		case "borrow/mobile_get_amount_type_list": return statusList("amount_types", p);
		case "borrow/mobile_get_borrow_use": return borrowUses(p);
		case "borrow/mobile_add_amount_apply": return amountApply(p);
		case "borrow/mobile_get_amount_apply_list": return amountApplyList(p);
		case "borrow/get_style_list": return o("result", "success", "list", array(list("styles")));
		case "borrow/get_borrow_calculate_type": return calculate(p);
		case "borrow/mobile_get_tender_list": return myTenders(p);
		case "borrow/get_tender_list": return loanTenders(p);
		case "borrow/get_user_roam_count": return roamCount(p);
		case "borrow/get_zc_one": return o("result", "success", "crowd_contents", loan(req(p, "borrow_nid")).optString("crowd_contents"));
		case "borrow/get_roam_one": return roamOne(p);
		case "borrow/tender_invest_filters":
		case "borrow/change_now_yes_filters": return filters(q);
		case "trust/tender":
		case "trust/tender_roam": checkTender(p); return order(q, user(p, "user_id"), p, "url");
		case "trust/change_buy": checkChangeBuy(p); return order(q, user(p, "buy_userid"), p, "url");
		case "trust/recharge": checkRecharge(p); return order(q, user(p, "user_id"), p, "url");
		case "trust/cash": checkCash(p); return order(q, user(p, "user_id"), p, "url");
		case "trust/bindbank": requireTrust(user(p, "user_id")); return order(q, user(p, "user_id"), p, "form");
		case "trust/reg": checkTrustReg(p); return order(q, user(p, "user_id"), p, "url");
		default: throw new Fail("接口不存在：" + route);
		}
	}

	private void checkSign(Map<String, String> p) {
		String sign = p.get("sign");
		failIf(sign == null || !sign.equals(signature(p)), "签名错误");
	}

	/** md5(sorted "k=v&k=v" over every parameter but sign, raw values, + APP_SECRET). */
	static String signature(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!"sign".equals(entry.getKey())) {
				text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return md5(text + APP_SECRET);
	}

	// ---------------------------------------------------------------- version, users

	private JSONObject versionGetLast() throws Exception {
		JSONObject app = db.getJSONObject("app");
		String address = "download/" + app.getString("file");
		return o("result", "success", "app_version", app.getString("app_version"), "fileurl", base + address,
				"filesize_kb", (files.get(address).length + 1023) / 1024, "description", app.getString("description"));
	}

	private JSONObject getUsers(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		boolean trust = "success".equals(u.optString("reg_trust"));
		return o("result", "success",
				// approve_result: the e-mail once activated (status 1); the real name also while it waits for review (status 0)
				"approve_result", o("reg_trust", u.optString("reg_trust"), "email", u.optInt("email_status") == 1 ? u.optString("email") : "",
						"realname", submitted(u, "realname"), "_card_id", mask(submitted(u, "card_id"), 4, 4)),
				"user_result", o("phone", u.optString("phone"), "realname", u.optString("realname")),
				"trust_result", o("id", trust ? u.optString("trust_id") : "", "trust_name", trust ? u.getString("username") : ""));
	}

	/** realname_status: -1 not submitted, 0 待审核 (as the app reads it), 1 通过. */
	private static String submitted(JSONObject u, String field) {
		return u.optInt("realname_status", -1) >= 0 ? u.optString(field) : "";
	}

	private JSONObject login(Map<String, String> p) throws Exception {
		String name = req(p, "loginname");
		String password = req(p, "password");
		JSONObject u = null;
		for (JSONObject x : list("users")) {
			if (name.equals(x.optString("username")) || name.equals(x.optString("phone")) || name.equals(x.optString("email"))) {
				u = x;
				break;
			}
		}
		failIf(u == null, "用户名不存在");
		failIf(!password.equals(u.optString("password")), "密码错误");
		return session(u);
	}

	private JSONObject session(JSONObject u) throws Exception {
		String key = md5(u.getString("user_id") + ":" + System.nanoTime() + ":" + random.nextInt());
		u.put("login_key", key);
		return o("result", "success", "user_id", u.getString("user_id"), "login_key", key);
	}

	private JSONObject register(Map<String, String> p) throws Exception {
		String type = req(p, "reg_type");
		String username = req(p, "username");
		String password = req(p, "password");
		failIf(find("users", "username", username) != null, "用户名已存在");
		String phone = "";
		String email = "";
		if ("phone".equals(type)) {
			phone = req(p, "phone");
			checkPhone(phone);
			failIf(find("users", "phone", phone) != null, "该手机号已注册");
			checkCode("reg", phone, req(p, "phone_code"));
		} else if ("email".equals(type)) {
			email = req(p, "email");
			checkEmail(email);
			failIf(find("users", "email", email) != null, "该邮箱已注册");
		} else {
			throw new Fail("注册方式不正确");
		}
		String inviterId = "";
		String invite = value(p, "invite_username");
		if (invite.length() > 0) {
			JSONObject inviter = find("users", "username", invite);
			failIf(inviter == null, "推荐人不存在");
			inviterId = inviter.getString("user_id");
		}
		JSONObject u = add("users", o("user_id", nextId("users"), "username", username, "password", password, "paypassword", "",
				"phone", phone, "email", email, "realname", "", "card_id", "", "sex", "", "balance", 0, "frost", 0,
				"reg_trust", "", "trust_id", "", "email_status", 0, "phone_status", phone.length() > 0 ? 1 : 0,
				"realname_status", -1, "vip_status", 0, "credit_rank_name", "HR", "avatar", "", "invite_userid", inviterId,
				"addtime", now()));
		if (phone.length() > 0) {
			codes.remove("reg:" + phone);
		} else {
			sendActivation(email);
		}
		return session(u);
	}

	private void sendActivation(String email) throws Exception {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put("active:" + email, code);
		message(email, "请点击链接激活邮箱：" + base + "email/active?email=" + URLEncoder.encode(email, "UTF-8") + "&code=" + code);
	}

	private JSONObject sendEmailReg(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String email = req(p, "email");
		checkEmail(email);
		JSONObject other = find("users", "email", email);
		failIf(other != null && other != u, "该邮箱已被使用");
		failIf(email.equals(u.optString("email")) && u.optInt("email_status") == 1, "该邮箱已激活");
		u.put("email", email).put("email_status", 0);
		sendActivation(email);
		return ok();
	}

	private JSONObject sendUpdateEmail(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String email = req(p, "email");
		failIf(!email.equals(u.optString("email")), "邮箱与绑定的邮箱不一致");
		keep(p, "update_email", email);
		return ok();
	}

	private JSONObject sendUpdateEmailNew(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String email = req(p, "email");
		String old = u.optString("email");
		checkCode("update_email", old, req(p, "code"));
		checkEmail(email);
		JSONObject other = find("users", "email", email);
		failIf(other != null && other != u, "该邮箱已被使用");
		codes.remove("update_email:" + old);
		u.put("email", email).put("email_status", 0);
		sendActivation(email);
		return ok();
	}

	private JSONObject userResult(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		return o("result", "success", "username", u.getString("username"),
				"paypassword_status", u.optString("paypassword").length() > 0 ? 1 : 0, "vip_status", u.optInt("vip_status"),
				"_balance", m(u.optDouble("balance")), "email_status", u.optInt("email_status"),
				"phone_status", u.optInt("phone_status"), "realname_status", u.optInt("realname_status"),
				"avatar_full_url", absolute(u.optString("avatar")), "credit_rank_name", u.optString("credit_rank_name"));
	}

	private JSONObject updateAvatar(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String avatar = relative(req(p, "avatar").trim());
		failIf(!files.containsKey(avatar), "头像图片不存在，请重新上传");
		u.put("avatar", avatar);
		return ok();
	}

	// ---------------------------------------------------------------- phone, real name

	private JSONObject phoneApproveCode(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String phone = req(p, "phone");
		checkPhone(phone);
		JSONObject other = find("users", "phone", phone);
		failIf(other != null && other != u, "该手机号已被绑定");
		keep(p, "add", phone);
		return ok();
	}

	private JSONObject phoneApproveSend(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String phone = req(p, "phone");
		checkCode("add", phone, req(p, "code"));
		JSONObject other = find("users", "phone", phone);
		failIf(other != null && other != u, "该手机号已被绑定");
		codes.remove("add:" + phone);
		u.put("phone", phone).put("phone_status", 1);
		return ok();
	}

	private JSONObject phoneSendCode(Map<String, String> p) throws Exception {
		String type = req(p, "type");
		String phone = req(p, "phone");
		checkPhone(phone);
		if ("reg".equals(type)) {
			failIf(find("users", "phone", phone) != null, "该手机号已注册");
		} else if ("bank_new".equals(type)) {
			failIf(!phone.equals(user(p, "user_id").optString("phone")), "手机号与绑定的手机不一致");
		} else {
			throw new Fail("验证码类型不正确");
		}
		keep(p, type, phone);
		return ok();
	}

	private JSONObject phoneUnbindCode(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		failIf(u.optString("phone").length() == 0, "您还没有绑定手机");
		keep(p, "cancel", u.getString("phone"));
		return ok();
	}

	private JSONObject phoneUnbindSend(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String code = req(p, "code");
		checkPay(u, p);
		String phone = u.optString("phone");
		checkCode("cancel", phone, code);
		codes.remove("cancel:" + phone);
		u.put("phone", "").put("phone_status", 0);
		return ok();
	}

	private JSONObject addRealname(Map<String, String> p, boolean withPictures) throws Exception {
		JSONObject u = user(p, "user_id");
		String realname = req(p, "realname");
		String cardId = req(p, "card_id");
		failIf(!cardId.matches("\\d{15}|\\d{17}[\\dXx]"), "身份证号码格式不正确");
		failIf(u.optInt("realname_status") == 1, "您已通过实名认证");
		if (withPictures) {
			String sex = req(p, "sex");
			failIf(!"1".equals(sex) && !"2".equals(sex), "请选择性别");
			for (String key : new String[] { "card_pic1", "card_pic2" }) {
				failIf(!files.containsKey(relative(req(p, key).trim())), "身份证照片未上传");
			}
			u.put("sex", sex).put("card_pic1", relative(p.get("card_pic1").trim())).put("card_pic2", relative(p.get("card_pic2").trim()));
		}
		// 待审核
		u.put("realname", realname).put("card_id", cardId).put("realname_status", 0);
		return ok();
	}

	// ---------------------------------------------------------------- account

	private JSONObject bankOne(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		JSONObject bank = u.optJSONObject("bank");
		if (bank == null) {
			throw new Fail("您还没有绑定银行卡", "account", "");
		}
		return o("result", "success", "id", bank.getString("id"), "account", bank.getString("account"),
				"name", nameOf("banks", "id", bank.getString("bank")), "realname", u.optString("realname"));
	}

	private JSONObject saveBank(Map<String, String> p, boolean update) throws Exception {
		JSONObject u = user(p, "user_id");
		JSONObject bank = u.optJSONObject("bank");
		String account = req(p, "account");
		String bankId = req(p, "bank");
		String province = req(p, "province");
		String city = req(p, "city");
		String branch = req(p, "branch");
		if (update) {
			failIf(bank == null, "您还没有绑定银行卡");
			failIf(!bank.getString("id").equals(req(p, "id")), "银行卡不存在");
			String code = req(p, "code");
			checkPay(u, p);
			checkCode("bank_new", u.optString("phone"), code);
		} else if (bank != null) {
			throw new Fail("您已经绑定了银行卡");
		}
		failIf(!account.matches("\\d{12,19}"), "银行卡号格式不正确");
		failIf(find("banks", "id", bankId) == null, "请选择开户银行");
		JSONObject cityArea = find("areas", "id", city);
		failIf(find("areas", "id", province) == null || cityArea == null || !province.equals(cityArea.optString("pid")), "请选择开户城市");
		if (update) {
			codes.remove("bank_new:" + u.optString("phone"));
		}
		u.put("bank", o("id", update ? bank.getString("id") : nextBankId(), "account", account, "bank", bankId,
				"province", province, "city", city, "branch", branch));
		return ok();
	}

	private String nextBankId() {
		int max = 0;
		for (JSONObject u : list("users")) {
			JSONObject bank = u.optJSONObject("bank");
			if (bank != null) {
				max = Math.max(max, bank.optInt("id"));
			}
		}
		return String.valueOf(max + 1);
	}

	private JSONObject logList(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject log : newestFirst(select("logs", "user_id", u.getString("user_id")))) {
			double money = log.optDouble("money");
			items.add(o("type", log.getString("type"), "action_name", log.getString("action_name"),
					"money", m(money), "expend_new", m("支出".equals(log.getString("type")) ? money : 0),
					"balance", m(log.optDouble("balance")), "remark", log.optString("remark"), "addtime", log.getLong("addtime")));
		}
		return page(p, items);
	}

	private JSONObject cashList(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject cash : newestFirst(select("cashes", "user_id", u.getString("user_id")))) {
			items.add(o("money", m(cash.optDouble("account")), "status_name", cash.optInt("status") == 1 ? "成功" : "失败",
					"addtime", cash.getLong("addtime")));
		}
		return page(p, items);
	}

	private JSONObject rechargeList(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject recharge : newestFirst(select("recharges", "user_id", u.getString("user_id")))) {
			items.add(o("money", m(recharge.optDouble("money")), "status_name", recharge.optInt("status") == 1 ? "成功" : "失败",
					"addtime", recharge.getLong("addtime")));
		}
		return page(p, items);
	}

	private JSONObject accountResult(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		double waitCapital = 0;
		double waitInterest = 0;
		double yesInterest = 0;
		double award = 0;
		for (JSONObject tender : select("tenders", "user_id", u.getString("user_id"))) {
			JSONObject loan = loan(tender.getString("borrow_nid"));
			if ("huoqi".equals(loan.optString("borrow_type"))) {
				waitCapital += tender.optDouble("account");
			}
			for (JSONObject row : recovers(tender)) {
				if (row.getInt("status") == 1) {
					yesInterest += row.getDouble("recover_interest_yes");
				} else {
					waitCapital += row.getDouble("recover_capital");
					waitInterest += row.getDouble("recover_interest");
				}
			}
			if (loan.optLong("borrow_success_time") > 0) {
				award += award(loan, tender.optDouble("account"));
			}
		}
		double balance = u.optDouble("balance");
		double frost = u.optDouble("frost");
		return o("result", "success", "_balance", m(balance), "_frost", m(frost), "_total", m(balance + frost + waitCapital + waitInterest),
				"tender_wait_capital", m(waitCapital), "tender_wait_interest", m(waitInterest),
				"recover_yes_interest", m(yesInterest), "recover_yes_profit", m(yesInterest + award));
	}

	// ---------------------------------------------------------------- areas, articles, banners, promotion

	private JSONObject areas(Map<String, String> p) throws Exception {
		String pid = req(p, "pid");
		failIf(!"0".equals(pid) && find("areas", "id", pid) == null, "地区不存在");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject area : select("areas", "pid", pid)) {
			items.add(o("id", area.getString("id"), "name", area.getString("name")));
		}
		return page(p, items);
	}

	private JSONObject onePage(Map<String, String> p) throws Exception {
		JSONObject page = find("pages", "nid", req(p, "nid"));
		failIf(page == null, "页面不存在");
		return o("result", "success", "contents", page.getString("contents"));
	}

	private JSONObject articleTypes(Map<String, String> p) throws Exception {
		String site = req(p, "site_nid");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject type : select("article_types", "site_nid", site)) {
			if (matchesStatus(type, p)) {
				items.add(o("id", type.getString("id"), "name", type.getString("name"), "nid", type.getString("nid")));
			}
		}
		return page(p, items);
	}

	private JSONObject articleList(Map<String, String> p) throws Exception {
		String site = req(p, "site_nid");
		String typeNid = req(p, "type_nid");
		JSONObject type = find("article_types", "nid", typeNid);
		failIf(type == null || !site.equals(type.optString("site_nid")), "文章分类不存在");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject article : select("articles", "type_nid", typeNid)) {
			if (matchesStatus(article, p)) {
				items.add(o("id", article.getString("id"), "name", article.getString("name")));
			}
		}
		return page(p, items);
	}

	private JSONObject article(Map<String, String> p) throws Exception {
		JSONObject article = find("articles", "id", req(p, "id"));
		failIf(article == null || article.optInt("status") != 1, "文章不存在");
		return o("result", "success", "name", article.getString("name"), "contents", article.getString("contents"));
	}

	private JSONObject banners(Map<String, String> p) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject banner : list("banners")) {
			if (matchesStatus(banner, p)) {
				items.add(o("full_pic_url", absolute(banner.getString("pic")), "url", banner.getString("url")));
			}
		}
		return page(p, items);
	}

	private JSONObject spreadsCount(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "spreads_userid");
		double commission = 0;
		double borrow = 0;
		double tender = 0;
		for (JSONObject log : select("spreads_logs", "spreads_userid", u.getString("user_id"))) {
			commission += log.optDouble("account");
			if ("borrow".equals(log.optString("account_type"))) {
				borrow += log.optDouble("account");
			} else if ("tender".equals(log.optString("account_type"))) {
				tender += log.optDouble("account");
			}
		}
		List<JSONObject> invited = select("users", "invite_userid", u.getString("user_id"));
		return o("result", "success", "user_num", invited.size(), "account", m(commission),
				"borrow", o("account", m(borrow)), "tender", o("account", m(tender)));
	}

	private JSONObject spreadsUsers(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "spreads_userid");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject friend : newestFirst(select("users", "invite_userid", u.getString("user_id")))) {
			items.add(o("username", friend.getString("username"), "tender", o("account_all", m(tenderedBy(friend))), "borrow", o("account_all", m(borrowedBy(friend)))));
		}
		return page(p, items);
	}

	private double borrowedBy(JSONObject user) {
		double sum = 0;
		for (JSONObject loan : select("loans", "user_id", user.optString("user_id"))) {
			if (loan.optLong("borrow_success_time") > 0) {
				sum += loan.optDouble("account");
			}
		}
		return sum;
	}

	private double tenderedBy(JSONObject user) {
		double sum = 0;
		for (JSONObject tender : select("tenders", "user_id", user.optString("user_id"))) {
			sum += tender.optDouble("account");
		}
		return sum;
	}

	private JSONObject spreadsLogs(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "spreads_userid");
		String username = value(p, "username");
		long[] range = dateRange(p);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject log : newestFirst(select("spreads_logs", "spreads_userid", u.getString("user_id")))) {
			String friend = userById(log.getString("user_id")).getString("username");
			long time = log.getLong("addtime");
			if (friend.contains(username) && time >= range[0] && time < range[1]) {
				items.add(o("username", friend, "remark", log.optString("remark"),
						"account_type", log.optString("account_type"), "scales", log.optString("scales"), "account", m(log.optDouble("account")),
						"spreads_typename", log.optString("spreads_typename"), "addtime", time));
			}
		}
		return page(p, items);
	}

	// ---------------------------------------------------------------- loans: derived values

	private JSONObject loan(String nid) {
		JSONObject loan = find("loans", "borrow_nid", nid);
		failIf(loan == null, "借款标不存在");
		return loan;
	}

	private double tendered(JSONObject loan) {
		double sum = 0;
		for (JSONObject tender : select("tenders", "borrow_nid", loan.optString("borrow_nid"))) {
			sum += tender.optDouble("account");
		}
		return Repayment.round(sum);
	}

	private static boolean isShares(JSONObject loan) {
		String type = loan.optString("borrow_type");
		return "roam".equals(type) || "huoqi".equals(type);
	}

	private static String statusTypeName(JSONObject loan) {
		String state = loan.optString("status_nid");
		String type = loan.optString("borrow_type");
		if ("invest".equals(state)) {
			return "roam".equals(type) || "crowd".equals(type) || "huoqi".equals(type) ? "马上认购" : "马上投标";
		}
		String[][] names = { { "preview", "即将发布" }, { "first", "发标待审" }, { "full", "满标待审" }, { "repay", "还款中" },
				{ "repay_yes", "已还完" }, { "cancel", "用户撤销" } };
		for (String[] name : names) {
			if (name[0].equals(state)) {
				return name[1];
			}
		}
		return state;
	}

	/** 0 发标待审, 1 招标中, 3 复审通过（还款）, 5 撤销 */
	private static int statusNumber(JSONObject loan) {
		String state = loan.optString("status_nid");
		return "first".equals(state) ? 0 : "cancel".equals(state) ? 5 : "repay".equals(state) || "repay_yes".equals(state) ? 3 : 1;
	}

	private static String periodName(JSONObject loan) {
		return "huoqi".equals(loan.optString("borrow_type")) ? "随存随取" : loan.optInt("borrow_period") + "个月";
	}

	private double award(JSONObject loan, double amount) {
		if ("1".equals(loan.optString("award_status"))) {
			return Repayment.round(amount * loan.optDouble("award_scale") / 100);
		}
		if ("2".equals(loan.optString("award_status"))) {
			return Repayment.round(loan.optDouble("award_account") * amount / loan.optDouble("account"));
		}
		return 0;
	}

	/** Fields shared by the lists and the details of a loan. */
	private JSONObject loanView(JSONObject loan) throws Exception {
		double account = loan.optDouble("account");
		double yes = tendered(loan);
		double[][] rows = Repayment.rows(account, loan.optDouble("borrow_apr"), loan.optInt("borrow_period"), loan.optString("style"));
		JSONObject roam = loan.optJSONObject("roam");
		int share = roam == null ? 0 : roam.optInt("account_min");
		JSONObject view = o("borrow_nid", loan.getString("borrow_nid"), "name", loan.getString("name"),
				"borrow_type", loan.getString("borrow_type"), "user_id", loan.getString("user_id"), "account", m(account), "account_thousands", Repayment.round(account / 10000),
				"borrow_apr", loan.get("borrow_apr"), "new_users_apr", loan.optString("new_users_apr"),
				"borrow_period", loan.optInt("borrow_period"), "borrow_period_name", periodName(loan),
				"style_name", nameOf("styles", "nid", loan.optString("style")),
				"borrow_account_yes", m(yes), "borrow_account_wait", m(account - yes),
				"borrow_account_scale", (int) Math.floor(yes * 100 / account), "tender_times", select("tenders", "borrow_nid", loan.getString("borrow_nid")).size(),
				"tender_account_min", m(loan.optDouble("tender_account_min")), "account_min", share,
				"portion_wait", share == 0 ? 0 : (int) ((account - yes) / share),
				"borrow_password", loan.optString("borrow_password").length() > 0 ? "1" : "",
				"award_status", loan.optString("award_status"), "award_scale", loan.optDouble("award_scale"),
				"award_account", loan.optInt("award_account"), "block_status", loan.optString("block_status"),
				"borrow_status_nid", loan.getString("status_nid"), "status_type_name", statusTypeName(loan),
				"repay_month_account", m(rows[0][0] + rows[0][1]), "borrow_success_time", loan.optLong("borrow_success_time"), "repay_last_time", lastRepayTime(loan));
		return view;
	}

	private long lastRepayTime(JSONObject loan) {
		long start = loan.optLong("borrow_success_time");
		if (start == 0) {
			return 0;
		}
		int months = loan.optInt("borrow_period");
		String style = loan.optString("style");
		return Repayment.due(start, Repayment.rows(1, 0, months, style).length - 1, months, style);
	}

	private JSONObject loanDetail(JSONObject loan) throws Exception {
		JSONObject view = loanView(loan);
		view.put("result", "success").put("borrow_contents", loan.optString("borrow_contents"))
				.put("borrow_risk_management", loan.optString("borrow_risk_management"))
				.put("roam", o("account_min", view.getInt("account_min")))
				.put("upfiles_pic", absoluteFiles(loan.optJSONArray("upfiles_pic")))
				.put("voucher_sdpic", absoluteFiles(loan.optJSONArray("voucher_sdpic")))
				.put("diyaimg", loan.optJSONArray("diyaimg") == null ? new JSONArray() : loan.getJSONArray("diyaimg"));
		return view;
	}

	private JSONArray absoluteFiles(JSONArray pictures) throws Exception {
		JSONArray result = new JSONArray();
		for (int i = 0; pictures != null && i < pictures.length(); i++) {
			JSONObject picture = pictures.getJSONObject(i);
			result.put(o("contents", picture.optString("contents"), "fileurl", absolute(picture.optString("fileurl"))));
		}
		return result;
	}

	/** The borrower's repayment plan, made when the loan succeeds; the first repaidPeriods are marked repaid. */
	private void makeRepays(JSONObject loan, int repaidPeriods) throws JSONException {
		int months = loan.optInt("borrow_period");
		String style = loan.optString("style");
		long start = loan.getLong("borrow_success_time");
		double[][] rows = Repayment.rows(loan.optDouble("account"), loan.optDouble("borrow_apr"), months, style);
		for (int i = 0; i < rows.length; i++) {
			JSONObject repay = add("repays", o("id", nextId("repays"), "borrow_nid", loan.getString("borrow_nid"), "repay_period", i + 1,
					"repay_time", Repayment.due(start, i, months, style), "repay_capital", rows[i][0], "repay_interest", rows[i][1],
					"repay_account", Repayment.round(rows[i][0] + rows[i][1]), "repay_status", 0, "repay_yestime", 0,
					"repay_account_yes", 0, "repay_capital_yes", 0, "repay_interest_yes", 0, "repay_fee", 0, "advance", 0));
			if (i < repaidPeriods) {
				markRepaid(repay, repay.getDouble("repay_account"), repay.getDouble("repay_interest"), 0, repay.getLong("repay_time"));
			}
		}
	}

	private static void markRepaid(JSONObject repay, double paid, double interest, double fee, long time) throws JSONException {
		repay.put("repay_status", 1).put("repay_yestime", time).put("repay_account_yes", Repayment.round(paid))
				.put("repay_capital_yes", repay.getDouble("repay_capital")).put("repay_interest_yes", interest)
				.put("repay_fee", Repayment.round(fee)).put("advance", interest < repay.getDouble("repay_interest") ? 1 : 0);
	}

	private List<JSONObject> repaysOf(JSONObject loan) {
		List<JSONObject> repays = select("repays", "borrow_nid", loan.optString("borrow_nid"));
		Collections.sort(repays, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.optInt("repay_period") - b.optInt("repay_period");
			}
		});
		return repays;
	}

	private long lateDays(JSONObject repay) {
		long late = (now() - repay.optLong("repay_time")) / DAY;
		return repay.optInt("repay_status") == 1 || late < 0 ? 0 : late;
	}

	/** The investor's collection plan of one tender; follows the state of the borrower's periods. */
	private List<JSONObject> recovers(JSONObject tender) throws JSONException {
		JSONObject loan = loan(tender.getString("borrow_nid"));
		List<JSONObject> repays = repaysOf(loan);
		List<JSONObject> result = new ArrayList<JSONObject>();
		if (repays.isEmpty()) {
			return result;
		}
		double[][] rows = Repayment.rows(tender.optDouble("account"), loan.optDouble("borrow_apr"), loan.optInt("borrow_period"),
				loan.optString("style"));
		for (int i = 0; i < rows.length; i++) {
			JSONObject repay = repays.get(i);
			boolean yes = repay.optInt("repay_status") == 1;
			double interestYes = !yes ? 0 : repay.optInt("advance") == 1 ? 0 : rows[i][1];
			result.add(o("recover_period", i + 1, "recover_time", repay.getLong("repay_time"), "recover_capital", rows[i][0],
					"recover_interest", rows[i][1], "recover_account", Repayment.round(rows[i][0] + rows[i][1]),
					"recover_capital_yes", yes ? rows[i][0] : 0, "recover_interest_yes", interestYes, "status", yes ? 1 : 0,
					"recover_yestime", repay.optLong("repay_yestime"), "late_days", lateDays(repay),
					"r_status", yes ? "已收" : lateDays(repay) > 0 ? "逾期" : "待收"));
		}
		return result;
	}

	/** {total, management fee, late fee} to pay for one period. */
	private double[] repayDue(JSONObject loan, JSONObject repay) {
		double manage = Repayment.round(loan.optDouble("account") * loan.optDouble("manage_fee") / 100);
		double late = Repayment.round(repay.optDouble("repay_account") * 0.0005 * lateDays(repay));
		return new double[] { Repayment.round(repay.optDouble("repay_account") + manage + late), manage, late };
	}

	private JSONObject borrowerLoan(Map<String, String> p) {
		JSONObject u = user(p, "user_id");
		JSONObject loan = loan(req(p, "borrow_nid"));
		failIf(!loan.optString("user_id").equals(u.optString("user_id")), "无权操作该借款");
		return loan;
	}

	/** Each investor of the loan receives the capital (and, if interest, the interest) of period index (0-based). */
	private void payInvestors(JSONObject loan, int index, boolean interest) throws Exception {
		for (JSONObject tender : select("tenders", "borrow_nid", loan.getString("borrow_nid"))) {
			double[][] rows = Repayment.rows(tender.optDouble("account"), loan.optDouble("borrow_apr"), loan.optInt("borrow_period"),
					loan.optString("style"));
			double money = rows[index][0] + (interest ? rows[index][1] : 0);
			JSONObject investor = userById(tender.getString("user_id"));
			changeBalance(investor, money, "收入", "回款", "[" + loan.getString("name") + "]第" + (index + 1) + "期回款");
		}
	}

	// ---------------------------------------------------------------- loans: lists and details

	private JSONObject investList(Map<String, String> p) throws Exception {
		String type = value(p, "borrow_type");
		JSONObject newUser = find("users", "user_id", value(p, "new_user_id"));
		boolean isNew = newUser != null && select("tenders", "user_id", newUser.optString("user_id")).isEmpty();
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject loan : newestFirst(list("loans"))) {
			int rank = java.util.Arrays.asList(LOAN_STATES).indexOf(loan.optString("status_nid"));
			if (rank < 0 || (type.length() > 0 && !type.equals(loan.optString("borrow_type")))
					|| !inRange(p.get("account_status"), loan.optDouble("account"))
					|| !inRange(p.get("borrow_interestrate"), loan.optDouble("borrow_apr"))
					|| !inRange(p.get("spread_month"), loan.optDouble("borrow_period"))) {
				continue;
			}
			JSONObject view = loanView(loan).put("rank", rank);
			if (!isNew) {
				view.put("new_users_apr", "");
			}
			items.add(view);
		}
		sortBy(items, "rank", false);
		sortItems(items, value(p, "order"), "account", "account", "apr", "borrow_apr", "scale", "borrow_account_scale", "period", "borrow_period");
		for (JSONObject item : items) {
			item.remove("rank");
		}
		return page(p, items);
	}

	private JSONObject myBorrowList(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String type = value(p, "borrow_type");
		String statusType = value(p, "status_type");
		long[] range = dateRange(p);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject loan : newestFirst(select("loans", "user_id", u.getString("user_id")))) {
			String state = loan.optString("status_nid");
			boolean roam = "roam".equals(loan.optString("borrow_type"));
			boolean matches;
			if (statusType.length() == 0) {
				matches = true;
			} else if ("loan".equals(statusType)) {
				matches = !roam && ("invest".equals(state) || "full".equals(state));
			} else if ("roam_now".equals(statusType)) {
				matches = roam && "invest".equals(state);
			} else {
				String[][] states = { { "first", "first" }, { "over", "cancel" }, { "repay", "repay" }, { "yes", "repay_yes" } };
				String wanted = null;
				for (String[] pair : states) {
					wanted = pair[0].equals(statusType) ? pair[1] : wanted;
				}
				failIf(wanted == null, "借款状态不正确");
				matches = wanted.equals(state);
			}
			long time = loan.optLong("addtime");
			if (!matches || (type.length() > 0 && !type.equals(loan.optString("borrow_type"))) || time < range[0] || time >= range[1]) {
				continue;
			}
			double all = 0;
			double yes = 0;
			for (JSONObject repay : repaysOf(loan)) {
				// the interest that an early repayment waived is not owed
				all += repay.optInt("advance") == 1 ? repay.optDouble("repay_account_yes") : repay.optDouble("repay_account");
				yes += repay.optDouble("repay_account_yes");
			}
			items.add(o("borrow_nid", loan.getString("borrow_nid"), "name", loan.getString("name"), "borrow_type", loan.getString("borrow_type"),
					"account", m(loan.optDouble("account")), "repay_account_all", m(all), "repay_account_yes", m(yes),
					"repay_account_wait", m(all - yes), "status", statusNumber(loan), "status_type_name", statusTypeName(loan),
					"borrow_success_time", loan.optLong("borrow_success_time"), "repay_last_time", lastRepayTime(loan), "addtime", time));
		}
		return page(p, items);
	}

	private JSONObject tenderView(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		JSONObject tender = find("tenders", "id", req(p, "id"));
		failIf(tender == null || !u.getString("user_id").equals(tender.optString("user_id")), "投资记录不存在");
		JSONObject loan = loan(tender.getString("borrow_nid"));
		double account = tender.optDouble("account");
		return loanView(loan).put("result", "success").put("_account", m(account))
				.put("recover_account_interest", m(interest(loan, account))).put("_award_account", m(award(loan, account)));
	}

	private double interest(JSONObject loan, double account) {
		double sum = 0;
		for (double[] row : Repayment.rows(account, loan.optDouble("borrow_apr"), loan.optInt("borrow_period"), loan.optString("style"))) {
			sum += row[1];
		}
		return sum;
	}

	private JSONObject borrowView(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		JSONObject loan = loan(req(p, "borrow_nid"));
		JSONObject view = loanView(loan).put("result", "success");
		boolean borrower = loan.optString("user_id").equals(u.optString("user_id"));
		double account = 0;
		for (JSONObject tender : select("tenders", "borrow_nid", loan.getString("borrow_nid"))) {
			if (tender.optString("user_id").equals(u.optString("user_id"))) {
				account += tender.optDouble("account");
			}
		}
		failIf(!borrower && account == 0, "无权查看该借款");
		if (borrower) {
			List<JSONObject> repays = repaysOf(loan);
			double all = 0;
			double interest = 0;
			int wait = 0;
			for (JSONObject repay : repays) {
				all += repay.optDouble("repay_account");
				interest += repay.optDouble("repay_interest");
				wait += repay.optInt("repay_status") == 1 ? 0 : 1;
			}
			if (repays.isEmpty()) {
				interest = interest(loan, loan.optDouble("account"));
				all = loan.optDouble("account") + interest;
			}
			view.put("repay_account_all", m(all)).put("repay_account_interest", m(interest)).put("repay_wait_num", wait);
		}
		if (account > 0) {
			view.put("_account", m(account)).put("recover_account_interest", m(interest(loan, account)))
					.put("_award_account", m(award(loan, account)));
		}
		return view;
	}

	private JSONObject repayList(Map<String, String> p) throws Exception {
		JSONObject loan = borrowerLoan(p);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject repay : repaysOf(loan)) {
			long late = lateDays(repay);
			boolean yes = repay.optInt("repay_status") == 1;
			items.add(o("id", repay.getString("id"), "repay_period", repay.getInt("repay_period"),
					"repay_time", repay.getLong("repay_time"), "repay_account", repay.getDouble("repay_account"),
					"repay_capital_yes", repay.getDouble("repay_capital_yes"), "repay_interest_yes", repay.getDouble("repay_interest_yes"),
					"repay_account_yes", repay.getDouble("repay_account_yes"), "repay_fee", repay.getDouble("repay_fee"),
					"repay_status", repay.getInt("repay_status"), "repay_yestime", repay.getLong("repay_yestime"), "late_days", late,
					"r_status", yes ? "已还" : late > 0 ? "逾期" : "未还"));
		}
		return page(p, items);
	}

	private JSONObject recoverList(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		JSONObject loan = loan(req(p, "borrow_nid"));
		String id = value(p, "id");
		List<JSONObject> items = new ArrayList<JSONObject>();
		boolean found = false;
		for (JSONObject tender : select("tenders", "borrow_nid", loan.getString("borrow_nid"))) {
			if (tender.optString("user_id").equals(u.optString("user_id")) && (id.length() == 0 || id.equals(tender.optString("id")))) {
				found = true;
				items.addAll(recovers(tender));
			}
		}
		failIf(!found, "投资记录不存在");
		return page(p, items);
	}

	private JSONObject repayOf(JSONObject loan, String id) {
		JSONObject repay = find("repays", "id", id);
		failIf(repay == null || !repay.optString("borrow_nid").equals(loan.optString("borrow_nid")), "还款记录不存在");
		return repay;
	}

	private JSONObject repayView(Map<String, String> p) throws Exception {
		JSONObject loan = borrowerLoan(p);
		JSONObject repay = repayOf(loan, req(p, "id"));
		double[] due = repayDue(loan, repay);
		JSONArray fee = new JSONArray().put(o("title", "账户管理费", "account", m(due[1])));
		if (due[2] > 0) {
			fee.put(o("title", "逾期罚息", "account", m(due[2])));
		}
		return o("result", "success", "borrow_name", loan.getString("name"), "repay_period", repay.getInt("repay_period"),
				"show_repay_period", repay.getInt("repay_period"), "repay_account", repay.getDouble("repay_account"),
				"fee", fee, "repay_all", m(due[0]));
	}

	private JSONObject repay(Map<String, String> p) throws Exception {
		JSONObject loan = borrowerLoan(p);
		JSONObject u = user(p, "user_id");
		JSONObject repay = repayOf(loan, req(p, "repay_id"));
		failIf(!req(p, "repay_period").equals(repay.optString("repay_period")), "还款期数不正确");
		failIf(repay.optInt("repay_status") == 1, "该期已还款");
		for (JSONObject earlier : repaysOf(loan)) {
			failIf(earlier.optInt("repay_status") == 0 && earlier.optInt("repay_period") < repay.optInt("repay_period"), "请先偿还第" + earlier.optInt("repay_period") + "期");
		}
		checkPay(u, p);
		double[] due = repayDue(loan, repay);
		failIf(u.optDouble("balance") < due[0], "余额不足，请先充值");
		markRepaid(repay, due[0], repay.getDouble("repay_interest"), due[1] + due[2], now());
		changeBalance(u, -due[0], "支出", "还款", "[" + loan.getString("name") + "]第" + repay.getInt("repay_period") + "期还款");
		payInvestors(loan, repay.getInt("repay_period") - 1, true);
		finishIfRepaid(loan);
		return ok();
	}

	private void finishIfRepaid(JSONObject loan) throws JSONException {
		for (JSONObject repay : repaysOf(loan)) {
			if (repay.optInt("repay_status") == 0) {
				return;
			}
		}
		loan.put("status_nid", "repay_yes");
	}

	/** Unpaid periods of a repaying loan; prepayment = their capital + the interest of the first of them. */
	private List<JSONObject> unpaid(JSONObject loan) {
		failIf(!"repay".equals(loan.optString("status_nid")), "该借款不在还款中");
		List<JSONObject> unpaid = new ArrayList<JSONObject>();
		for (JSONObject repay : repaysOf(loan)) {
			if (repay.optInt("repay_status") == 0) {
				unpaid.add(repay);
			}
		}
		return unpaid;
	}

	private JSONObject repayAdvanceView(Map<String, String> p) throws Exception {
		JSONObject loan = borrowerLoan(p);
		JSONArray result = new JSONArray();
		double capital = 0;
		List<JSONObject> unpaid = unpaid(loan);
		for (JSONObject repay : unpaid) {
			capital += repay.getDouble("repay_capital");
			result.put(o("repay_period", repay.getInt("repay_period"), "repay_capital", m(repay.getDouble("repay_capital"))));
		}
		double interest = unpaid.get(0).getDouble("repay_interest");
		return o("result", "success", "borrow_name", loan.getString("name"), "repay_capital", m(capital),
				"repay_all", m(capital + interest), "repay_result", result);
	}

	private JSONObject repayAdvance(Map<String, String> p) throws Exception {
		JSONObject loan = borrowerLoan(p);
		JSONObject u = user(p, "user_id");
		List<JSONObject> unpaid = unpaid(loan);
		checkPay(u, p);
		double total = unpaid.get(0).getDouble("repay_interest");
		for (JSONObject repay : unpaid) {
			total += repay.getDouble("repay_capital");
		}
		failIf(u.optDouble("balance") < total, "余额不足，请先充值");
		for (JSONObject repay : unpaid) {
			boolean first = repay == unpaid.get(0);
			double interest = first ? repay.getDouble("repay_interest") : 0;
			markRepaid(repay, repay.getDouble("repay_capital") + interest, interest, 0, now());
			payInvestors(loan, repay.getInt("repay_period") - 1, first);
		}
		changeBalance(u, -total, "支出", "提前还款", "[" + loan.getString("name") + "]提前还款");
		loan.put("status_nid", "repay_yes");
		return ok();
	}

	private JSONObject cancel(Map<String, String> p) throws Exception {
		JSONObject loan = borrowerLoan(p);
		failIf(!"first".equals(loan.optString("status_nid")), "该借款已不能撤销");
		loan.put("status_nid", "cancel");
		return ok();
	}

	// ---------------------------------------------------------------- creditor rights (transfers)

	private JSONObject transferList(Map<String, String> p) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject transfer : newestFirst(list("transfers"))) {
			JSONObject tender = find("tenders", "id", transfer.getString("tender_id"));
			JSONObject loan = loan(transfer.getString("borrow_nid"));
			if (!inRange(p.get("account_status"), transfer.optDouble("change_account"))
					|| !inRange(p.get("borrow_interestrate"), loan.optDouble("borrow_apr"))) {
				continue;
			}
			double capital = 0;
			double interest = 0;
			int periods = 0;
			for (JSONObject row : recovers(tender)) {
				if (row.getInt("status") == 0) {
					capital += row.getDouble("recover_capital");
					interest += row.getDouble("recover_interest");
					periods++;
				}
			}
			items.add(o("change_status", transfer.getInt("change_status"), "tender_id", transfer.getString("tender_id"),
					"borrow_nid", loan.getString("borrow_nid"), "borrow_type", loan.getString("borrow_type"), "borrow_name", loan.getString("name"),
					"borrow_apr", loan.get("borrow_apr"), "borrow_period", loan.getInt("borrow_period"), "change_period", periods,
					"recover_account_capital_wait", m(capital), "recover_account_interest_wait", m(interest),
					"change_account", m(transfer.optDouble("change_account")),
					"change_username", userById(transfer.getString("user_id")).getString("username"),
					"borrow_username", userById(loan.getString("user_id")).getString("username")));
		}
		sortItems(items, value(p, "order"), "account", "change_account", "apr", "borrow_apr");
		return page(p, items);
	}

	private JSONObject transferFor(Map<String, String> p, JSONObject buyer) {
		String tenderId = req(p, "tender_id");
		String nid = req(p, "borrow_nid");
		JSONObject found = null;
		for (JSONObject transfer : select("transfers", "tender_id", tenderId)) {
			if (nid.equals(transfer.optString("borrow_nid")) && (found == null || transfer.optInt("change_status") == 0)) {
				found = transfer;
			}
		}
		failIf(found == null, "该债权不存在");
		failIf(found.optInt("change_status") != 0, "该债权已被购买");
		failIf(found.optString("user_id").equals(buyer.optString("user_id")), "不能购买自己转让的债权");
		return found;
	}

	private static double changeFee(JSONObject transfer) {
		return Repayment.round(transfer.optDouble("change_account") * 0.005);
	}

	private JSONObject changeBuyInfo(Map<String, String> p) throws Exception {
		JSONObject buyer = user(p, "buy_userid");
		JSONObject transfer = transferFor(p, buyer);
		double fee = changeFee(transfer);
		return o("result", "success", "change_account", m(transfer.optDouble("change_account")), "change_fee", m(fee),
				"total_account", m(transfer.optDouble("change_account") + fee), "balance", m(buyer.optDouble("balance")));
	}

	// ---------------------------------------------------------------- income, preview, credit lines, calculator

	private JSONObject income(Map<String, String> p) throws Exception {
		JSONObject loan = loan(req(p, "borrow_nid"));
		double amount = positive(req(p, "account"), "请输入正确的投资金额");
		long start = loan.optLong("borrow_success_time") > 0 ? loan.optLong("borrow_success_time") : now();
		int months = loan.optInt("borrow_period");
		String style = loan.optString("style");
		double[][] rows = Repayment.rows(amount, loan.optDouble("borrow_apr"), months, style);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		JSONArray list = new JSONArray();
		double award = award(loan, amount);
		if (award > 0) {
			list.put(o("date_time", day.format(new java.util.Date(start * 1000)), "type", "奖励", "account", award));
		}
		double lixi = 0;
		for (int i = 0; i < rows.length; i++) {
			lixi += rows[i][1];
			list.put(o("date_time", day.format(new java.util.Date(Repayment.due(start, i, months, style) * 1000)), "type", "利息",
					"account", rows[i][1]));
		}
		return o("result", "success", "lixi", m(lixi), "award", m(award), "list", list);
	}

	private JSONObject preview() throws Exception {
		JSONObject next = null;
		for (JSONObject loan : list("loans")) {
			if ("preview".equals(loan.optString("status_nid")) && loan.optLong("start_time") > now()
					&& (next == null || loan.optLong("start_time") < next.optLong("start_time"))) {
				next = loan;
			}
		}
		failIf(next == null, "暂无预告借款");
		long left = next.optLong("start_time") - now();
		String date = String.format(Locale.US, "还剩%02d天%02d时%02d分", Math.min(left / DAY, 99), left % DAY / 3600, left % 3600 / 60);
		return loanView(next).put("result", "success").put("borrow_date", date);
	}

	private JSONObject amountUser(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String uid = u.getString("user_id");
		JSONObject answer = ok();
		double investments = 0;
		for (JSONObject tender : select("tenders", "user_id", uid)) {
			for (JSONObject row : recovers(tender)) {
				investments += row.getInt("status") == 1 ? 0 : row.getDouble("recover_capital");
			}
		}
		List<JSONObject> types = new ArrayList<JSONObject>(list("amount_types"));
		types.add(o("nid", "worth"));
		for (JSONObject type : types) {
			String nid = type.getString("nid");
			double line = "worth".equals(nid) ? Repayment.round((u.optDouble("balance") + investments) * 0.9) : 0;
			for (JSONObject apply : select("amount_applies", "user_id", uid)) {
				line += nid.equals(apply.optString("amount_type")) && apply.optInt("status") == 1 ? apply.optDouble("account") : 0;
			}
			double used = 0;
			for (JSONObject loan : select("loans", "user_id", uid)) {
				if (!nid.equals(loan.optString("borrow_type"))) {
					continue;
				}
				String state = loan.optString("status_nid");
				if ("first".equals(state) || "invest".equals(state) || "full".equals(state)) {
					used += loan.optDouble("account");
				} else if ("repay".equals(state)) {
					for (JSONObject repay : unpaid(loan)) {
						used += repay.optDouble("repay_capital");
					}
				}
			}
			answer.put("worth".equals(nid) ? "worth" : nid + "_use", m(Math.max(0, line - used)));
		}
		return answer;
	}

	private JSONObject statusList(String kind, Map<String, String> p) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject record : list(kind)) {
			if (matchesStatus(record, p)) {
				items.add(o("nid", record.getString("nid"), "name", record.getString("name")));
			}
		}
		return page(p, items);
	}

	private JSONObject borrowUses(Map<String, String> p) throws Exception {
		failIf(!"borrow_use".equals(req(p, "nid")), "数据不存在");
		return page(p, list("borrow_uses"));
	}

	private JSONObject amountApply(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		JSONObject type = find("amount_types", "nid", req(p, "amount_type"));
		failIf(type == null || type.optInt("status") != 1, "额度类型不存在");
		failIf(find("borrow_uses", "value", req(p, "borrow_use")) == null, "请选择借款用途");
		double amount = positive(req(p, "amount_account"), "请输入正确的申请额度");
		failIf(amount < 100 || amount > 100000, "申请额度须在100元至100000元之间");
		add("amount_applies", o("id", nextId("amount_applies"), "user_id", u.getString("user_id"),
				"amount_type", type.getString("nid"), "borrow_use", p.get("borrow_use"), "amount_account", amount, "account", 0, "status", 0,
				"addtime", now(), "verify_time", 0, "remark", value(p, "remark"), "verify_remark", ""));
		return ok();
	}

	private JSONObject amountApplyList(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject apply : newestFirst(select("amount_applies", "user_id", u.getString("user_id")))) {
			items.add(o("type_name", nameOf("amount_types", "nid", apply.getString("amount_type")), "status", String.valueOf(apply.optInt("status")),
					"amount_account", m(apply.optDouble("amount_account")), "account", m(apply.optDouble("account")),
					"addtime", apply.optLong("addtime"), "verify_time", apply.optLong("verify_time"),
					"remark", apply.optString("remark"), "verify_remark", apply.optString("verify_remark")));
		}
		return page(p, items);
	}

	private JSONObject calculate(Map<String, String> p) throws Exception {
		double account = positive(req(p, "account"), "请输入正确的借款金额");
		double apr = positive(req(p, "lilv"), "请输入正确的年利率");
		double times = positive(req(p, "times"), "请输入正确的借款期限");
		String style = req(p, "style");
		failIf(times != Math.floor(times) || times > 360, "请输入正确的借款期限");
		failIf(find("styles", "nid", style) == null, "请选择还款方式");
		double[][] rows = Repayment.rows(account, apr, (int) times, style);
		double total = 0;
		double remaining = account;
		long start = now();
		JSONArray periods = new JSONArray();
		for (int i = 0; i < rows.length; i++) {
			total += rows[i][0] + rows[i][1];
			remaining -= rows[i][0];
			periods.put(o("repay_time", Repayment.due(start, i, (int) times, style),
					"account_all", Repayment.round(rows[i][0] + rows[i][1]), "account_capital", rows[i][0], "account_interest", rows[i][1],
					"account_other", Repayment.round(remaining)));
		}
		if ("all".equals(p.get("type"))) {
			return o("result", "success", "list", o("repay_month", m(rows[0][0] + rows[0][1]), "month_apr", Repayment.round(apr / 12),
					"account_total", Repayment.round(total)));
		}
		return o("result", "success", "list", periods);
	}

	// ---------------------------------------------------------------- tenders, roam, huoqi, filters

	private JSONObject myTenders(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String type = value(p, "borrow_type");
		String statusType = value(p, "status_type");
		failIf(statusType.length() > 0 && !java.util.Arrays.asList("tender", "recover", "end", "over", "change").contains(statusType), "投资状态不正确");
		long[] range = dateRange(p);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject tender : newestFirst(select("tenders", "user_id", u.getString("user_id")))) {
			JSONObject loan = loan(tender.getString("borrow_nid"));
			List<JSONObject> rows = recovers(tender);
			double all = rows.isEmpty() ? interest(loan, tender.optDouble("account")) : 0;
			double yes = 0;
			double wait = all;
			boolean late = false;
			for (JSONObject row : rows) {
				boolean paid = row.getInt("status") == 1;
				all += row.getDouble("recover_interest");
				yes += row.getDouble("recover_interest_yes");
				wait += paid ? 0 : row.getDouble("recover_interest");
				late |= !paid && row.getLong("late_days") > 0;
			}
			String state;
			String name;
			String loanState = loan.optString("status_nid");
			if (find2("transfers", "tender_id", tender.getString("id"), "change_status", "0") != null) {
				state = "change";
				name = "转让中";
			} else if ("huoqi".equals(loan.optString("borrow_type"))) {
				state = "recover";
				name = "持有中";
			} else if ("invest".equals(loanState) || "full".equals(loanState)) {
				state = "tender";
				name = "invest".equals(loanState) ? "投标中" : "满标待审";
			} else if ("repay_yes".equals(loanState)) {
				state = "end";
				name = "已回收";
			} else {
				state = late ? "over" : "recover";
				name = late ? "逾期中" : "回收中";
			}
			long time = tender.optLong("addtime");
			if ((statusType.length() > 0 && !statusType.equals(state)) || (type.length() > 0 && !type.equals(loan.optString("borrow_type")))
					|| time < range[0] || time >= range[1]) {
				continue;
			}
			items.add(o("id", tender.getString("id"), "borrow_nid", loan.getString("borrow_nid"), "borrow_name", loan.getString("name"),
					"account_tender", m(tender.optDouble("account")), "recover_account_all_interest", m(all),
					"recover_account_all_interest_yes", m(yes), "recover_account_all_interest_wait", m(wait), "status_type_name", name,
					"addtime", time));
		}
		return page(p, items);
	}

	private JSONObject loanTenders(Map<String, String> p) throws Exception {
		JSONObject loan = loan(req(p, "borrow_nid"));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject tender : newestFirst(select("tenders", "borrow_nid", loan.getString("borrow_nid")))) {
			items.add(o("username", userById(tender.getString("user_id")).getString("username"),
					"account", m(tender.optDouble("account")), "addtime", tender.optLong("addtime")));
		}
		return page(p, items);
	}

	private JSONObject roamCount(Map<String, String> p) throws Exception {
		JSONObject u = user(p, "user_id");
		String[] names = { "all", "year", "half", "month" };
		long[] since = { 0, now() - 365 * DAY, now() - 182 * DAY, now() - 30 * DAY };
		JSONObject answer = ok();
		for (int w = 0; w < names.length; w++) {
			double success = 0;
			double interest = 0;
			double recovered = 0;
			double late = 0;
			for (JSONObject loan : select("loans", "user_id", u.getString("user_id"))) {
				if (!"roam".equals(loan.optString("borrow_type"))) {
					continue;
				}
				for (JSONObject tender : select("tenders", "borrow_nid", loan.getString("borrow_nid"))) {
					if (tender.optLong("addtime") >= since[w]) {
						success += tender.optDouble("account");
						interest += interest(loan, tender.optDouble("account"));
					}
					for (JSONObject row : recovers(tender)) {
						boolean yes = row.getInt("status") == 1;
						recovered += yes && row.getLong("recover_yestime") >= since[w] ? row.getDouble("recover_capital") : 0;
						late += !yes && row.getLong("late_days") > 0 && row.getLong("recover_time") >= since[w] ? row.getDouble("recover_capital") : 0;
					}
				}
			}
			answer.put(names[w], o("success_account", m(success), "recover_account", m(recovered), "late_account", m(late),
					"success_interest", m(interest), "late_apr", m(success == 0 ? 0 : late * 100 / success)));
		}
		return answer;
	}

	private JSONObject roamOne(Map<String, String> p) throws Exception {
		JSONObject loan = loan(req(p, "borrow_nid"));
		JSONObject info = loan.optJSONObject("roam_info") == null ? new JSONObject() : loan.optJSONObject("roam_info");
		return o("result", "success", "borrow_account", info.optString("borrow_account"),
				"borrow_account_use", info.optString("borrow_account_use"), "risk", info.optString("risk"));
	}

	private JSONObject filters(String q) throws Exception {
		JSONArray names = db.getJSONObject("filters").getJSONArray(q);
		JSONArray tabs = new JSONArray();
		for (int i = 0; i < names.length(); i++) {
			String nid = names.getString(i);
			JSONArray choices;
			String title;
			if ("borrow_type".equals(nid)) {
				title = "借款类型";
				choices = new JSONArray();
				for (JSONObject type : list("loan_types")) {
					if (type.optInt("status") == 1) {
						choices.put(o("name", type.getString("name"), "value", type.getString("nid")));
					}
				}
			} else {
				JSONObject range = db.getJSONObject("filter_ranges").getJSONObject(nid);
				title = range.getString("name");
				choices = range.getJSONArray("list");
			}
			tabs.put(o("nid", nid, "name", title, "contents", choices));
		}
		return ok().put("list", tabs);
	}

	private JSONObject huoqi(String nid) {
		JSONObject loan = loan(nid);
		failIf(!"huoqi".equals(loan.optString("borrow_type")), "活期产品不存在");
		return loan;
	}

	private JSONObject huoqiIndex() throws Exception {
		for (JSONObject loan : list("loans")) {
			if ("huoqi".equals(loan.optString("borrow_type")) && "invest".equals(loan.optString("status_nid"))) {
				return loanView(loan).put("result", "success");
			}
		}
		throw new Fail("暂无活期产品");
	}

	private JSONObject huoqiOne(Map<String, String> p) throws Exception {
		JSONObject loan = huoqi(req(p, "huoqi_nid"));
		JSONObject view = loanView(loan);
		return view.put("result", "success").put("join_count", view.getInt("tender_times"))
				.put("borrow_guarantee", loan.optString("borrow_guarantee"));
	}

	private JSONObject huoqiLog(Map<String, String> p) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		List<JSONObject> tenders = new ArrayList<JSONObject>();
		for (JSONObject loan : select("loans", "borrow_type", "huoqi")) {
			tenders.addAll(select("tenders", "borrow_nid", loan.getString("borrow_nid")));
		}
		for (JSONObject tender : newestFirst(tenders)) {
			items.add(o("username", mask(userById(tender.getString("user_id")).getString("username"), 2, 2),
					"account", m(tender.optDouble("account")), "jointime", format.format(new java.util.Date(tender.optLong("addtime") * 1000)),
					"addtime", String.valueOf(tender.optLong("addtime"))));
		}
		return page(p, items);
	}

	// ---------------------------------------------------------------- HuiFu escrow stand-in

	private void requireTrust(JSONObject u) {
		failIf(!"success".equals(u.optString("reg_trust")), "您还没完成汇付天下注册！");
	}

	private void checkTender(Map<String, String> p) {
		JSONObject u = user(p, "user_id");
		requireTrust(u);
		JSONObject loan = loan(req(p, "borrow_nid"));
		validateTender(u, loan, positive(req(p, "tender_account"), "请输入正确的投资金额"), value(p, "borrow_password"));
	}

	private void validateTender(JSONObject u, JSONObject loan, double amount, String password) {
		failIf(!"invest".equals(loan.optString("status_nid")), "该借款不在投标中");
		failIf(loan.optString("user_id").equals(u.optString("user_id")), "不能投资自己发布的借款");
		failIf(loan.optString("borrow_password").length() > 0 && !loan.optString("borrow_password").equals(password), "投标密码错误");
		double wait = Repayment.round(loan.optDouble("account") - tendered(loan));
		failIf(amount > wait, "投资金额超过可投金额" + m(wait) + "元");
		failIf(amount < loan.optDouble("tender_account_min") && amount < wait, "最低投资金额为" + m(loan.optDouble("tender_account_min")) + "元");
		JSONObject roam = loan.optJSONObject("roam");
		int share = roam == null ? 0 : roam.optInt("account_min");
		failIf(share > 0 && amount % share != 0, "投资金额须为每份" + share + "元的整数倍");
		failIf(u.optDouble("balance") < amount, "余额不足，请先充值");
	}

	private void checkChangeBuy(Map<String, String> p) {
		JSONObject buyer = user(p, "buy_userid");
		requireTrust(buyer);
		JSONObject transfer = transferFor(p, buyer);
		failIf(buyer.optDouble("balance") < transfer.optDouble("change_account") + changeFee(transfer), "余额不足，请先充值");
	}

	private void checkRecharge(Map<String, String> p) {
		requireTrust(user(p, "user_id"));
		positive(req(p, "money"), "请输入正确的充值金额");
	}

	private void checkCash(Map<String, String> p) {
		JSONObject u = user(p, "user_id");
		requireTrust(u);
		validateCash(u, positive(req(p, "money"), "请输入正确的提现金额"));
	}

	private static void validateCash(JSONObject u, double money) {
		failIf(u.optJSONObject("bank") == null, "请先绑定银行卡");
		failIf(money > u.optDouble("balance"), "可提现余额不足");
	}

	private void checkTrustReg(Map<String, String> p) {
		failIf("success".equals(user(p, "user_id").optString("reg_trust")), "您已开通汇付天下托管账户");
	}

	/** Keeps the escrow order and answers the address of its page. */
	private JSONObject order(String kind, JSONObject u, Map<String, String> p, String field) throws Exception {
		JSONObject params = new JSONObject();
		for (Map.Entry<String, String> entry : p.entrySet()) {
			if (!"sign".equals(entry.getKey())) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		JSONObject order = add("orders", o("id", nextId("orders"), "kind", kind, "user_id", u.getString("user_id"), "params", params,
				"status", "wait", "reason", ""));
		return o("result", "success", "data", o(field, base + "trust/page?order=" + order.getString("id")));
	}

	/** The escrow page: pays only when a test called setPaying(true); then redirects to the return address. */
	private String trustPage(Map<String, String> p) throws Exception {
		checkSign(p);
		JSONObject order = find("orders", "id", req(p, "order"));
		if (order == null) {
			throw new Fail(404, "订单不存在");
		}
		if ("wait".equals(order.optString("status"))) {
			if (!paying) {
				order.put("status", "fail").put("reason", "reg".equals(order.optString("kind")) ? "用户未完成开户"
						: "bindbank".equals(order.optString("kind")) ? "用户未完成绑卡" : "用户未完成支付");
			} else {
				try {
					applyOrder(order);
					order.put("status", "success");
				} catch (Fail fail) {
					order.put("status", "fail").put("reason", fail.getMessage());
				}
			}
		}
		String id = order.getString("id");
		String kind = order.getString("kind");
		boolean done = "success".equals(order.optString("status"));
		String reason = URLEncoder.encode(order.optString("reason"), "UTF-8");
		if ("bindbank".equals(kind)) {
			return base + "bankcard/addCard?order=" + id;
		}
		if (("reg".equals(kind) || "cash".equals(kind)) && !done) {
			return base + "trust/resultresult" + reason;
		}
		return base + (done ? "trust/success" : "trust/error") + "?type=" + kind + "&order=" + id + (done ? "" : "&msg=" + reason);
	}

	private void applyOrder(JSONObject order) throws Exception {
		Map<String, String> p = new TreeMap<String, String>();
		JSONObject params = order.getJSONObject("params");
		for (String key : keys(params)) {
			p.put(key, params.getString(key));
		}
		JSONObject u = userById(order.getString("user_id"));
		String kind = order.getString("kind");
		if ("tender".equals(kind) || "tender_roam".equals(kind)) {
			JSONObject loan = loan(p.get("borrow_nid"));
			double amount = Double.parseDouble(p.get("tender_account"));
			validateTender(u, loan, amount, value(p, "borrow_password"));
			add("tenders", o("id", nextId("tenders"), "borrow_nid", loan.getString("borrow_nid"), "user_id", u.getString("user_id"),
					"account", amount, "addtime", now()));
			if (isShares(loan)) {
				changeBalance(u, -amount, "支出", "投标", "认购[" + loan.getString("name") + "]");
			} else {
				changeBalance(u, -amount, "冻结", "投标冻结", "投标[" + loan.getString("name") + "]冻结");
				u.put("frost", Repayment.round(u.optDouble("frost") + amount));
				if (tendered(loan) >= loan.optDouble("account")) {
					loan.put("status_nid", "full");
				}
			}
		} else if ("change_buy".equals(kind)) {
			JSONObject transfer = transferFor(p, u);
			double price = transfer.optDouble("change_account");
			double total = price + changeFee(transfer);
			failIf(u.optDouble("balance") < total, "余额不足，请先充值");
			JSONObject loan = loan(transfer.getString("borrow_nid"));
			changeBalance(u, -total, "支出", "购买债权", "购买[" + loan.getString("name") + "]债权");
			changeBalance(userById(transfer.getString("user_id")), price, "收入", "债权转让", "转让[" + loan.getString("name") + "]债权");
			find("tenders", "id", transfer.getString("tender_id")).put("user_id", u.getString("user_id"));
			transfer.put("change_status", 1);
		} else if ("recharge".equals(kind)) {
			double money = Double.parseDouble(p.get("money"));
			changeBalance(u, money, "收入", "充值", "汇付天下充值");
			add("recharges", o("id", nextId("recharges"), "user_id", u.getString("user_id"), "money", money, "status", 1, "addtime", now()));
		} else if ("cash".equals(kind)) {
			double money = Double.parseDouble(p.get("money"));
			validateCash(u, money);
			changeBalance(u, -money, "支出", "提现", "提现到" + nameOf("banks", "id", u.getJSONObject("bank").optString("bank")));
			add("cashes", o("id", nextId("cashes"), "user_id", u.getString("user_id"), "account", money, "status", 1, "addtime", now()));
		} else if ("bindbank".equals(kind)) {
			JSONObject old = u.optJSONObject("bank");
			u.put("bank", o("id", old == null ? nextBankId() : old.getString("id"),
					"account", String.format(Locale.US, "6222%015d", u.getLong("user_id") * 1000 + order.getLong("id")),
					"bank", "1"));
		} else if ("reg".equals(kind)) {
			failIf("success".equals(u.optString("reg_trust")), "您已开通汇付天下托管账户");
			u.put("reg_trust", "success").put("trust_id", String.format(Locale.US, "60000600%08d", u.getLong("user_id")));
		}
	}

	/** Changes the balance and writes the fund log ("收入" income, "支出" expense, "冻结" frozen). */
	private void changeBalance(JSONObject u, double delta, String type, String action, String remark) throws JSONException {
		double balance = Repayment.round(u.optDouble("balance") + delta);
		u.put("balance", balance);
		add("logs", o("id", nextId("logs"), "user_id", u.getString("user_id"), "type", type, "action_name", action,
				"money", Repayment.round(Math.abs(delta)), "balance", balance, "remark", remark, "addtime", now()));
	}

	// ---------------------------------------------------------------- helpers

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static JSONObject o(Object... keyValues) throws JSONException {
		JSONObject object = new JSONObject();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			object.put((String) keyValues[i], keyValues[i + 1]);
		}
		return object;
	}

	private static JSONObject ok() throws JSONException {
		return o("result", "success");
	}

	private static JSONArray array(List<JSONObject> items) {
		JSONArray array = new JSONArray();
		for (JSONObject item : items) {
			array.put(item);
		}
		return array;
	}

	/** The live records of a kind. */
	private List<JSONObject> list(String kind) {
		JSONArray array = db.optJSONArray(kind);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.optJSONObject(i));
		}
		return items;
	}

	private List<JSONObject> select(String kind, String field, String value) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject record : list(kind)) {
			if (record.optString(field).equals(value)) {
				items.add(record);
			}
		}
		return items;
	}

	private JSONObject find(String kind, String field, String value) {
		List<JSONObject> found = select(kind, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private JSONObject find2(String kind, String field, String value, String field2, String value2) {
		for (JSONObject record : select(kind, field, value)) {
			if (record.optString(field2).equals(value2)) {
				return record;
			}
		}
		return null;
	}

	private int count(String kind, String field, String value) {
		return select(kind, field, value).size();
	}

	private String nameOf(String kind, String field, String value) {
		JSONObject record = find(kind, field, value);
		return record == null ? "" : record.optString("name");
	}

	private JSONObject add(String kind, JSONObject record) throws JSONException {
		if (db.optJSONArray(kind) == null) {
			db.put(kind, new JSONArray());
		}
		db.getJSONArray(kind).put(record);
		return record;
	}

	private String nextId(String kind) {
		long max = 0;
		for (JSONObject record : list(kind)) {
			max = Math.max(max, record.optLong("users".equals(kind) ? "user_id" : "id"));
		}
		return String.valueOf(max + 1);
	}

	private static List<JSONObject> newestFirst(List<JSONObject> items) {
		sortBy(items, "addtime", true);
		return items;
	}

	private static void sortBy(List<JSONObject> items, final String key, final boolean descending) {
		Collections.sort(items, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int result = Double.compare(a.optDouble(key, 0), b.optDouble(key, 0));
				return descending ? -result : result;
			}
		});
	}

	/** order = NAME_down / NAME_up, pairs = NAME, field, ... */
	private static void sortItems(List<JSONObject> items, String order, String... pairs) {
		if (order.length() == 0) {
			return;
		}
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (order.equals(pairs[i] + "_down") || order.equals(pairs[i] + "_up")) {
				sortBy(items, pairs[i + 1], order.endsWith("_down"));
				return;
			}
		}
		throw new Fail("排序方式不正确");
	}

	/** range "min-max" (either end may be empty); empty = any. */
	private static boolean inRange(String range, double value) {
		if (range == null || range.length() == 0) {
			return true;
		}
		String[] ends = range.split("-", -1);
		try {
			double min = ends[0].length() == 0 ? 0 : Double.parseDouble(ends[0]);
			return (min == 0 ? value >= 0 : value > min) && (ends.length < 2 || ends[1].length() == 0 || value <= Double.parseDouble(ends[1]));
		} catch (NumberFormatException e) {
			throw new Fail("筛选条件不正确");
		}
	}

	/** page (from 1) and epage (size; all when absent) -> list + total_page. */
	private static JSONObject page(Map<String, String> p, List<JSONObject> items) throws JSONException {
		int page = p.containsKey("page") ? (int) positive(p.get("page"), "页码不正确") : 1;
		int size = p.containsKey("epage") ? (int) positive(p.get("epage"), "每页条数不正确") : Math.max(items.size(), 1);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
			list.put(items.get(i));
		}
		return o("result", "success", "list", list, "total_page", (items.size() + size - 1) / size);
	}

	/** [from, to) in Unix seconds from dotime1 / dotime2 (yyyy-MM-dd, both days included). */
	private static long[] dateRange(Map<String, String> p) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		format.setLenient(false);
		try {
			String from = value(p, "dotime1");
			String to = value(p, "dotime2");
			return new long[] { from.length() == 0 ? Long.MIN_VALUE : format.parse(from).getTime() / 1000,
					to.length() == 0 ? Long.MAX_VALUE : format.parse(to).getTime() / 1000 + DAY };
		} catch (ParseException e) {
			throw new Fail("日期格式不正确");
		}
	}

	private static void failIf(boolean condition, String message) {
		if (condition) {
			throw new Fail(message);
		}
	}

	private static boolean matchesStatus(JSONObject record, Map<String, String> p) {
		return !p.containsKey("status") || p.get("status").equals(record.optString("status"));
	}

	private static String req(Map<String, String> p, String key) {
		String value = p.get(key);
		failIf(value == null || value.length() == 0, "缺少参数" + key);
		return value;
	}

	private static String value(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null ? "" : value;
	}

	private static double positive(String text, String message) {
		try {
			double value = Double.parseDouble(text);
			if (value > 0 && !Double.isInfinite(value)) {
				return value;
			}
		} catch (NumberFormatException e) {
			// falls through to the failure
		}
		throw new Fail(message);
	}

	private JSONObject user(Map<String, String> p, String key) {
		String id = p.get(key);
		failIf(id == null || id.length() == 0 || "null".equals(id), "请先登录");
		return userById(id);
	}

	private JSONObject userById(String id) {
		JSONObject user = find("users", "user_id", id);
		failIf(user == null, "用户不存在");
		return user;
	}

	private static void checkPhone(String phone) {
		failIf(!phone.matches("1\\d{10}"), "手机号码格式不正确");
	}

	private static void checkEmail(String email) {
		failIf(!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
	}

	private static void checkPay(JSONObject u, Map<String, String> p) {
		String pay = req(p, "paypassword");
		failIf(u.optString("paypassword").length() == 0, "请先设置支付密码");
		failIf(!pay.equals(u.optString("paypassword")), "支付密码错误");
	}

	/** Makes the code, keeps it and "sends" it; the request asks for it and carries no code of its own. */
	private void keep(Map<String, String> p, String type, String address) {
		failIf(p.containsKey("code") || p.containsKey("contents"), "验证码由服务器生成");
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(type + ":" + address, code);
		message(address, "您的验证码为:" + code);
	}

	private void checkCode(String type, String address, String code) {
		String kept = codes.get(type + ":" + address);
		failIf(kept == null || !kept.equals(code), "验证码错误");
	}

	private void message(String address, String text) {
		messages.add(address + ": " + text);
	}

	static String m(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String mask(String text, int head, int tail) {
		if (text.length() <= head + tail) {
			return text;
		}
		StringBuilder masked = new StringBuilder(text.substring(0, head));
		for (int i = head; i < text.length() - tail; i++) {
			masked.append('*');
		}
		return masked.append(text.substring(text.length() - tail)).toString();
	}

	private String absolute(String address) {
		return address.length() == 0 || address.startsWith("http") ? address : base + address.replaceFirst("^/+", "");
	}

	private String relative(String address) {
		return (address.startsWith(base) ? address.substring(base.length()) : address).replaceFirst("^/+", "");
	}

	private static JSONObject copy(JSONObject record) {
		try {
			return new JSONObject(record.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> keys(JSONObject object) {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = object.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		return keys;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int count; (count = in.read(buffer)) != -1;) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}

	/** Seed keys NAME_days (day offsets) become NAME in Unix seconds. */
	private static void resolveDays(Object node, long now) throws JSONException {
		if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				resolveDays(((JSONArray) node).get(i), now);
			}
		} else if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			for (String key : keys(object)) {
				Object value = object.get(key);
				if (key.endsWith("_days") && value instanceof Number) {
					object.remove(key);
					object.put(key.substring(0, key.length() - 5), now + Math.round(((Number) value).doubleValue() * DAY));
				} else {
					resolveDays(value, now);
				}
			}
		}
	}

	/** "{server}" in seed texts becomes the base URL. */
	private void replaceServer(Object node) throws JSONException {
		if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				Object value = ((JSONArray) node).get(i);
				if (value instanceof String) {
					((JSONArray) node).put(i, ((String) value).replace("{server}", base));
				} else {
					replaceServer(value);
				}
			}
		} else if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			for (String key : keys(object)) {
				Object value = object.get(key);
				if (value instanceof String) {
					object.put(key, ((String) value).replace("{server}", base));
				} else {
					replaceServer(value);
				}
			}
		}
	}
}
