/*
 * Turns text made of marker-separated blocks into a de-duplicated list of Entry objects, each
 * pairing a resolved url with a numeric score, and writes such lists back to a file. parseEntries
 * splits the text into blocks and hands each to parseEntry, which uses parseNumber and
 * UrlUtils.resolve, while containsEntry drops blocks whose url already appeared. fetch either
 * parses the text directly or, when it contains a marker, downloads content from a url taken from
 * the text, saves it to path and parses that. load and saveEntries report outcomes through
 * ResultCallback and toasts.
 */
package app.net.sync.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;
import app.toast.ToastUtils;

public class EntryLoader {
    public EntryLoader(){
        if(ThreadUtils.isMainThread()) {
            // Messages with what == 1 carry {baseUrl, content, callback}
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == 1){
                        Object[] tmp = (Object[]) msg.obj;
                        load((String) tmp[0],(String) tmp[1], (ResultCallback) tmp[2]);
                    }
                }
            };
        }
    }

    /**
     * Removes the last character when value ends with the decoded suffix, then parses; any
     * unparsable value yields 0.0 instead of throwing.
     */
    public final float parseNumber(@NonNull String value){
        if(value.endsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
            value = value.substring(0, (value.length() - 1));
        try{
            return Float.parseFloat(value);
        }catch(NumberFormatException e){
            return 0.0F;
        }
    }

    /**
     * The text before the first separator never becomes an entry, so n separators give at most n
     * entries. Returns null when content is empty or has no separator, but an empty list when
     * every block fails to parse.
     */
    public final List<Entry> parseEntries(String baseUrl, String content){
        if (!TextUtils.isEmpty(content)) {
            String[] items = content.split( ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (items.length > 1) {
                List<Entry> result = new ArrayList<>(items.length - 1);
                for (int i = 1; i < items.length; i++) {
                    Entry entry = parseEntry(baseUrl, items[i]);
                    // The first entry for each url wins; a later block with the same url is
                    // dropped even if its score differs.
                    if (entry != null && !containsEntry(result, entry))
                        result.add(entry);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Compares by url only, through TextUtils.equals, so two null urls count as equal; a null list
     * or entry gives false.
     */
    public final boolean containsEntry(List<Entry> list, Entry entry){
        if(entry != null && list != null){
            for(int i = 0; i < list.size(); ++i)
                if(TextUtils.equals((list.get(i)).getUrl(), entry.getUrl()))
                    return true;
        }
        return false;
    }

    /**
     * Starts from 0.0, so a null or empty list, or one with only negative scores, yields 0.0; list
     * elements must be non-null.
     */
    public float maxScore(List<Entry> list){
        float value = 0.0F;
        if(list != null){
            for(int i = 0; i < list.size(); ++i){
                Entry entry = list.get(i);
                if(entry.getScore() > value)
                    value = entry.getScore();
            }
        }
        return value;
    }

    /**
     * Takes the second line of the first block after the separator and resolves it against
     * baseUrl, so that block must have at least two lines.
     */
    public final String resolveEntryUrl(String baseUrl, String content){
        if (TextUtils.isEmpty(content))
            return null;
        String[] items = content.split( ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (items.length > 1) {
            return UrlUtils.resolve(baseUrl, items[1].split("\n")[1].trim());
        }
        return null;
    }

    // The first line holds the score, the first line after it not starting with the marker the url
    public final Entry parseEntry(@NonNull String baseUrl, @NonNull String content){
        String[] items = content.split("\n");
        // Lines after the score that start with the decoded marker are skipped; a block with only
        // a score line, or whose later lines all start with it, yields null.
        if(items.length >= 2)
            for(int i = 1; i < items.length; ++i){
                if(!items[i].startsWith( ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                    return new Entry(UrlUtils.resolve(baseUrl, items[i].trim()), this.parseNumber(items[0].trim()));
            }
        return null;
    }

    /**
     * Synchronized, so fetches on one loader, including the download and file write, run one at a
     * time. A failed write is only logged, and the downloaded content is still parsed with the
     * sub-url as its base.
     */
    public synchronized List<Entry> fetch(String url, String contentsOrUrl, String path) {
        List<Entry> result = null;
        if(!TextUtils.isEmpty(contentsOrUrl)) {
            if(contentsOrUrl.contains( ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String subUrl = resolveEntryUrl(url, contentsOrUrl);
                if(!TextUtils.isEmpty(subUrl)) {
                    AppRegistry httpTask = new AppRegistry();
                    String cnt = httpTask.fetchContent(subUrl);
                    try {
                        FileUtils.write(path, cnt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = parseEntries(subUrl, cnt);
                }
            }else{
                result = parseEntries(url, contentsOrUrl);
            }
        }
        return result;
    }

    /**
     * onEmpty is called both when parsing returns null and when it returns an empty list; without
     * a callback the parse result is discarded.
     */
    public final void load(String baseUrl, String content, ResultCallback callback){
        List<Entry> entries = parseEntries(baseUrl, content);
        if(callback != null){
            if(entries != null && entries.size() > 0)
                callback.onResult(entries);
            else
                callback.onEmpty();
        }
    }

    /**
     * Each entry becomes one line of decoded prefix, score, decoded separator, url and newline; a
     * null or empty list gives an empty string, which saveEntries treats as nothing to save.
     */
    public String joinEntries(List<Entry> list){
        String result = "";
        if(list != null){
            for (int index = 0; index < list.size(); index++) {
                Entry e = list.get(index);
                result +=  ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getScore() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getUrl() + "\n";
            }
        }
        return result;
    }

    /**
     * Updates only an existing non-empty file: an empty file gives false with no toast, and a
     * failed read shows a toast and then gives false. Returns the write result, or false after a
     * toast when writing fails or there is nothing to save.
     */
    public boolean saveEntries(Context context, @NonNull String path, List<Entry> entries) {
        String newContent = joinEntries(entries);
        String msg;
        if (!TextUtils.isEmpty(newContent)) {
            String oldContent = null;
            try {
                oldContent = FileUtils.read(path);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(context,  ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString(), 0);
            }
            if (!TextUtils.isEmpty(oldContent)) {
                int start = oldContent.indexOf( ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // A marker at index 0 also takes the else branch, so that file is rewritten whole
                // under a header carrying the highest score.
                if (start > 0) {
                    // Keep the existing content before the marker and append the new entries
                    String content = oldContent.substring(0, start);
                    // Makes sure the new lines start on a line of their own after the kept text.
                    if (!content.endsWith("\n"))
                        content += "\n";
                    content += (newContent + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        return FileUtils.write(path, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString();
                    }
                } else {
                    newContent = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(this.maxScore(entries)) + "\n" + newContent + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        return FileUtils.write(path, newContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString();
                    }
                }
            } else {
                return false;
            }
        } else {
            msg = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ToastUtils.show(context, msg, 0);
        return false;
    }
}
