/*
 * Holds one page of results with the total count; the constructor stores the values as given and
 * checks none of them against the others.
 */
package com.bravitec.spider.common.pagination;

import java.util.List;

/***
 * 一页数据: 页号(从0开始)、页大小、总数及本页条目
 */
public class Page<E> {

	private final int pageNo;

	private final int pageSize;

	private final int total;

	private final List<E> items;

	public Page(int pageNo, int pageSize, int total, List<E> items) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.total = total;
		this.items = items;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotal() {
		return total;
	}

	public List<E> getItems() {
		return items;
	}
}
