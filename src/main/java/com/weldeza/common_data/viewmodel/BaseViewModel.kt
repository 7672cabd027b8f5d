/*
 * Base view model that holds a repository set through injectRepository and, in onCleared, launches
 * a coroutine that calls its clear.
 */
package com.weldeza.common_data.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldeza.common_data.data.source.TasksRepository
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * Lateinit: reading it before injectRepository runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tasksRepository: TasksRepository

    override fun onCleared() {
        viewModelScope.launch {
            tasksRepository.clear()
        }
    }

    fun injectRepository(tasksRepository: TasksRepository) {
        this.tasksRepository = tasksRepository
    }
}
