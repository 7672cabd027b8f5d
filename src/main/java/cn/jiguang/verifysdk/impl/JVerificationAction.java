package cn.jiguang.verifysdk.impl;

/**
 * The verification SDK's action as registered with the core ({@code JCoreInterface.initAction}):
 * the core finds the SDK through it; the SDK's work is done by {@link AbstractVerifier}.
 */
public class JVerificationAction {
    public AbstractVerifier getVerifier() {
        return AbstractVerifier.getInstance();
    }
}
