/*
 * Places a sheet layout in a BottomSheetDialog, opens it fully expanded with the peek height set
 * to the screen height, and wires the layout's dismiss callback to close the dialog before showing
 * it.
 */
package com.sellenix.stickyball.base

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun <T : BaseSheetLayout> T.showBottomSheet(draggable: Boolean = true): BottomSheetDialog {
    return BottomSheetDialog(context).apply {
        setContentView(this@showBottomSheet)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = draggable
        behavior.peekHeight = context.screenHeight()

        this@showBottomSheet.setDismissListener { dismiss() }
        show()
    }
}
