/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.zallalin.slimming.bean;

public class ClearBean {

}
