/*
 * Wraps the static BasePresenter.mTask2 call as a no-argument function bound to one presenter.
 */
package com.weldeza.common_data.api

import kotlin.jvm.internal.Lambda
import app.presenter.BasePresenter

class BaseApiMTask2(val outer: BasePresenter) : Lambda<BaseApiMTask2Task>(0), Function0<BaseApiMTask2Task> {
    override fun invoke(): BaseApiMTask2Task {
        return BasePresenter.mTask2(outer)
    }
}
