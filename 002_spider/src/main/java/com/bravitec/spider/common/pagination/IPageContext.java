package com.bravitec.spider.common.pagination;

/**
 *********************************************************************
 * 描述：页面上下文
 *********************************************************************
 */
public interface IPageContext<E> {
	/***
	 * 默认的请求页大小
	 */
	int DEFAULT_PAGE_SIZE = 15;

	/***
	 * 获取页的总数
	 * @return
	 */
	public int getPageCount();

	/***
	 * 获取指定页
	 * @param pageNo
	 * @return
	 */
	public Page<E> getPage(int pageNo);

	/***
	 * 获取当前页大小
	 * @return
	 */
	public int getPageSize();

	/***
	 * 获取整个分页列表的总大小
	 * @return
	 */
	public int getTotal();
}
