/*
 * Decodes a server reply from a ByteBuffer that starts with a 16-bit return code, followed by
 * fields that depend on that code. On code 0 it reads a session id, token and tag; on 1007 an
 * alias; on 1012 a host, which is also stored through ServerConfig. A field that cannot be read
 * turns the code into 10000, and other codes stop after the code itself. With a null buffer
 * nothing is parsed, and returnCode keeps its default of 0.
 */
package cn.jiguang.packet;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.protocol.PacketHeader;

import java.nio.ByteBuffer;

import stringguard.runtime.text.cipher.StringDecryptor;

public class ResponsePacket {

    public final PacketHeader header;
    public ByteBuffer buffer;
    public int returnCode;
    public long sessionId;
    public String token;
    public String tag;
    public String extra;
    public String alias;
    public String host;
    /**
     * Parsing happens in the constructor, so every field is final in value once construction
     * returns.
     */
    public ResponsePacket(PacketHeader header, ByteBuffer buffer) {
        this.header = header;
        if (buffer != null) {
            this.buffer = buffer;
            this.parse();
        } else {
            Logger2.warnConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }


    private void parse() {
        try {
            // getShort is sign-extended, so codes above 32767 on the wire come out negative.
            this.returnCode = (int)buffer.getShort();
        } catch (Throwable ignored) {
            // an unreadable return code is treated as 10000
            this.returnCode = 10000;
        }
        if (returnCode > 0) {
            Logger2.errorConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.returnCode);
        }
        switch (this.returnCode) {
            case 0:
                try {
                    this.sessionId = buffer.getLong();
                    this.token = PacketBuilder.readString(buffer);
                    this.tag = PacketBuilder.readString(buffer);
                } catch (Throwable ignored) {
                    this.returnCode = 10000;
                }
                break;
            case 1007:
                try {
                    this.alias = PacketBuilder.readString(buffer);
                } catch (Throwable ignored) {
                    this.returnCode = 10000;
                }
                break;
            case 1012:
                try {
                    this.host = PacketBuilder.readString(buffer);
                } catch (Throwable ignored) {
                    this.returnCode = 10000;
                }
                // The update runs even if reading the host failed, in which case host is still
                // null.
                ServerConfig.updateConfig(JCoreManager.getAppContext(null), this.host);
                break;
        }
    }


    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})  + returnCode + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sessionId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + token + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + tag + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + extra + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + host;
    }

}
