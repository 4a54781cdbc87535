/*
 * A SmartRefreshLayout preset with both pull-to-refresh and load-more turned on, a MaterialHeader
 * spinner in the brand color and a classic footer.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.sellenix.stickyball.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BallRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SmartRefreshLayout(context, attrs) {

    init {
        setRefreshHeader(MaterialHeader(context).apply {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.brand))
        })
        setRefreshFooter(
            ClassicsFooter(context).apply {
                // A zero finish duration drops the footer's pause after loading ends.
                setFinishDuration(0)
            })
        setEnableRefresh(true)
        setEnableLoadMore(true)
    }

}
