package com.ss.android.downloadlib;

// The download dispatcher of the ad download library (its thread pools are named after it).
public class InstallTracker {
}
