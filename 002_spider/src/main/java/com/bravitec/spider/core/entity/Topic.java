/*
 * Hibernate entity for a topic with a unique name, descriptions, an owning User and Category, and
 * a use flag; apart from id and name, its fields are written through setters only.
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
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/***
 * 话题,属于一个分类
 */
@Entity
public class Topic extends AbstractModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Unique, so a second topic with the same name fails on insert.
	 */
	@Column(unique = true)
	private String name;

	@Column(length = 1000)
	private String imgDescription;

	@Column(length = 1000)
	private String description;

	/**
	 * This reference and category are many-to-one with no cascade declared, so both targets must
	 * already be saved.
	 */
	@ManyToOne
	private User user;

	/**
	 * Stored by the constant's name.
	 */
	@Enumerated(EnumType.STRING)
	private UseFlag useFlag;

	@ManyToOne
	private Category category;

	/**
	 * Holds the time of construction; there is no setter.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date gmtModified = new Date();

	/**
	 * No-argument constructor for Hibernate.
	 */
	protected Topic() {
	}

	public Topic(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setImgDescription(String imgDescription) {
		this.imgDescription = imgDescription;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUseFlag(UseFlag useFlag) {
		this.useFlag = useFlag;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
}
