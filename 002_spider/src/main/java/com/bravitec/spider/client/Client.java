package com.bravitec.spider.client;

/***
 * 采集客户端,用于将客户端注册到当前节点机,同时跟服务器进行通讯
 */
public interface Client {

}
