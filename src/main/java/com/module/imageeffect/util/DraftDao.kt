/*
 * This Room data-access interface for drafts declares no queries.
 */
package com.module.imageeffect.util

import androidx.room.Dao

@Dao
interface DraftDao {
}
