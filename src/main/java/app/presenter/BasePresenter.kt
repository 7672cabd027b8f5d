package app.presenter

import com.weldeza.common_data.api.BaseApiMTask2
import com.weldeza.common_data.api.BaseApiMTask2Task
import com.weldeza.common_data.api.BaseApiTempCallbackInterceptor

/**
 * Base of the presenters: owns the API task (made on first use) and the answer callback handed
 * to it, which passes each answer (data, code, message) to the interceptor the screen set.
 */
open class BasePresenter {

    /** Sees each answer of the presenter's API calls. */
    interface CallbackInterceptor {
        fun intercept(data: Any?, code: Int, message: String)
    }

    private var interceptor: CallbackInterceptor? = null

    val task: BaseApiMTask2Task by lazy(BaseApiMTask2(this))

    val tempCallback: (Any?, Int, String) -> Unit = BaseApiTempCallbackInterceptor(this)

    fun setCallbackInterceptor(interceptor: CallbackInterceptor) {
        this.interceptor = interceptor
    }

    /** Cancels the API task when the screen goes away. */
    fun detach() {
        task.cancel()
    }

    companion object {
        @JvmStatic
        fun mTask2(presenter: BasePresenter): BaseApiMTask2Task = BaseApiMTask2Task()

        @JvmStatic
        fun partTimeJob(presenter: BasePresenter): CallbackInterceptor? = presenter.interceptor
    }
}
