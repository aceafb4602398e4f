/*
 * Declares getTarget, a single String accessor that implementers supply.
 */
package com.melledex.qizon.bean;

public interface IIndexTargetInterface {
    String getTarget();
}
