package com.solnero.androidvideochanger.record.bean;

/**
 * The item type of a list's header, footer and empty rows, which carry no data of their own.
 */
public class ExtraItem {
}
