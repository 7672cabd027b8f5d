package cn.jiguang.listener;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

import cn.jiguang.oaid.OaidFetcher;

/** Hands the OAID SDK's answer to the fetcher that waits for it. */
public class IdListener implements IIdentifierListener {
    private final OaidFetcher fetcher;

    public IdListener(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        fetcher.onIdsAvailable(isSupport, supplier);
    }
}
