/*
 * Empty marker interface that declares no members for implementors.
 */
package com.solnero.androidvideochanger.record.bean

interface RecordBean
