package com.weldeza.common_data.api

import lib.app.net.base.task.CrashReporter

/**
 * BasePresenter中的 mTask2 任务对象
 */
class BaseApiMTask2Task : CrashReporter() {

}
