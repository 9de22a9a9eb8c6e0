package com.lp.common.core.bean

import java.io.File

/**
 * Pairs a File with its FileType so the two are passed together.
 */
data class FileWithType(
    val file: File,
    val type: FileType
)
