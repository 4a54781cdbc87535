/*
 * Shows a bottom-anchored dialog where the user types an order comment of up to 3000 characters
 * while a live counter tracks the length. The tap on submit sends the order id and score from the
 * fragment arguments, plus the text, through ApiViewModel.createOrderComment inside
 * lifecycleScope. On success the dialog dismisses itself, and on failure it shows the server
 * message in a toast. Create it through getInstance so the arguments carry both keys.
 */
package com.sellenix.stickyball.reservation.detail

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.databinding.DialogInputOrderCommentBinding
import com.sellenix.stickyball.http.CreateOrderCommentRequest
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CommentDialogFragment : DialogFragment() {

    private var mViewBinding: DialogInputOrderCommentBinding? = null

    private val api by viewModels<ApiViewModel>()

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its window exist by then. It stretches the window
        // to full width and pins it to the bottom of the screen.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.base_full_screen_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DialogInputOrderCommentBinding.inflate(inflater, container, false).also {
            mViewBinding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The cap matches the 3000 in the counter, and both count UTF-16 chars, so typing 12
        // characters shows "12/3000字数".
        mViewBinding?.etComment?.filters = arrayOf(InputFilter.LengthFilter(3000))
        mViewBinding?.etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding?.tvCounts?.text = "${"$s".length}/3000字数"
            }

        })
        mViewBinding?.tvSubmit?.setOnClickListener {
            submitComment()
        }
    }

    private fun submitComment() {
        val content = mViewBinding?.etComment?.text.toString()
        // Only an empty string is rejected, so whitespace-only text is still submitted.
        if (content.isEmpty()) {
            showToast("请输入评论内容")
            return
        }
        // Bundle.getInt returns 0 for a missing key, so the elvis defaults only apply when
        // arguments is null. With arguments but no RATE_SCORE, the score is 0, not 40.
        val orderId = arguments?.getInt(ORDER_ID) ?: 0
        val rateScore = arguments?.getInt(RATE_SCORE) ?: 40
        // The coroutine is tied to the fragment lifecycle, so it is cancelled with the fragment
        // and dismiss never runs afterwards.
        lifecycleScope.launch {
            val result = api.createOrderComment(
                CreateOrderCommentRequest(
                    id = orderId,
                    score = rateScore,
                    detail = content
                )
            )
            if (result.isSuccess()) {
                dismiss()
            } else {
                // Falls back to a fixed message when the failed status carries none.
                showToast(result.status.message?:"未知错误")
            }
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {

        private const val TAG = "CommentDialogFragment"

        private const val ORDER_ID = "ORDER_ID"
        private const val RATE_SCORE = "RATE_SCORE"

        /**
         * Stores both values in arguments, which submitComment reads back under the same keys.
         */
        fun getInstance(orderId: Int,rateScore: Int): CommentDialogFragment {
            return CommentDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ORDER_ID, orderId)
                    putInt(RATE_SCORE, rateScore)
                }
            }
        }
    }
}
