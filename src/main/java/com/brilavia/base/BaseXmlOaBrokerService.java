/*
 * Sends a typed request to an HTTP or HTTPS endpoint as XML and turns the XML reply back into a
 * typed result. sendRequest is the entry point: the subclass's convertToXml builds the body,
 * httpPost posts it, and the subclass's extractResult parses the reply. An empty reply, or one
 * starting with "Exception", becomes a CommException before any parsing. Each httpPost call builds
 * and shuts down its own client. Every failure is logged and rethrown as a CommException carrying
 * a user-facing message. The most recent HttpPost is kept in a field and exposed by
 * getHttpRequest.
 */
package com.brilavia.base;

import com.brilavia.tools.log.LogUtil;

import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Locale;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * XML 客户端：把请求转为 XML，通过 http post 发送，并解析返回结果
 */
public abstract class BaseXmlOaBrokerService<T, E> {
	public final static String CLIENT_KEY_PASSWORD = "<client-key-password>";

	private static final String TAG = "BaseXmlOaBrokerService";

	/**
	 * Replaced by every httpPost call, so getHttpRequest returns the request built last, or null
	 * before the first send.
	 */
	private HttpPost httpRequest;

	/**
	 * 发送request
	 */
	protected E sendRequest(T req, String url) throws CommException {

		// 构造成XML
		String requestXML = this.convertToXml(req);
		LogUtil.d(TAG, "request: " + requestXML);

		// post 请求
		String responseXML = this.httpPost(requestXML, url);

		LogUtil.d(TAG, "response: " + responseXML);

		// httpPost returns null for any status other than 200, so a 404 or 500 reply also ends up
		// here as the "empty" error.
		if (responseXML == null || responseXML.equals("")) {
			throw new CommException("接口返回为空");
		} else if (responseXML.startsWith("Exception")) {
			throw new CommException(responseXML);
		}

		// 解析response，返回对象
		return this.extractResult(responseXML);
	}

	/**
	 * http post
	 */
	private String httpPost(String xmlStr, String url) throws CommException {
		// Stays null unless the response status is exactly 200.
		String result = null;

		HttpClient httpClient = null;

		try {
			SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
			// Both limits are 60 000 ms. A connect timeout surfaces as ConnectTimeoutException and
			// a read timeout as SocketTimeoutException, and both are mapped below.
			HttpConnectionParams.setSoTimeout(params, 60 * 1000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			int port = -1;
			try {
				URL myUrl = new URL(url);
				port = myUrl.getPort() == -1 ? myUrl.getDefaultPort() : myUrl.getPort();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// The https scheme's default port is taken from the target URL, while http is fixed at
			// 80.
			schReg.register(new Scheme("https", sf, port));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

			httpClient = new DefaultHttpClient(conMgr, params);

			httpRequest = new HttpPost(url);

			StringEntity reqEntity = new StringEntity(xmlStr, HTTP.UTF_8);
			// 设置类型
			reqEntity.setContentType("text/xml;charset=" + HTTP.UTF_8);
			// Chunked transfer sends the body without a Content-Length header.
			reqEntity.setChunked(true);
			// 设置请求的数据
			httpRequest.setEntity(reqEntity);

			// 发送请求
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			httpResponse.setLocale(Locale.CHINA);

			// 判断是否请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取返回的数据
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ConnectTimeoutException e) {
			// Each catch logs the cause and wraps it. Timeouts get the "try again later" message
			// and every other failure gets the generic network-error message.
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("连接超时，请稍后重新尝试", e);
		} catch (SocketTimeoutException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("连接超时，请稍后重新尝试", e);
		} catch (UnknownHostException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("网络连接错误，请稍候重新尝试", e);
		} catch (SocketException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("网络连接错误，请稍候重新尝试", e);
		} catch (ClientProtocolException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("网络连接错误，请稍候重新尝试", e);
		} catch (SSLPeerUnverifiedException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("网络连接错误，请稍候重新尝试", e);
		} catch (SSLException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("网络连接错误，请稍候重新尝试", e);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			throw new CommException("网络连接错误，请稍候重新尝试", e);
		} finally {
			// httpClient is null only if setup failed before it was created. Shutting down its
			// connection manager closes the connections whether the call succeeded or threw.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Either the response body or null.
		return result;
	}

	// 具体服务类需要实现这些方法
	/**
	 * 把req转化为xmlstr
	 */
	protected abstract String convertToXml(T req);

	/**
	 * 解析xml result
	 */
	protected abstract E extractResult(String xmlResult) throws CommException;

	/**
	 * 获取HttpPost请求
	 * 
	 * @return the httpRequest
	 */
	public HttpPost getHttpRequest() {
		return httpRequest;
	}
}
