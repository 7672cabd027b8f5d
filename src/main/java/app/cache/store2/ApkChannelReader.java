package app.cache.store2;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.device.util.NibbleSwapper;
import app.util.codec.ByteStringDecoder;

public class ApkChannelReader {

    public static String channel;
    public static String rawInfo;

    public static List<String> extraChannels;

    static {
        extraChannels = new ArrayList<>(2);
    }

    public static void parseRawInfo(Context context) {
        String info = readRawInfo(context);

        if (TextUtils.isEmpty(info)) {
            return;
        }

        String[] sarray = info.split(ByteStringDecoder.decode(new byte[] { 111 }, new byte[] {}));

        if ((sarray == null) || (sarray.length < 3)) {
            return;
        }

        String realChannel = sarray[1];

        if (TextUtils.isEmpty(realChannel)) {
            return;
        }

        channel = realChannel;

        List<String> channelList = new ArrayList<>();

        for (int index = 2; index < sarray.length; index++) {
            channelList.add(sarray[index]);
        }

        synchronized (extraChannels) {
            extraChannels.clear();
            extraChannels.addAll(channelList);
        }
    }

    public static List<String> getExtraChannels(Context context) {
        List<String> returnList;

        synchronized (extraChannels) {
            returnList = new ArrayList<>(extraChannels);
        }

        if (!returnList.isEmpty()) {
            return returnList;
        }

        parseRawInfo(context);

        synchronized (extraChannels) {
            returnList = new ArrayList<>(extraChannels);
        }

        if (returnList.isEmpty()) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        return returnList;
    }

    public static String getChannel(Context context) {
        String result = channel;

        if (TextUtils.isEmpty(result)) {
            parseRawInfo(context);

            result = channel;

            if (TextUtils.isEmpty(result)) {
                result = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            }
        }

        return result;
    }

    public static String readRawInfo(Context context) {
        String result = rawInfo;

        if (TextUtils.isEmpty(result)) {
            String sourceDir = context.getApplicationInfo().sourceDir;
            String name = ByteStringDecoder.decode(new byte[] {}, new byte[] {});

            result = findEntryName(sourceDir, name);
        }

        if (TextUtils.isEmpty(result)) {
            result = NibbleSwapper.decode(new byte[] {});
        }

        rawInfo = result;

        return result;
    }

    public static String findEntryName(String path, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }

        ZipFile file = null;
        String name;

        try {
            file = new ZipFile(path);

            Enumeration enumer = file.entries();

            while (enumer.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumer.nextElement();

                if (entry != null) {
                    name = entry.getName();

                    if (name.startsWith(prefix)) {
                        return name;
                    }
                }
            }

            return "";
        } catch (Exception e) {
            return "";
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
