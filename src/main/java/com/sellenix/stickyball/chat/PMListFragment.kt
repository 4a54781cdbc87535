package com.sellenix.stickyball.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.sellenix.stickyball.base.hide
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.chat.adapter.MessagePreviewViewBinder
import com.sellenix.stickyball.databinding.FragmentPmListBinding
import com.sellenix.stickyball.http.entity.MessagePreview
import com.sellenix.stickyball.util.ChatManager
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.MainViewModel
import kotlinx.coroutines.launch

class PMListFragment : Fragment() {
    private var mViewBinding: FragmentPmListBinding? = null
    private val api: ApiViewModel by lazy { ApiViewModel() }
    private val viewModel: MainViewModel by activityViewModels()

    private val mPmList: ArrayList<MessagePreview> by lazy { arrayListOf() }
    private val mPmAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(MessagePreview::class.java, MessagePreviewViewBinder())
            this.items = mPmList
        }
    }

    companion object {
        fun getInstance(): Fragment {
            return PMListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentPmListBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        mViewBinding?.rvPmList?.layoutManager = LinearLayoutManager(context)
        mViewBinding?.rvPmList?.adapter = mPmAdapter
    }

    private fun initData() {
        refreshList()
    }

    private fun refreshList() {
        mViewBinding?.tvEmpty?.hide()
        lifecycleScope.launch {
            val result = viewModel.getPmListData()
            result.observe(viewLifecycleOwner) {
                mViewBinding?.tvEmpty?.showOrHide(it?.isEmpty() == true)
                if (it != null) {
                    mPmList.clear()
                    mPmList.addAll(it)
                    mPmAdapter.notifyDataSetChanged()
                    ChatManager.onUnreadChange(mPmList.sumOf { it -> it.unread ?: 0 })
                }
            }
        }
    }
}
