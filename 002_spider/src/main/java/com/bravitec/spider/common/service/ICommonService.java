/*
 * Service counterpart of ICommonDao, generic per call over AbstractModel subtypes, with the Class
 * object naming the type wherever no instance is passed. The two paged listAll forms return Page
 * results, while the full listAll stays a List. AbstractModel's save, delete and update delegate
 * to a bean of this type named CommonService.
 */
package com.bravitec.spider.common.service;

import com.bravitec.spider.common.model.AbstractModel;
import com.bravitec.spider.common.pagination.Page;

import java.io.Serializable;
import java.util.List;

/***
 * 一个通用的服务提供接口
 */
public abstract interface ICommonService {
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

	public <T extends AbstractModel> Page<T> listAll(Class<T> clazz, int page);

	public <T extends AbstractModel> Page<T> listAll(Class<T> clazz, int page,
			int pageSize);
}
