/*
 * Shows every order comment passed in through the launching Intent in a vertical list, with an
 * empty-state label. The caller builds the Intent with getIntent, and onCreate reads it back.
 * onCreate inflates the binding, wires the list, then copies the extras into the list the adapter
 * renders.
 */
package com.sellenix.stickyball.reservation.comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.databinding.ActivityCommentsListBinding
import com.sellenix.stickyball.http.OrderCommentEntity

class CommentListActivity: BaseActivity() {


    /**
     * Set in onCreate before any view access; the safe calls only guard the time before that.
     */
    private var mViewBinding: ActivityCommentsListBinding? = null

    /**
     * This list instance is the adapter's backing list, so it is changed in place and never
     * replaced.
     */
    private val mCommentsList: ArrayList<OrderCommentEntity> by lazy { ArrayList() }

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(OrderCommentEntity::class.java, OrderCommentEntityViewBinder())
            // The adapter holds this exact list, so later clear and addAll calls in initData show
            // up after notifyDataSetChanged.
            items = mCommentsList
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCommentsListBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(mViewBinding?.root)
        applySystemInset()
        // initView must attach the adapter before initData notifies it.
        initView()
        initData()
    }
    private fun initView() {
        mViewBinding?.titleBar?.setTitle("全部评价")
        mViewBinding?.rvCommentsList?.layoutManager = LinearLayoutManager(this)
        mViewBinding?.rvCommentsList?.adapter = mAdapter
    }
    private fun initData() {
        // A missing extra becomes an empty list, which shows the empty label.
        val list = intent.getParcelableArrayListExtra<OrderCommentEntity>(COMMENT_LIST) ?: ArrayList()
        mCommentsList.clear()
        mCommentsList.addAll(list)
        mAdapter.notifyDataSetChanged()
        mViewBinding?.tvEmpty?.showOrHide(mCommentsList.isEmpty())
        mViewBinding?.tvEmpty?.text = "暂无评论"
    }

    companion object {

        private const val COMMENT_LIST = "comment_list"

        /**
         * Copies the comments into an ArrayList because the extra API accepts only that type;
         * OrderCommentEntity must be Parcelable.
         */
        fun getIntent(context: Context, commentsList: List<OrderCommentEntity>): Intent {
            return Intent(context, CommentListActivity::class.java).apply {
                putParcelableArrayListExtra(COMMENT_LIST, ArrayList(commentsList))
            }
        }
    }
}
