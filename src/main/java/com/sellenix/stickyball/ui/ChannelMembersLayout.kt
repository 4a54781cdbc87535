/*
 * A drawer that lists a channel's members behind a fixed "@all" entry. Tapping the entry asks the
 * shared MessageViewModel to mention everyone, and tapping a member asks it to mention that
 * member. The adapter's items is the same ArrayList that setChannelMembers clears and refills
 * before calling notifyDataSetChanged. Tapping the drag handle hides the drawer.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.sellenix.stickyball.base.hide
import com.sellenix.stickyball.databinding.LayoutChannelMemberListBinding
import com.sellenix.stickyball.http.AtAllMember
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.viewmodel.MessageViewModel
import com.sellenix.stickyball.viewmodel.viewModels

/**
 * @Description: 频道成员抽屉
 */
class ChannelMembersLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChannelMemberViewBinder.IChannelMemberClickListener,
    AllChannelMemberViewBinder.IChannelMemberClickListener {
    private val viewModel by viewModels<MessageViewModel>()
    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout straight
     * away.
     */
    private var binding = LayoutChannelMemberListBinding.inflate(LayoutInflater.from(context), this, true)

    private val mChannelMemberList: ArrayList<Any> by lazy { arrayListOf() }
    private val mMemberAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ChannelMember::class.java, ChannelMemberViewBinder(this@ChannelMembersLayout))
            register(AtAllMember::class.java, AllChannelMemberViewBinder(this@ChannelMembersLayout))
            // Hands over the list itself, so later changes to mChannelMemberList show up once the
            // adapter is notified.
            items = mChannelMemberList
        }
    }

    init {
        initView()
    }

    private fun initView() = binding.run {
        ivDrag.setOnClickListener { hide() }

        rvChannelMemberList.layoutManager = LinearLayoutManager(context)
        rvChannelMemberList.adapter = mMemberAdapter
    }

    fun setChannelMembers(members: List<ChannelMember>) {
        mChannelMemberList.clear()
        mChannelMemberList.add(AtAllMember())
        mChannelMemberList.addAll(members)
        mMemberAdapter.notifyDataSetChanged()
    }

    private fun queryChannelMembers() {
        // 成员列表通过 setChannelMembers 设置
    }

    /**
     * These two overloads differ only in parameter type, and each one implements one of the two
     * binder listener interfaces.
     */
    override fun onChannelMemberClick(atAllMember: AtAllMember) {
        viewModel.setMentionAll()
    }

    override fun onChannelMemberClick(channelMember: ChannelMember) {
        viewModel.setMentionMessage(channelMember)
    }
}
