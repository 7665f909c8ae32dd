/*
 * Generic persistence contract for one entity type M keyed by PK, both Serializable: saving,
 * updating, merging, deleting by key or by instance, lookup, counting, full and paged listing,
 * existence checks, flush and clear. Here save returns the key, and paged queries return plain
 * lists rather than pages.
 */
package com.bravitec.spider.common.dao;

import java.io.Serializable;
import java.util.List;

/***
*********************************************************************
* 描述：基础的Dao层接口
*********************************************************************
*/
public abstract interface IBaseDao<M extends Serializable, PK extends Serializable> {
	public PK save(M newInstance);

	public void saveOrUpdate(M transientInstance);

	public void update(M transientInstance);

	public void merge(M transientInstance);

	public void delete(PK id);

	public void deleteObject(M transientInstance);

	public M get(PK id);

	public int countAll();

	public List<M> listAll();

	public List<M> listAll(int page, int pageSize);

	public List<M> pre(PK id, int page, int pageSize);

	public List<M> next(PK id, int page, int pageSize);

	public boolean exists(PK id);

	public void flush();

	public void clear();
}
