package cn.jiguang.verifysdk.crypto.rsa;

/** Result of the carrier pre-login over the network: status, token, request id and masked number. */
public interface PreLoginListener2 {
    void onSuccess(int status, String token, String requestId, String phoneNumber);

    void onFailure(int code, String message);
}
