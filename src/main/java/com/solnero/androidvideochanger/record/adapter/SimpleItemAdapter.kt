/*
 * Adds nothing to ItemListAdapter; subclasses still supply onCreateViewHolder.
 */
package com.solnero.androidvideochanger.record.adapter

abstract class SimpleItemAdapter<T> : ItemListAdapter<T>()
