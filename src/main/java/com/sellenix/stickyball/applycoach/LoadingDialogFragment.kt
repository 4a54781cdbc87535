/*
 * Shows the loading layout in an untitled dialog with a transparent window background while
 * something is submitted; the user cannot dismiss it, so the code that shows it must also dismiss
 * it.
 */
package com.sellenix.stickyball.applycoach

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sellenix.stickyball.databinding.DialogLoadingBinding

/**
 * 提交过程中的加载框，不可手动关闭
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do nothing; only code can close it.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogLoadingBinding.inflate(inflater, container, false).root
    }
}
