/*
 * Contract for fetching the raw bytes behind a URL, failing with ResourceException.
 */
package com.bravitec.spider.resources;

import com.bravitec.spider.common.Spider4jException;

public interface Resources {

    public byte[] get(String url) throws Spider4jException.ResourceException;
}
