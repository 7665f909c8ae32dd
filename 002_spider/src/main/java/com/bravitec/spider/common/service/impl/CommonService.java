/*
 * Service layer over ICommonDao: each method forwards to the DAO unchanged, except the paged
 * listAll, which pairs a count with one page of rows in a Page.
 */
package com.bravitec.spider.common.service.impl;

import com.bravitec.spider.common.Constants;
import com.bravitec.spider.common.dao.ICommonDao;
import com.bravitec.spider.common.model.AbstractModel;
import com.bravitec.spider.common.pagination.Page;
import com.bravitec.spider.common.service.ICommonService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/***
 * 通用服务,AbstractModel.save/update/delete 经由名为 CommonService 的 bean 到达这里
 */
@Service("CommonService")
public class CommonService implements ICommonService {

	@Autowired
	private ICommonDao commonDao;

	/**
	 * Returns the DAO's result, which is the instance passed in.
	 */
	@Override
	public <T extends AbstractModel> T save(T newInstance) {
		return commonDao.save(newInstance);
	}

	@Override
	public <T extends AbstractModel> void saveOrUpdate(T transientInstance) {
		commonDao.saveOrUpdate(transientInstance);
	}

	@Override
	public <T extends AbstractModel> void update(T transientInstance) {
		commonDao.update(transientInstance);
	}

	@Override
	public <T extends AbstractModel> void merge(T transientInstance) {
		commonDao.merge(transientInstance);
	}

	@Override
	public <T extends AbstractModel, PK extends Serializable> void delete(Class<T> clazz, PK id) {
		commonDao.delete(clazz, id);
	}

	@Override
	public <T extends AbstractModel> void deleteObject(T transientInstance) {
		commonDao.deleteObject(transientInstance);
	}

	@Override
	public <T extends AbstractModel, PK extends Serializable> T get(Class<T> clazz, PK id) {
		return commonDao.get(clazz, id);
	}

	@Override
	public <T extends AbstractModel> int countAll(Class<T> clazz) {
		return commonDao.countAll(clazz);
	}

	@Override
	public <T extends AbstractModel> List<T> listAll(Class<T> clazz) {
		return commonDao.listAll(clazz);
	}

	@Override
	public <T extends AbstractModel> Page<T> listAll(Class<T> clazz, int page) {
		return listAll(clazz, page, Constants.DEFAULT_PAGE_SIZE);
	}

	@Override
	public <T extends AbstractModel> Page<T> listAll(Class<T> clazz, int page, int pageSize) {
		// The count and the page are two separate DAO calls, each in its own transaction unless
		// the caller holds one, so a row added between them can make total disagree with items.
		// For 45 rows, page 2 of size 20 gives total 45 and rows 41 to 45.
		return new Page<T>(page, pageSize, commonDao.countAll(clazz), commonDao.listAll(clazz, page, pageSize));
	}
}
