/*
 * Stand-in for the shop's server, https://www.shop.example, which can't be had here. It answers
 * GET /api/NAME.asp, whatever the query, with the file NAME.json kept beside this source (or in
 * the folder given), and 404 for any other path. The app reaches it as its HTTPS proxy: each
 * CONNECT is answered here, with TLS under the self-signed certificate for www.shop.example in
 * stubs/shop/shop.p12 (password "shopstub"), which the app's JVM must trust:
 *   java -cp target/classes shop.ShopServer [port] [folder]
 * then run the app with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>
 * -Djavax.net.ssl.trustStore=stubs/shop/shop.p12 -Djavax.net.ssl.trustStorePassword=shopstub.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class ShopServer implements HttpHandler {
	private static final File KEY_STORE = new File("stubs/shop/shop.p12");
	private static final char[] PASSWORD = "shopstub".toCharArray();

	private final File folder;

	private ShopServer(File folder) {
		this.folder = folder;
	}

	/** TLS that presents and trusts the stand-in's certificate. */
	public static SSLContext tls() throws IOException {
		try (InputStream in = new FileInputStream(KEY_STORE)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, PASSWORD);
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, PASSWORD);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Starts the proxy on 127.0.0.1; port 0 takes a free one (see getLocalPort()). Closing it
	 * stops the server too.
	 */
	public static ServerSocket start(int port, File folder) throws IOException {
		final InetAddress loopback = InetAddress.getLoopbackAddress();
		final HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/", new ShopServer(folder));
		server.start();
		final SSLContext tls = tls();
		final ServerSocket proxy = new ServerSocket(port, 50, loopback);
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket client = proxy.accept();
						daemon(new Runnable() {
							public void run() {
								tunnel(client, tls, new InetSocketAddress(loopback, server.getAddress().getPort()));
							}
						});
					}
				} catch (IOException closed) {
					server.stop(0);
				}
			}
		});
		return proxy;
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "shop-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers one CONNECT, then carries the decrypted requests to the server and back. */
	private static void tunnel(Socket client, SSLContext tls, InetSocketAddress server) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1;) {
				head.append((char) c);
			}
			if (!head.toString().startsWith("CONNECT ")) {
				client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
				client.close();
				return;
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			final SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
			secure.setUseClientMode(false);
			final Socket plain = new Socket(server.getAddress(), server.getPort());
			daemon(new Runnable() {
				public void run() {
					copy(secure, plain);
				}
			});
			copy(plain, secure);
		} catch (IOException e) {
			System.out.println("tunnel: " + e);
		}
	}

	/** Copies until either side ends, then closes both. */
	private static void copy(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException ended) {
			// the other side closed
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = null;
		if ("GET".equals(exchange.getRequestMethod()) && path.matches("/api/\\w+\\.asp")) {
			file = new File(folder, path.substring(5, path.length() - 4) + ".json");
		}
		boolean found = file != null && file.isFile();
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (found ? 200 : 404));
		if (!found) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		File folder = new File(args.length > 1 ? args[1] : "stubs/shop");
		start(port, folder);
		System.out.println("shop stand-in on 127.0.0.1:" + port + ", serving " + folder);
	}
}
