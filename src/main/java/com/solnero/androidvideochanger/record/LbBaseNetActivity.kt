package com.solnero.androidvideochanger.record

/**
 * Base of the voice recorder's screens (recorder and its settings); everything they use comes from
 * LbBaseActivity.
 */
abstract class LbBaseNetActivity : LbBaseActivity()
