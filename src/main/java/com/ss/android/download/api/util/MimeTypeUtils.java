package com.ss.android.download.api.util;

public class MimeTypeUtils {
}
