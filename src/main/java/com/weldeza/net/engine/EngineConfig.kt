package com.weldeza.net.engine

import app.config2.DefaultConfig
import java.io.File

/**
 * One request of a net engine: the path under the base URL (the host setting by default), GET or
 * POST, its parameters and headers; a JSON body posted as is; the result type a JSON answer is
 * read into; the file a download is saved to.
 */
class EngineConfig @JvmOverloads constructor(
    val path: String,
    val post: Boolean = false,
    val params: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val jsonBody: String? = null,
    val resultType: Class<*> = String::class.java,
    val file: File? = null,
    val baseUrl: String = DefaultConfig.getName()
)
