/*
 * Adds no behaviour; subclasses get everything from RxCallback unchanged.
 */
package com.zallalin.slimming.network;

public abstract class NetCallback<T> extends RxCallback<T> {
}
