/*
 * Drives a small BaseXmlOaBrokerService subclass against an in-process HttpServer on a loopback
 * port, checking how requests are posted and how replies turn into results or CommExceptions. The
 * handler stores each request's Content-Type and body in fields the tests then read, and picks its
 * reply by path. The cases are a normal XML reply, an empty body, a reply starting with Exception,
 * a closed port and an https URL with no server.
 */
package com.brilavia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class BaseXmlOaBrokerServiceTest {
	private HttpServer server;
	private String received;
	private String contentType;

	/** Asks for an order's state: the request and the reply are both XML. */
	static class OrderStateService extends BaseXmlOaBrokerService<String, String> {
		/**
		 * sendRequest posts the XML from convertToXml and passes the reply to extractResult, as
		 * the first test shows by the body received and the value returned.
		 */
		String query(String orderId, String url) throws CommException {
			return sendRequest(orderId, url);
		}

		@Override
		protected String convertToXml(String orderId) {
			return "<order><id>" + orderId + "</id></order>";
		}

		@Override
		protected String extractResult(String xml) {
			// Both .* match the rest of a one-line reply, leaving group 1: the /state reply gives
			// 已发货; a reply without state tags comes back unchanged.
			return xml.replaceAll(".*<state>(.*)</state>.*", "$1");
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				received = body.toString("UTF-8");
				String path = exchange.getRequestURI().getPath();
				byte[] reply = (path.equals("/state") ? "<reply><state>已发货</state></reply>"
						: path.equals("/fault") ? "Exception: order unknown" : "").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
				// A length of -1 means no body, so /empty and any other unknown path answer 200
				// with nothing.
				exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Runs a query that must fail and returns its CommException; fail throws, so the return after
	 * it is never reached.
	 */
	private static CommException failure(String url) {
		try {
			new OrderStateService().query("A17", url);
		} catch (CommException e) {
			return e;
		}
		fail("no CommException for " + url);
		return null;
	}

	@Test
	public void postsTheRequestAsXmlAndExtractsTheReply() throws Exception {
		assertEquals("已发货", new OrderStateService().query("A17", url("/state")));
		assertEquals("<order><id>A17</id></order>", received);
		assertTrue(contentType, contentType.startsWith("text/xml"));
	}

	@Test
	public void emptyOrExceptionRepliesAndUnreachableServersFail() throws Exception {
		assertEquals("接口返回为空", failure(url("/empty")).getMessage());
		assertEquals("Exception: order unknown", failure(url("/fault")).getMessage());

		// Binding and freeing a loopback port gives one that is most likely closed when the
		// request runs.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int closedPort = free.getLocalPort();
		free.close();
		CommException unreachable = failure("http://127.0.0.1:" + closedPort + "/state");
		assertEquals("网络连接错误，请稍候重新尝试", unreachable.getMessage());

		// No port means the https default, where nothing listens here; only the cause's type is
		// checked.
		CommException noPort = failure("https://127.0.0.1/state");
		assertTrue(String.valueOf(noPort.getCause()), noPort.getCause() instanceof IOException);
	}
}
