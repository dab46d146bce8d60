/*
 * Adds a check for whether this fragment's dialog currently exists and is showing.
 */
package com.ixlalor.toolsuitls.dialog

import android.support.v4.app.DialogFragment

open class BaseDialogFragment:DialogFragment(){

    fun isShowing():Boolean = if(dialog == null) false else dialog!!.isShowing

}
