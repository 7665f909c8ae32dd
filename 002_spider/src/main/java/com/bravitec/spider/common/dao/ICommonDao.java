/*
 * Persistence contract that is not bound to one entity. Each method is generic over any
 * AbstractModel subtype. Calls with no instance to infer the type from (delete, get, count, list)
 * take its Class object instead. save hands back the instance type. Listing comes in three forms:
 * everything, by page, and by page and size.
 */
package com.bravitec.spider.common.dao;

import com.bravitec.spider.common.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

/***
 * 一个通用的dao提供接口
 */
public abstract interface ICommonDao {
	public <T extends AbstractModel> T save(T newInstance);

	public <T extends AbstractModel> void saveOrUpdate(T transientInstance);

	public <T extends AbstractModel> void update(T transientInstance);

	public <T extends AbstractModel> void merge(T transientInstance);

	public <T extends AbstractModel, PK extends Serializable> void delete(
			Class<T> clazz, PK id);

	public <T extends AbstractModel> void deleteObject(T transientInstance);

	public <T extends AbstractModel, PK extends Serializable> T get(
			Class<T> clazz, PK id);

	public <T extends AbstractModel> int countAll(Class<T> clazz);

	public <T extends AbstractModel> List<T> listAll(Class<T> clazz);

	public <T extends AbstractModel> List<T> listAll(Class<T> clazz, int page);

	public <T extends AbstractModel> List<T> listAll(Class<T> clazz, int page,
			int pageSize);
}
