/*
 * Base for recorders that report loudness. calculateRealVolume stores the root mean square of the
 * first readSize samples in mVolume. For example, samples 3 and -4 give sqrt(12.5), which is
 * truncated to 3.
 */
package com.quarotec.magnetictherapy.ui.view;

public abstract class BaseRecorder {// 统计音频音量（均方根）
	protected int mVolume;

	public abstract int getRealVolume();

	protected void calculateRealVolume(short[] buffer, int readSize) {
		double sumVolume = 0.0;
		double avgVolume = 0.0;
		for (int i = 0; i < readSize; i++) {
			//取音频数据平方和 再均方根
			sumVolume += buffer[i] * buffer[i];
		}
		// Leaves the previous mVolume unchanged when no samples were read, which also avoids
		// dividing by zero.
		if (readSize > 0) {
			avgVolume = sumVolume / readSize;
			mVolume = (int) Math.sqrt(avgVolume);
		}
	}
}
