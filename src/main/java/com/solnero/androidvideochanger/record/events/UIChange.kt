package com.solnero.androidvideochanger.record.events

/**
 * A change the view model asks its screen to make; HdBaseViewModel keeps the latest one.
 */
class UIChange
