package org.n.account.parts.api;

/** The signed-in account as other parts see it. */
public interface Account {
    String getNickname();

    String getSupaNo();
}
