package framework.android.ssl;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the HTTP client for a service address, with connect and read time-outs; https addresses
 * use the platform's trusted certificates. The client is shared by every request, so its connections come
 * from a pool that serves several threads at once.
 */
public class HttpClientFactory {

	private static final int TIMEOUT_MILLIS = 30000;

	public HttpClient create(String url) {
		HttpParams params = new BasicHttpParams();
		// The client allows 30 s to connect and 30 s of silence while reading.
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
		// The pooling manager's default limits, 2 connections per route and 20 in all, cap
		// concurrent requests; the rest wait for a connection.
		return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}
}
