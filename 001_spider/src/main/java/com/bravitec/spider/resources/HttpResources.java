/*
 * Downloads a URL's body as bytes with an injected Apache HttpClient, normalising the URL first
 * and retrying up to five times. A 200 response returns the bytes at once; other status codes and
 * exceptions are logged and the same request is tried again, and after the last try a
 * ResourceException is thrown. The nested HttpClient class builds a pooled client with fixed
 * timeouts.
 */
package com.bravitec.spider.resources;

import com.bravitec.spider.common.Spider4jException;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HttpResources implements Resources {

    private static final Logger logger = LoggerFactory.getLogger(HttpResources.class);

    @Autowired
    private DefaultHttpClient   defaultHttpClient;

    protected final static int  RETRY_COUNT = 5;

    @Override
    public byte[] get(String url) throws Spider4jException.ResourceException {

        url = checkStartWithHttp(url);

        HttpGet get = new HttpGet(url);

        InputStream contentStream = null;
        int retryCount = 0;
        try {
            // Post-increment makes the test see 0 to 4, so there are exactly five attempts; the
            // same HttpGet is reused for each.
            while (retryCount++ < RETRY_COUNT) {
                try {
                    HttpResponse response = defaultHttpClient.execute(get);
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == 200) {
                        contentStream = response.getEntity().getContent();
                        // Returning here still runs finally, which closes the stream and releases
                        // the connection.
                        return IOUtils.toByteArray(contentStream);
                    }
                    else {
                        // Hands the connection back to the pool before the next attempt.
                        EntityUtils.consumeQuietly(response.getEntity());
                        logger.warn("download resource {} failed,Http Code:{},waitting to retry@{}", url,
                                statusCode, retryCount);
                    }

                    // Pauses 0 to 99 ms only after a non-200 reply; an exception skips this sleep
                    // and retries at once.
                    Thread.sleep(RandomUtils.nextInt(100));
                }
                catch (Exception ex) {
                    logger.error("download {} failed,waitting to retry@{},Cause:{}", url, retryCount, ex.getMessage());
                }
            }
        }
        catch (Exception ex) {

            if (retryCount >= RETRY_COUNT) {
                throw new Spider4jException.ResourceException(String.format("download %s failed", url), ex);
            }
            else {
                logger.error("download {} failed", url, ex);
            }
        }
        finally {
            if (contentStream != null) {
                IOUtils.closeQuietly(contentStream);
            }

            get.releaseConnection();
        }

        // Reached when all five attempts end without a 200.
        throw new Spider4jException.ResourceException(String.format("download %s failed", url));
    }

    protected String checkStartWithHttp(String imgUrl) {

        if (!imgUrl.contains("://")) {
            imgUrl = String.format("http://%s", imgUrl).trim();
        }

        if (imgUrl.contains(" ")) {
            imgUrl = imgUrl.replace(" ", "%20");
        }

        return imgUrl;
    }

    final static class HttpClient extends DefaultHttpClient {

        /**
         * Connections come from a pool, so one client can serve several requests; socket reads and
         * connecting time out after 60 s, and the wait for a pooled connection is 100000000 ms.
         */
        public HttpClient() {
            super(new PoolingClientConnectionManager());
            init();
        }

        public void init() {
            this.getParams().setParameter("http.socket.timeout", 60000);
            this.getParams().setParameter("http.protocol.handle-redirects", true);
            this.getParams().setParameter("http.connection.timeout", 60000);
            this.getParams().setParameter("http.connection-manager.timeout", 100000000L);
        }
    }

}
