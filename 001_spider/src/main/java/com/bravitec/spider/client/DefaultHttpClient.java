/*
 * Provides the application's shared Apache HTTP client as a container bean. A pooling connection
 * manager lets concurrent requests draw on one pool, and the timeouts are set once after
 * injection.
 */
package com.bravitec.spider.client;

import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * override HttpClient
 */
@Component
public class DefaultHttpClient extends org.apache.http.impl.client.DefaultHttpClient implements InitializingBean{
	
	public DefaultHttpClient() {
		super(new PoolingClientConnectionManager());
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 1000 * 60);
		getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, true);
		getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 1000 * 60);
		// 1000 * 100000L ms is 100,000,000 ms, about 27.8 hours to wait for a pooled connection.
		getParams().setParameter(ClientPNames.CONN_MANAGER_TIMEOUT, 1000 * 100000L);
	}
	
}
