/*
 * Remembers elements approximately through a Guava Bloom filter built from the expected element
 * count and the false-positive rate. contains may answer true for an element never added, but
 * never false for one that was added. clear throws the old filter away and starts a fresh, empty
 * one.
 */
package com.bravitec.spider.storage;

import com.google.common.hash.Funnel;
import com.google.common.hash.PrimitiveSink;

import java.nio.charset.StandardCharsets;

/***
 * 布隆过滤器,可多线程使用; clear 之后重新开始
 */
public class BloomFilter<E> {

	private final double falsePositiveProbability;

	private final int expectedElements;

	/**
	 * volatile, so threads calling add or contains see the filter that clear swapped in.
	 */
	private volatile com.google.common.hash.BloomFilter<E> filter;

	public BloomFilter(double falsePositiveProbability, int expectedElements) {
		this.falsePositiveProbability = falsePositiveProbability;
		this.expectedElements = expectedElements;
		clear();
	}

	public void add(E element) {
		filter.put(element);
	}

	public boolean contains(E element) {
		return filter.mightContain(element);
	}

	public void clear() {
		filter = com.google.common.hash.BloomFilter.create(new Funnel<E>() {
			private static final long serialVersionUID = 1L;

			@Override
			public void funnel(E from, PrimitiveSink into) {
				// Elements are hashed by their String.valueOf text, so two elements with equal
				// text count as the same element, and null is hashed as the text "null".
				into.putString(String.valueOf(from), StandardCharsets.UTF_8);
			}
		}, expectedElements, falsePositiveProbability);
	}
}
