/*
 * Opens the toolbox screens. A shared instance hands out the default fragment and starts one
 * activity per tool, each through an explicit Intent built from the caller's Context. Every
 * launcher checks the context for null before it builds an Intent. Only the distance-measure
 * launcher sets a task flag; the others run in the caller's task.
 */
package org.brilaria.template.tools;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.result.SoundMeterActivity;
import app.result.CompassCameraActivity;
import app.result.ProtractorCameraActivity;
import app.result.SimpleBackActivity;
import app.result.SensorAngleActivity;
import app.result.BackTitleActivity;
import app.result.DistanceMeasureActivity;

import rennovan.ToolsBoxFragment;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsBoxManage {
	/**
	 * Single shared instance; the class keeps no state, so callers need no other instance.
	 */
	public static final ToolsBoxManage INSTANCE = new ToolsBoxManage();


	/**
	 * Builds a new fragment on each call and does not reuse one.
	 */
	public final Fragment getDefaultFragment() {
		return new ToolsBoxFragment();
	}

	public final void goDecibelActivity(Context context) {
		// Kotlin's checkNotNull throws NullPointerException when context is null, so startActivity
		// is never reached with a null context.
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		context.startActivity(new Intent(context, SoundMeterActivity.class));
	}

	public final void goGuaHuaActivity(Context context) {
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		context.startActivity(new Intent(context, CompassCameraActivity.class));
	}

	public final void goProtractorActivity(Context context) {
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		context.startActivity(new Intent(context, ProtractorCameraActivity.class));
	}

	public final void goRulerActivity(Context context) {
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		context.startActivity(new Intent(context, SimpleBackActivity.class));
	}

	public final void goSmartMeasureActivity(Context context) {
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

		Intent it = new Intent(context, DistanceMeasureActivity.class);
		// setFlags replaces any flags on the Intent with FLAG_ACTIVITY_NEW_TASK, so the activity
		// can start from a context that is not an Activity and opens in a new task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	public final void goSmartMeasureHelpActivity(Context context) {
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		context.startActivity(new Intent(context, BackTitleActivity.class));
	}

	public final void goSpiritActivity(Context context) {
		Intrinsics.checkNotNull(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		context.startActivity(new Intent(context, SensorAngleActivity.class));
	}

}
