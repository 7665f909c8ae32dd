/*
 * Pulls parts out of a URL by plain string search on "//" and "/", without parsing it; both
 * methods return "" when there is no "//".
 */
package com.bravitec.spider.utils;

public class UrlUtils {
	/**
	 * 根据链接取出链接中的主机地址
	 */
	public static final String getUrlHost(String url){
		String urlHost = "";
		int index = url.indexOf("//");
		if(index==-1){
			return "";
		}
		int to = url.indexOf("/", index+2);
		if(to==-1){
			urlHost = url.substring(index+"//".length());
		}else{
			urlHost = url.substring(index+"//".length(), to);
		}
		if(urlHost.endsWith("/")){
			urlHost = urlHost.substring(0, urlHost.lastIndexOf("/"));
		}
		return urlHost;
	}
	/**
	 * 根据链接取出当前目录地址（去掉最后一个“/”及其后的部分）
	 */
	public static final String getCurrentUrlHost(String url){
		int index = url.indexOf("//");
		if(index==-1){
			return "";
		}
		int to = url.lastIndexOf("/");
		// no path after the host: the address itself
		return to < index + 2 ? url : url.substring(0, to);
	}

}
