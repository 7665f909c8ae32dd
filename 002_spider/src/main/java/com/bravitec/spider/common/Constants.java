/*
 * Shared constants: a default page size of 15 for HTTP requests and the "command" key string.
 */
package com.bravitec.spider.common;

/***
*********************************************************************
* 描述：常量类
*********************************************************************
*/
public class Constants
{
    /**
     * http默认请求页大小
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    public static final String COMMAND = "command";
}
