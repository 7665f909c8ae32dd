/*
 * Finds a Role by name with an HQL query built from the entity's simple class name.
 */
package com.bravitec.spider.core.dao.hibernate;

import com.bravitec.spider.common.dao.hibernate4.BaseHibernateDao;
import com.bravitec.spider.core.dao.RoleDao;
import com.bravitec.spider.core.entity.Role;

import org.springframework.stereotype.Repository;

@Repository
public class RoleHiberanteDao extends BaseHibernateDao<Role, Long> implements RoleDao {

	@Override
	public Role findByName(String name) {
		String hql="from "+Role.class.getSimpleName()+" where name=:name";
		// uniqueResult returns null when no role matches and throws when more than one role has
		// the name.
		return (Role) getSession().createQuery(hql).setParameter("name", name).uniqueResult();
	}

}
