// Stand-in for the China Telecom account SDK's result listener (not served by any registry).
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String data);
}
