/*
 * Use states stored as ints: Delete is -1 and Used is 0.
 */
package com.bravitec.spider.core.constant;

/***
 * 使用标志,用于表示某一内容是否可用,或者已删除等
 */
public enum UseFlag {
	Delete(-1),
	Used(0);
	
	private int value;
	
	UseFlag(int value){
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}
	
}
