/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zallalin.slimming.bean;

public class SearchBean {
}
