/*
 * Hibernate entity for a named channel that owns a set of child channels; saving, updating or
 * deleting a channel cascades to its children.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;
import com.bravitec.spider.core.constant.UseFlag;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/***
 * 专栏,子专栏随父专栏保存
 */
@Entity
public class Channel extends AbstractModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Unique, so two channels cannot share a name.
	 */
	@Column(unique = true)
	private String name;

	@Enumerated(EnumType.STRING)
	private UseFlag useFlag;

	@Temporal(TemporalType.TIMESTAMP)
	private Date gmtModified = new Date();

	/**
	 * Children are linked by a parent_id column in the channel table; each load fetches them
	 * eagerly with separate selects, level by level down the whole tree.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinColumn(name = "parent_id")
	private Set<Channel> children = new HashSet<Channel>();

	protected Channel() {
	}

	public Channel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UseFlag getUseFlag() {
		return useFlag;
	}

	public void setUseFlag(UseFlag useFlag) {
		this.useFlag = useFlag;
	}

	/**
	 * Returns the live set, so adding a channel to it and saving the parent also saves the new
	 * child through the cascade.
	 */
	public Set<Channel> getChildren() {
		return children;
	}
}
