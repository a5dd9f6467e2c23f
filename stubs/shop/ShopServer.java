/*
 * Stand-in for the shop's server, http://www.shop.example, which can't be had here. It answers
 * GET /api/NAME.asp, whatever the query, with the file NAME.json kept beside this source (or in
 * the folder given), and 404 for any other path. The app reaches it as its HTTP proxy:
 *   java -cp target/classes shop.ShopServer [port] [folder]
 * then run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ShopServer implements HttpHandler {
	private final File folder;

	private ShopServer(File folder) {
		this.folder = folder;
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one (see getAddress().getPort()). */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new ShopServer(folder));
		server.start();
		return server;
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
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/shop");
		start(port, folder);
		System.out.println("shop stand-in on 127.0.0.1:" + port + ", serving " + folder);
	}
}
