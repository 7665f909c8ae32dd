/*
 * Hibernate entity for one feed item waiting to be processed: its link, title, description and
 * source feed, plus a Flag stored by constant name.
 */
package com.bravitec.spider.core.entity;

import com.bravitec.spider.common.model.AbstractModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/***
 * Rss条目队列,一个链接一条
 */
@Entity
public class RssQueue extends AbstractModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Three states, stored by name, so renaming a constant breaks rows that already hold it.
	 */
	public enum Flag {
		Pending, Execution, Finish
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Enumerated(EnumType.STRING)
	private Flag flag;

	/**
	 * Unique, so queuing the same link twice fails at the database; 700 characters is the column
	 * cap.
	 */
	@Column(unique = true, length = 700)
	private String link;

	@Column(length = 1000)
	private String title;

	@Lob
	private String description;

	/**
	 * The owning Source; JPA loads many-to-one references eagerly by default.
	 */
	@ManyToOne
	private Source source;

	/**
	 * No setter exists, so the value is the time the item object was built.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date gmtModified = new Date();

	public Long getId() {
		return id;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}
}
