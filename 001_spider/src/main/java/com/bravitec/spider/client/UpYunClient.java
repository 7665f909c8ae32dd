package com.bravitec.spider.client;

import main.java.com.UpYun;

/**
 * UpYun storage client, made by the container from the upyun.* settings.
 */
public class UpYunClient extends UpYun {

	public UpYunClient(String bucketName, String operatorName, String password, String apiDomain) {
		super(bucketName, operatorName, password);
		setApiDomain(apiDomain);
	}

}
