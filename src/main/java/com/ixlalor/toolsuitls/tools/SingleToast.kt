/*
 * Keeps one Toast, built once from the context returned by Uitls.getApp() behind a synchronized
 * lazy singleton, and reuses it for every message. Each show overload turns a resource id into
 * text where needed, then sets the duration, the text and, in some overloads, the gravity on that
 * shared Toast before showing it. A new call therefore replaces the text of the one before instead
 * of queueing another toast.
 */
package com.ixlalor.toolsuitls.tools

import android.content.Context
import android.widget.Toast
import kotlin.LazyThreadSafetyMode

class SingleToast private constructor (context: Context){

    private val mContext = context
    /**
     * Starts with empty text, and every show call sets its own text and duration before
     * displaying.
     */
    private val mToast:Toast = Toast.makeText(mContext,"",Toast.LENGTH_LONG)

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SingleToast(Uitls.getApp())
        }
    }

    /**
     * 显示包含ResID的文字
     */
    fun show(resId: Int) = show(mContext.getText(resId))

    fun show(resId: Int, duration: Int) = show(mContext.getText(resId), duration)

    /**
     * 显示包含带有样式的文字
     */
    fun show(
        strCharSequence: CharSequence, duration: Int = Toast.LENGTH_LONG
    ) {
        // Gravity is not reset here, so a position set by an earlier gravity overload stays in
        // effect.
        mToast.duration = duration
        mToast.setText(strCharSequence)
        mToast.show()
    }

    /**
     * The duration default can only be used by passing gravity as a named argument, because
     * gravity follows it with no default.
     */
    fun show(
        strCharSequence: CharSequence,
        duration: Int = Toast.LENGTH_LONG,
        gravity: Int
    ) {
        mToast.duration = duration
        mToast.setText(strCharSequence)
        mToast.setGravity(gravity, 0, 0)
        mToast.show()
    }

    fun show(
        resId: Int,
        duration: Int,
        gravity: Int
    ) {
        show(mContext.getText(resId), duration, gravity)
    }

    /**
     * 显示包含带有样式的文字 || ResID
     */
    fun show(
        strCharSequence: CharSequence,
        duration: Int,
        gravity: Int, xOffset: Int,
        yOffset: Int
    ) {
        mToast.duration = duration
        mToast.setText(strCharSequence)
        mToast.setGravity(gravity, xOffset, yOffset)
        mToast.show()
    }

    fun show(
        resId: Int,
        duration: Int,
        gravity: Int,
        xOffset: Int,
        yOffset: Int
    ) {
        mToast.duration = duration
        mToast.setText(mContext.getText(resId))
        mToast.setGravity(gravity, xOffset, yOffset)
        mToast.show()
    }

    /**
     * 取消显示
     */
    fun cancel() {
        // This hides the shared Toast, and later show calls reuse the same instance.
        mToast.cancel()
    }


}
