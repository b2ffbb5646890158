// Stands in for the app's backend server (http://203.0.113.17:8080/cctvgz/...) in tests and manual runs: not the real server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 后台服务替身：数据和接口
 * 状态全部在内存里，从seed.json载入；接口回答 {"code", "content", "message"}：0 有数据，101 没有（更多）数据，201 拒绝或出错
 */
class BackendStore {
	private static final int PAGE_SIZE = 10;
	private static final String PREFIX = "/cctvgz/";

	private final File dir;
	private JSONObject data;

	BackendStore(File dir) throws IOException {
		this.dir = dir;
		load();
	}

	/** 载入（或重新载入）种子数据 */
	synchronized void load() throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), "UTF-8"));
	}

	synchronized Reply answer(String path, Map<String, String> p) throws IOException {
		if (path == null || !path.startsWith(PREFIX)) {
			return notFound();
		}
		String api = path.substring(PREFIX.length());
		switch (api) {
		case "client/user/operate/regist.do": return regist(p);
		case "client/user/operate/login.do": return login(p);
		case "client/update/android/checkupdate.do": return checkUpdate(p);
		case "client/update/android/download.do": return file(data.getJSONObject("version").getString("apk"));
		case "client/adv/startadv.do": return startAdv(p);
		case "client/adv/advlist.do": return advs("advs", p);
		case "client/adv/notlist.do": return advs("notices", p);
		case "client/program/mainpl.do": return programs(p);
		case "client/program/detail.do": return programDetail(p);
		case "client/program/enroll.do": return enroll(p);
		case "client/program/programenroll/listinfo.do": return enrollList(p);
		case "client/ticket/apply/mainal.do": return list(data.getJSONArray("tickets"));
		case "client/ticket/apply/detail.do": return ok(data.getJSONObject("tickettip"), "");
		case "client/ticket/apply/vipdetail.do": return vipDetail();
		case "client/ticket/apply/apply.do": return ticketApply(p);
		case "client/ticket/apply/infolist.do": return records("ticketapplies", p.get("phone"), p.get("idcardnumber"), p);
		case "client/order/userrater/apply.do": return orderApply(p);
		case "client/order/userrater/listinfo.do": return records("orders", p.get("phone"), p.get("idnumber"), p);
		case "client/order/userrater/payinfo.do": return payInfo(p);
		case "client/setting/setting.do": return ok(data.getJSONObject("setting"), "");
		case "client/user/operate/prize/goodprize.do": return userText("praises", "好评", p);
		case "client/user/operate/prize/feedback.do": return userText("feedbacks", "意见", p);
		case "client/order/logistic.do": return logistic(p);
		default: return file(api);
		}
	}

	//**************************************用户

	private Reply regist(Map<String, String> p) {
		String idCardNumber = p.get("idcardnumber"), phone = p.get("phone");
		if (isEmpty(idCardNumber) || isEmpty(phone)) {
			return fail("身份证号和手机号不能为空");
		}
		if (userByIdCard(idCardNumber) != null) {
			return fail("该身份证号已注册");
		}
		return ok(userInfo(addUser(idCardNumber, phone)), "注册成功");
	}

	private Reply login(Map<String, String> p) {
		JSONObject user = user(p.get("idcardnumber"), p.get("phone"));
		if (user == null) {
			return fail("身份证号或手机号错误");
		}
		for (String key : new String[] {"bchannelid", "buserid", "devicetype"}) {
			if (!isEmpty(p.get(key))) {
				user.put(key, p.get(key));
			}
		}
		return ok(userInfo(user), "登录成功");
	}

	private JSONObject userInfo(JSONObject user) {
		JSONObject info = new JSONObject(true);
		info.put("id", user.getIntValue("id"));
		info.put("isAudienceRater", user.getBooleanValue("isAudienceRater"));
		return info;
	}

	private JSONObject addUser(String idCardNumber, String phone) {
		JSONObject user = new JSONObject(true);
		user.put("id", nextId("users"));
		user.put("idcardnumber", idCardNumber);
		user.put("phone", phone);
		user.put("isAudienceRater", false);
		data.getJSONArray("users").add(user);
		return user;
	}

	private JSONObject userByIdCard(String idCardNumber) {
		for (JSONObject user : items("users")) {
			if (user.getString("idcardnumber").equalsIgnoreCase(idCardNumber)) {
				return user;
			}
		}
		return null;
	}

	/** 身份证号和手机号都对上的用户，没有则null */
	private JSONObject user(String idCardNumber, String phone) {
		JSONObject user = isEmpty(idCardNumber) ? null : userByIdCard(idCardNumber);
		return user != null && user.getString("phone").equals(phone) ? user : null;
	}

	/**
	 * 报名或申请时：没有账号的填写人得到一个账号（身份证号+手机号），记录归已登录的账号（loginedidcardnumber），否则归填写人
	 */
	private JSONObject owner(Map<String, String> p) {
		JSONObject signer = userByIdCard(p.get("idcardnumber"));
		if (signer == null) {
			signer = addUser(p.get("idcardnumber"), p.get("phone"));
		}
		JSONObject logined = isEmpty(p.get("loginedidcardnumber")) ? null : userByIdCard(p.get("loginedidcardnumber"));
		return logined != null ? logined : signer;
	}

	private Reply userText(String key, String what, Map<String, String> p) {
		JSONObject user = null;
		for (JSONObject u : items("users")) {
			if (u.getString("id").equals(p.get("userid"))) {
				user = u;
			}
		}
		if (user == null) {
			return fail("用户不存在，请先登录");
		}
		if (isEmpty(p.get("content"))) {
			return fail(what + "内容不能为空");
		}
		JSONObject record = new JSONObject(true);
		record.put("userid", user.getIntValue("id"));
		record.put("content", p.get("content"));
		if (!isEmpty(p.get("pdegree"))) {
			record.put("pdegree", p.get("pdegree"));
		}
		record.put("time", now());
		data.getJSONArray(key).add(record);
		return ok("", "提交成功，感谢您的" + what);
	}

	//**************************************版本、广告、设置

	private Reply checkUpdate(Map<String, String> p) {
		String latest = data.getJSONObject("version").getString("latest");
		if (compareVersions(latest, p.get("version")) > 0) {
			return ok("client/update/android/download.do", "发现新版本" + latest);
		}
		return ok("", "当前为最新版本");
	}

	/** 比较点分的版本号，缺的或不是数字的段当作0 */
	static int compareVersions(String a, String b) {
		String[] as = a == null ? new String[0] : a.trim().split("\\.");
		String[] bs = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			int x = i < as.length ? toInt(as[i], 0) : 0;
			int y = i < bs.length ? toInt(bs[i], 0) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private Reply startAdv(Map<String, String> p) {
		JSONObject adv = data.getJSONObject("startadv");
		String lastTime = p.get("lasttime");
		if (!isEmpty(lastTime)) {
			try {
				if (Long.parseLong(lastTime.trim()) >= adv.getLongValue("time")) {
					return none();
				}
			} catch (NumberFormatException ignored) {
				//不是时间，当作没有
			}
		}
		return ok(adv, "");
	}

	private Reply advs(String key, Map<String, String> p) {
		if (isEmpty(p.get("type"))) {
			return fail("缺少类型参数");
		}
		JSONArray result = new JSONArray();
		for (JSONObject adv : items(key)) {
			if (adv.getString("type").equals(p.get("type").trim())) {
				result.add(pick(adv, "url", "picture", "notContent"));
			}
		}
		return list(result);
	}

	//**************************************节目和报名

	private Reply programs(Map<String, String> p) {
		List<Object> result = new ArrayList<Object>();
		for (JSONObject program : items("programs")) {
			result.add(programInfo(program));
		}
		return page(result, p);
	}

	private JSONObject programInfo(JSONObject program) {
		return pick(program, "programid", "programPicPath", "logoPicPath", "state", "time", "address", "audienceRequest");
	}

	private Reply programDetail(Map<String, String> p) {
		for (JSONObject program : items("programs")) {
			if (program.getString("programid").equals(p.get("programid"))) {
				JSONObject result = programInfo(program);
				JSONArray records = new JSONArray();
				for (Object session : program.getJSONArray("sessions")) {
					records.add(pick((JSONObject) session, "programupdateid", "recordtime", "recordaddress", "lat", "lng",
							"contactname", "contactphone", "audiencerequest", "contentimgpath"));
				}
				result.put("records", records);
				return ok(result, "");
			}
		}
		return fail("节目不存在");
	}

	/** 场次所在的节目，没有则null */
	private JSONObject programOf(String programUpdateId) {
		for (JSONObject program : items("programs")) {
			if (session(program, programUpdateId) != null) {
				return program;
			}
		}
		return null;
	}

	private JSONObject session(JSONObject program, String programUpdateId) {
		for (Object session : program.getJSONArray("sessions")) {
			if (((JSONObject) session).getString("programupdateid").equals(programUpdateId)) {
				return (JSONObject) session;
			}
		}
		return null;
	}

	private Reply enroll(Map<String, String> p) {
		String updateId = p.get("programupdateid");
		JSONObject program = isEmpty(updateId) ? null : programOf(updateId);
		if (program == null) {
			return fail("该节目场次不存在");
		}
		JSONObject session = session(program, updateId);
		if (isEmpty(p.get("name")) || isEmpty(p.get("phone")) || isEmpty(p.get("idcardnumber"))) {
			return fail("请填写姓名、手机号和身份证号");
		}
		String key = session.getString("secretkey");
		if (!isEmpty(key) && !key.equals(p.get("secretkey") == null ? "" : p.get("secretkey").trim())) {
			return fail("报名口令不正确");
		}
		for (JSONObject enroll : items("enrolls")) {
			if (enroll.getString("programupdateid").equals(updateId) && enroll.getString("idcardnumber").equalsIgnoreCase(p.get("idcardnumber"))) {
				return fail("该身份证号已报名此场次");
			}
		}
		JSONObject enroll = new JSONObject(true);
		enroll.put("userid", owner(p).getIntValue("id"));
		enroll.put("name", p.get("name"));
		enroll.put("phone", p.get("phone"));
		enroll.put("idcardnumber", p.get("idcardnumber"));
		enroll.put("programupdateid", updateId);
		data.getJSONArray("enrolls").add(enroll);
		return ok("", "报名成功！请于" + session.getString("recordtime") + "携带身份证到" + session.getString("recordaddress")
				+ "参加《" + program.getString("programname") + "》录制，如有疑问请联系" + session.getString("contactname")
				+ "（" + session.getString("contactphone") + "）");
	}

	private Reply enrollList(Map<String, String> p) {
		JSONObject user = user(p.get("idnumber"), p.get("phone"));
		if (user == null) {
			return fail("用户信息不正确");
		}
		List<Object> result = new ArrayList<Object>();
		for (JSONObject enroll : items("enrolls")) {
			if (enroll.getIntValue("userid") == user.getIntValue("id")) {
				JSONObject program = programOf(enroll.getString("programupdateid"));
				JSONObject session = session(program, enroll.getString("programupdateid"));
				JSONObject info = new JSONObject(true);
				info.put("names", enroll.getString("name"));
				info.put("programname", program.getString("programname"));
				info.put("time", session.getString("recordtime"));
				info.putAll(pick(session, "contactname", "contactphone", "recordaddress", "lat", "lng", "audiencerequest"));
				result.add(info);
			}
		}
		Collections.reverse(result);
		return page(result, p);
	}

	//**************************************赠票和VIP订单

	private Reply vipDetail() {
		JSONObject result = new JSONObject(true);
		result.putAll(data.getJSONObject("viptip"));
		result.put("vipprice", data.getDoubleValue("vipprice"));
		return ok(result, "");
	}

	/** 赠票申请和VIP订单共同的字段，缺字段返回null */
	private JSONObject applyRecord(String key, String message, String state, Map<String, String> p) {
		for (String field : new String[] {"name", "phone", "idcardnumber", "address"}) {
			if (isEmpty(p.get(field))) {
				return null;
			}
		}
		JSONObject record = new JSONObject(true);
		record.put("id", nextId(key));
		record.put("userid", owner(p).getIntValue("id"));
		for (String field : new String[] {"name", "phone", "idcardnumber", "address"}) {
			record.put(field, p.get(field));
		}
		record.put("time", now());
		record.put("state", state);
		record.put("message", message);
		data.getJSONArray(key).add(record);
		return record;
	}

	private Reply ticketApply(Map<String, String> p) {
		JSONObject record = applyRecord("ticketapplies", data.getString("ticketname"), "审核中", p);
		if (record == null) {
			return fail("请填写姓名、手机号、身份证号和邮寄地址");
		}
		return ok("", "申请已提交（" + record.getString("message") + "），审核通过后门票将寄到：" + record.getString("address") + "，请留意短信通知");
	}

	private Reply orderApply(Map<String, String> p) {
		JSONObject order = applyRecord("orders", data.getString("vipname"), "待支付", p);
		if (order == null) {
			return fail("请填写姓名、手机号、身份证号和邮寄地址");
		}
		order.put("ordernumber", "GZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", order.getIntValue("id")));
		order.put("price", data.getDoubleValue("vipprice"));
		return ok(order.getString("ordernumber") + "_" + order.getDoubleValue("price"), order.getString("message"));
	}

	/** 用户的赠票申请或订单，新的在前，按Order的字段 */
	private Reply records(String key, String phone, String idCardNumber, Map<String, String> p) {
		JSONObject user = user(idCardNumber, phone);
		if (user == null) {
			return fail("用户信息不正确");
		}
		List<Object> result = new ArrayList<Object>();
		for (JSONObject record : items(key)) {
			if (record.getIntValue("userid") == user.getIntValue("id")) {
				JSONObject order = new JSONObject(true);
				order.put("orderid", record.getIntValue("id"));
				order.putAll(pick(record, "time", "state", "message", "logisticno", "logistictype", "logisticphone", "ismylogistic"));
				result.add(order);
			}
		}
		Collections.reverse(result);
		return page(result, p);
	}

	private Reply payInfo(Map<String, String> p) {
		JSONObject order = null;
		for (JSONObject o : items("orders")) {
			if (o.getString("ordernumber").equals(p.get("ordernumber"))) {
				order = o;
			}
		}
		if (order == null) {
			return fail("订单不存在");
		}
		if (!"待支付".equals(order.getString("state"))) {
			return fail("该订单" + order.getString("state"));
		}
		String price = String.valueOf(order.getDoubleValue("price"));
		if ("1".equals(p.get("paytype"))) {
			JSONObject ali = data.getJSONObject("pay").getJSONObject("alipay");
			// The sign value is read unchanged from the seed data for every order, whereas an
			// Alipay RSA signature covers the signed fields, including out_trade_no and total_fee,
			// and so differs from order to order.
			String info = "partner=\"" + ali.getString("partner") + "\"&seller_id=\"" + ali.getString("seller_id")
					+ "\"&out_trade_no=\"" + order.getString("ordernumber") + "\"&subject=\"" + order.getString("message")
					+ "\"&body=\"" + order.getString("message") + "（" + order.getString("name") + "）\"&total_fee=\"" + price
					+ "\"&notify_url=\"" + ali.getString("notify_url") + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
					+ "&_input_charset=\"utf-8\"&sign=\"" + ali.getString("sign") + "\"&sign_type=\"RSA\"";
			return ok(info, "");
		}
		if ("2".equals(p.get("paytype"))) {
			JSONObject wx = data.getJSONObject("pay").getJSONObject("weixin");
			JSONObject info = new JSONObject(true);
			info.put("appId", wx.getString("appId"));
			info.put("partnerId", wx.getString("partnerId"));
			// The prepay id is built here from the order number, whereas WeChat Pay issues prepay
			// ids from its own unified-order call, and the sign, like Alipay's, comes fixed from
			// the seed data.
			info.put("prepayId", "wx" + order.getString("ordernumber").substring(2));
			info.put("packageValue", "Sign=WXPay");
			info.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
			info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			info.put("sign", wx.getString("sign"));
			return ok(info, "");
		}
		return fail("不支持的支付方式");
	}

	private Reply logistic(Map<String, String> p) throws UnsupportedEncodingException {
		String key = !isEmpty(p.get("orderraterid")) ? "orders" : "ticketapplies";
		String id = !isEmpty(p.get("orderraterid")) ? p.get("orderraterid") : p.get("ticketapplyid");
		for (JSONObject record : items(key)) {
			if (record.getString("id").equals(id)) {
				StringBuilder sb = new StringBuilder("<h1>物流信息</h1>\n");
				sb.append("<p>").append(html(record.getString("message"))).append("：").append(html(record.getString("state"))).append("</p>\n");
				sb.append("<p>收件人：").append(html(record.getString("name"))).append("，").append(html(record.getString("address"))).append("</p>\n");
				if (!isEmpty(record.getString("logistictype"))) {
					sb.append("<p>快递：").append(html(record.getString("logistictype"))).append(" ").append(html(record.getString("logisticno"))).append("</p>\n");
				}
				if (!isEmpty(record.getString("logisticphone"))) {
					sb.append("<p>联系电话：").append(html(record.getString("logisticphone"))).append("</p>\n");
				}
				JSONArray steps = record.getJSONArray("logisticsteps");
				if (steps == null || steps.isEmpty()) {
					sb.append("<p>暂无物流信息</p>\n");
				} else {
					sb.append("<ul>\n");
					for (Object step : steps) {
						sb.append("<li>").append(html(String.valueOf(step))).append("</li>\n");
					}
					sb.append("</ul>\n");
				}
				return page(200, "物流信息", sb.toString());
			}
		}
		return page(404, "404", "<h1>404</h1>\n<p>没有找到该记录的物流信息</p>\n");
	}

	//**************************************文件

	/** files/下的文件，没有则404 */
	private Reply file(String name) throws IOException {
		File root = new File(dir, "files").getCanonicalFile();
		File file = new File(root, name).getCanonicalFile();
		if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
			return notFound();
		}
		String type = "application/octet-stream";
		if (name.endsWith(".png")) {
			type = "image/png";
		} else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			type = "image/jpeg";
		} else if (name.endsWith(".html") || name.endsWith(".htm")) {
			type = "text/html; charset=utf-8";
		} else if (name.endsWith(".apk")) {
			type = "application/vnd.android.package-archive";
		}
		return new Reply(200, type, Files.readAllBytes(file.toPath()));
	}

	private Reply notFound() throws UnsupportedEncodingException {
		return page(404, "404", "<h1>404</h1>\n<p>页面不存在</p>\n");
	}

	//**************************************工具

	static class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static Reply json(int code, Object content, String message) {
		JSONObject result = new JSONObject(true);
		result.put("code", code);
		result.put("content", content);
		result.put("message", message);
		try {
			return new Reply(200, "application/json; charset=utf-8", result.toJSONString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply ok(Object content, String message) {
		return json(0, content, message);
	}

	private static Reply none() {
		return json(101, "", "没有更多数据了");
	}

	private static Reply fail(String message) {
		return json(201, "", message);
	}

	private static Reply list(JSONArray items) {
		return items == null || items.isEmpty() ? none() : ok(items, "");
	}

	/** 第page页（从1开始，每页10条），超出或没有数据返回101 */
	private static Reply page(List<Object> items, Map<String, String> p) {
		int page = toInt(p.get("page"), 1);
		int from = (page - 1) * PAGE_SIZE;
		if (page < 1 || from >= items.size()) {
			return none();
		}
		return ok(new JSONArray(items.subList(from, Math.min(from + PAGE_SIZE, items.size()))), "");
	}

	private static Reply page(int status, String title, String body) throws UnsupportedEncodingException {
		String html = "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n" + body + "</body>\n</html>\n";
		return new Reply(status, "text/html; charset=utf-8", html.getBytes("UTF-8"));
	}

	private List<JSONObject> items(String key) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (Object item : data.getJSONArray(key)) {
			result.add((JSONObject) item);
		}
		return result;
	}

	private int nextId(String key) {
		int max = 0;
		for (JSONObject item : items(key)) {
			max = Math.max(max, item.getIntValue("id"));
		}
		return max + 1;
	}

	/** 复制指定的字段，没有的字段不复制 */
	private static JSONObject pick(JSONObject source, String... keys) {
		JSONObject result = new JSONObject(true);
		for (String key : keys) {
			if (source.get(key) != null) {
				result.put(key, source.get(key));
			}
		}
		return result;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int toInt(String s, int defValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	private static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
