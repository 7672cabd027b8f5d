package cn.jiguang.listener;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import cn.jiguang.oaidlegacy.OaidFetcher;

/** Hands the older OAID SDK's answer to the fetcher that waits for it. */
public class LegacyIdListener implements IIdentifierListener {
    private final OaidFetcher fetcher;

    public LegacyIdListener(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        fetcher.onIdsAvailable(isSupport, supplier);
    }
}
