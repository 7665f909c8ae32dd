package com.bravitec.spider.core.dao;

import com.bravitec.spider.common.dao.IBaseDao;
import com.bravitec.spider.core.entity.Role;

/***
 * 操作权限角色
 */
public interface RoleDao  extends IBaseDao<Role, Long> {
	/**
	 * 按名称查找角色（超级用户）
	 * 
	 * @param name
	 * @return
	 */
	Role findByName(String name);

}
