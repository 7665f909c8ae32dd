/*
 * Hibernate entity for a named permission that Spring Security reads through getAuthority.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.springframework.security.core.GrantedAuthority;

/***
 * 权限
 */
@Entity
public class Authority extends AbstractModel implements GrantedAuthority {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String authority;

	/**
	 * No-argument constructor so Hibernate can instantiate loaded rows.
	 */
	protected Authority() {
	}

	public Authority(String name, String authority) {
		this.name = name;
		this.authority = authority;
	}

	@Override
	public String getAuthority() {
		// Returns the authority string, not the name.
		return authority;
	}
}
