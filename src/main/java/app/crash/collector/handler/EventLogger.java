/*
 * Attaches the file at a decoded path to the crash store's memory store under a decoded key when a
 * crash is collected; any failure is swallowed so crash handling continues.
 */
package app.crash.collector.handler;

import java.io.File;

import app.util.codec.ByteStringDecoder;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

/**
 * 崩溃时把一个文件加入崩溃存储
 */
public class EventLogger extends BaseCollector {


    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        File logFile = new File(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        try {
            HeraStore.MemoryStore store2 = store.getMemoryStore();
            store2.putFile(ByteStringDecoder.decode(new byte[]{},new byte[]{}),logFile);
        } catch (Throwable ignore) {
        }
    }
}
