/*
 * Hibernate entity for a named role that holds a set of Authority entities, loaded together with
 * the role.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/***
 * 角色,持有一组权限
 */
@Entity
public class Role extends AbstractModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	/**
	 * Eager with separate selects, so the authorities are present once the role is loaded; no
	 * cascade is declared, so each Authority must be saved before the role.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	private Set<Authority> auths = new HashSet<Authority>();

	protected Role() {
	}

	public Role(String name) {
		this.name = name;
	}

	public Set<Authority> getAuths() {
		return auths;
	}
}
