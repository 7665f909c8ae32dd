/*
 * Service-layer contract for one entity type M keyed by PK that mirrors IBaseDao. The differences
 * are that save returns the entity rather than its key and paged listing returns Page objects
 * instead of lists. pre and next each have two forms: one with an explicit page number, one with
 * only the id and page size.
 */
package com.bravitec.spider.common.service;

import com.bravitec.spider.common.pagination.Page;

import java.io.Serializable;
import java.util.List;

/***
*********************************************************************
* 描述：通用服务服务层提供接口
*********************************************************************
*/
public abstract interface IBaseService<M extends Serializable,	PK extends Serializable> {
	public M save(M newInstance);

	public void saveOrUpdate(M transientInstance);

	public void update(M transientInstance);

	public void merge(M transientInstance);

	public void delete(PK id);

	public void deleteObject(M transientInstance);

	public M get(PK id);

	public int countAll();

	public List<M> listAll();

	public Page<M> listAll(int page);

	public Page<M> listAll(int page, int pageSize);

	public Page<M> pre(PK id, int page, int pageSize);

	public Page<M> next(PK id, int page, int pageSize);

	public Page<M> pre(PK id, int pageSize);

	public Page<M> next(PK id, int pageSize);
}
