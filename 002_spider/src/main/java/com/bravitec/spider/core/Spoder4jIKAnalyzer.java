/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravitec.spider.core;

public class Spoder4jIKAnalyzer {

}
