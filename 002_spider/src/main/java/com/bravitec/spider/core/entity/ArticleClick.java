/*
 * Hibernate entity that declares only a database-generated id.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/***
 * 文章点击量
 */
@Entity
public class ArticleClick extends AbstractModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	public Long getId() {
		return id;
	}

}
