/*
 * Hibernate entity for a topic category with a unique name, a use flag stored by constant name and
 * a timestamp set when the object is built.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;
import com.bravitec.spider.core.constant.UseFlag;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/***
 * 话题分类
 */
@Entity
public class Category extends AbstractModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Unique, so saving a second category with the same name fails at the database.
	 */
	@Column(unique = true)
	private String name;

	@Enumerated(EnumType.STRING)
	private UseFlag useFlag;

	@Temporal(TemporalType.TIMESTAMP)
	private Date gmtModified = new Date();

	protected Category() {
	}

	public Category(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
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
}
