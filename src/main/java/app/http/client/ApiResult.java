/*
 * Holds one request's outcome: parsed data on success, or a status with HTTP code and optional
 * error.
 */
package app.http.client;

public class ApiResult<T> {


    /**
     * HttpTask sets -2 for HTTP codes of 400 and up and -1 when an exception occurred.
     */
    public int status = 0;

    public T data;
    public int httpCode = 200;

    public Throwable error;

    public ApiResult(int status) {
        this.status = status;
    }

    public ApiResult(int status, int httpCode) {
        this(status, httpCode, null);
    }

    public ApiResult(int status, int httpCode, Throwable error) {
        this.status = status;
        this.httpCode = httpCode;
        this.error = error;
    }

    public ApiResult(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "";
    }
}
