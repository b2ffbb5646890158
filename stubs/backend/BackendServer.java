// Stands in for the app's backend server (http://203.0.113.17:8080/cctvgz/...) in tests and manual runs: not the real server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台服务替身：HTTP部分
 * 绑定127.0.0.1的空闲端口，app经由代理设置(http.proxyHost/http.proxyPort)访问，收到的是代理形式的请求，只按路径分发
 * 种子数据和文件在系统属性backend.dir指定的目录（默认stubs/backend）
 */
public class BackendServer {
	private static HttpServer server;
	private static ExecutorService executor;
	private static BackendStore store;

	/**
	 * 启动服务（只启动一次），载入种子数据
	 * @return 端口
	 */
	public static synchronized int start() {
		if (server == null) {
			try {
				store = new BackendStore(new File(System.getProperty("backend.dir", "stubs/backend")));
				// Binds a free port on the loopback address, not the fixed remote host and port
				// 8080 named in the file header; the app still reaches it because Host sets
				// http.proxyHost and http.proxyPort to this port, so requests arrive in proxy form
				// and only their path is used for dispatch.
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException("后台服务启动失败", e);
			}
			executor = Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "backend-stub");
					thread.setDaemon(true);
					return thread;
				}
			});
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange);
				}
			});
			server.setExecutor(executor);
			server.start();
		}
		return server.getAddress().getPort();
	}

	/**
	 * 回到种子数据状态，丢弃用户提交的所有数据
	 */
	public static synchronized void reset() {
		if (store != null) {
			try {
				store.load();
			} catch (IOException e) {
				throw new IllegalStateException("种子数据读取失败", e);
			}
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
			executor = null;
			store = null;
		}
	}

	public static void main(String[] args) {
		System.out.println(start());
	}

	private static void answer(HttpExchange exchange) throws IOException {
		BackendStore.Reply reply;
		try {
			Map<String, String> params = new HashMap<String, String>();
			putParams(params, exchange.getRequestURI().getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.contains("x-www-form-urlencoded")) {
				putParams(params, new String(readAll(exchange.getRequestBody()), "UTF-8"));
			}
			reply = store.answer(exchange.getRequestURI().getPath(), params);
		} catch (Exception e) {
			reply = new BackendStore.Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
		}
		try {
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	/** 解析 a=1&b=2 形式的参数（UTF-8），后来的同名参数覆盖先前的 */
	private static void putParams(Map<String, String> params, String query) throws UnsupportedEncodingException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (!key.isEmpty()) {
				params.put(key, value);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
