package com.weldeza.common_data.data.source

/** The data source behind a screen's view model; cleared when the view model goes away. */
interface TasksRepository {
    suspend fun clear()
}
