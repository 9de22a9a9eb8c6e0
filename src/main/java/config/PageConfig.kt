package config

import androidx.paging.PagingConfig

/** Paging settings of the mood-note list: pages of 20 notes, no placeholders. */
fun PageConfig(): PagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = false)
