package com.ss.android.downloadlib.exception;

public class ThreadHelper {
}
