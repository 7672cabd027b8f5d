/*
 * Wraps one named SharedPreferences file for string reads and writes. The file is opened in the
 * constructor only when a Context is given. putString and remove share one lazily created editor,
 * and nothing reaches storage until commit. commit adds a time value under a ByteStringDecoder key
 * unless skipTimestamp is set, then reopens the file by name.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public class CrashReporter
{
	public String name = "";
	public SharedPreferences prefs = null;
	public SharedPreferences.Editor editor = null;
	public Context context = null;
	public boolean skipTimestamp = false;

	public CrashReporter(Context context,
			String scope,
			String name,
			boolean useShared, boolean _skipTimestamp)
	{
		this.skipTimestamp = _skipTimestamp;
		this.name = name;
		this.context = context;
		if (context != null)
			this.prefs = this.context.getSharedPreferences(name, 0);
	}

	/**
	 * Returns an empty string when prefs is null, the key is absent or the stored value is empty,
	 * so callers never receive null.
	 */
	public String getString(String key)
	{
		if (this.prefs != null)
		{
			String result = this.prefs.getString(key, "");
			if (!StringUtils.isEmpty(result))
				return result;
		}
		return "";
	}

	public void putString(String key, String value)
	{
		if (!StringUtils.isEmpty(key))
		{
			if (!key.equals(ByteStringDecoder.decode(new byte[] { (byte)0x4d }, new byte[] { (byte)0x39, (byte)0x3c })))
			{
				this.initEditor();
				if (this.editor != null) this.editor.putString(key, value);
			}
		}
	}

	public boolean commit()
	{
		boolean ret = true;
		long time = System.currentTimeMillis();
		if (this.editor != null)
		{
			// The timestamp goes into the same editor batch, so it is written by the same commit
			// as the pending changes.
			if (!skipTimestamp && this.prefs != null)
				this.editor.putLong(ByteStringDecoder.decode(new byte[] { (byte)0x66 }, new byte[] {}), time);
			ret &= this.editor.commit();
		}
		if (this.prefs != null && this.context != null)
		{
			this.prefs = this.context.getSharedPreferences(name, 0);
		}
		return ret;
	}

	public final void initEditor()
	{
		if (this.editor == null && this.prefs != null)
			this.editor = this.prefs.edit();
	}

	public void remove(String key)
	{
		if (!StringUtils.isEmpty(key))
		{
			if (!key.equals(ByteStringDecoder.decode(new byte[] { (byte)0xb2 }, new byte[] { (byte)0xc6, (byte)0x29 })))
			{
				this.initEditor();
				if (this.editor != null) this.editor.remove(key);
			}
		}
	}
}
