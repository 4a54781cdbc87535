/*
 * Main screen of the app. On create it builds the layout edge to edge with light status bar icons,
 * starts the city, WeChat and push services, and polls channel info every three seconds. On each
 * resume it calls the sysconfig API, caches the returned banner as JSON in MMKV, and compares
 * dotted version strings as packed numbers to choose between a forced update dialog and an
 * optional one. Once the user presses either button of the optional prompt, an MMKV flag keyed on
 * that latest version stops it from showing again.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sellenix.stickyball.R
import com.sellenix.stickyball.StickyApplication
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.http.SysConfigBanner
import com.sellenix.stickyball.market.MarketHelper
import com.sellenix.stickyball.thirdparty.push.PushChannel
import com.sellenix.stickyball.ui.MainLayout
import com.sellenix.stickyball.ui.showDialog
import com.sellenix.stickyball.util.ActivityStack
import com.sellenix.stickyball.util.ChannelManager
import com.sellenix.stickyball.util.CityManager
import com.sellenix.stickyball.util.WechatManager
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.MainViewModel
import com.tencent.mmkv.MMKV
import com.umeng.message.PushAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity() {

    private val viewModel: MainViewModel by viewModels()
    /**
     * Built lazily as a plain instance rather than through viewModels(), so it is created on the
     * first checkVersion call.
     */
    private val api: ApiViewModel by lazy { ApiViewModel() }

    companion object {
        /**
         * MMKV key that holds the JSON of the last banner, or an empty string when the response
         * had none.
         */
        const val BANNER_KEY = "_banner_"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PushChannel.setAppAlive(this)

        val layout = MainLayout(this)
        enableEdgeToEdge()
        setContentView(layout)
        applySystemInset(false)

        WindowInsetsControllerCompat(window, layout).isAppearanceLightStatusBars = false
        CityManager.fetch(this)
        WechatManager.register(this)
        PushAgent.getInstance(this).onAppStart()
        PushAgent.getInstance(StickyApplication.app).setBadgeNum(0)

        // 每 3 秒在主线程刷新一次渠道信息
        lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            // Loops until lifecycleScope is cancelled at destroy; each delay is a suspension point
            // where that cancellation takes effect. onResume also fetches once directly.
            while (true) {
                withContext(Dispatchers.Main) { ChannelManager.fetchChannel(this@MainActivity) }
                delay(3000)
            }
        }
        // Paired with the remove in onDestroy under the same name string.
        ActivityStack.add("MainActivity")
        viewModel.startup()
    }

    override fun onResume() {
        super.onResume()
        checkVersion()
        ChannelManager.fetchChannel(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove("MainActivity")
    }

    /** sysconfig 检查更新 + 缓存 banner */
    private fun checkVersion() {
        // Hard-coded client version that all server comparisons are made against, so it must track
        // the shipped release.
        val version = "2.9.16"
        lifecycleScope.launch {
            val response = api.sysConfig("Android", "com.sellenix.stickyball", version)
            if (response.isSuccess()) {
                // 缓存 banner
                val banner = response.data?.banner
                cacheBanner(banner)

                // 版本检测
                val currentVer = versionCode(version)
                val serverVer = versionCode(response.data?.version?.latestVersion)
                val minVer = versionCode(response.data?.version?.minVersion)
                // Checked first and returns so the optional dialog is never stacked on the forced
                // one; e.g. 2.9.16 gives 2009016, and a minVersion of "2.10.0" gives 2010000,
                // which forces the update.
                if (currentVer < minVer) { showForceNewVersion(); return@launch }
                if (serverVer > currentVer) {
                    val latestVer = response.data?.version?.latestVersion ?: ""
                    showNewVersion(latestVer)
                }
            }
        }
    }

    /** "2.9.16" -> 2009016: each dotted part keeps its place, so "2.10.0" is above "2.9.16". */
    private fun versionCode(version: String?): Long =
        version?.split(".")?.let { p -> (0..2).fold(0L) { n, i -> n * 1000 + (p.getOrNull(i)?.toIntOrNull() ?: 0) } } ?: 0L

    private fun showForceNewVersion() {
        val message = getString(R.string.new_version_tips)
        val btnGoUpdate = "前往更新"
        val btnExit = "退出APP"

        // Not cancelable, so the only ways out are the store or ending the process; no flag is
        // stored, so it reappears on every resume.
        showDialog(message, "", btnGoUpdate, btnExit, false, {
            MarketHelper.open(this)
        }, {
            System.exit(0)
        })
    }

    private fun showNewVersion(latestVer: String) {
        if (latestVer.isNotEmpty() && !isUpdateTipsShowed(latestVer)) {
            val message = getString(R.string.new_version_tips)
            val confirm = getString(R.string.confirm)
            val cancel = getString(R.string.cancel)

            // Either button stores the flag, so later resumes skip this version; a newer
            // latestVersion gets a new key and is prompted again.
            showDialog(message, "", confirm, cancel, true, {
                MarketHelper.open(this)
                markUpdateTipsShowed(latestVer)
            }, {
                markUpdateTipsShowed(latestVer)
            })
        }
    }

    // ========== Banner 缓存 ==========

    private fun cacheBanner(banner: SysConfigBanner?) {
        if (banner == null) {
            // Writing an empty string instead of leaving the key overwrites any banner cached from
            // an earlier response.
            MMKV.defaultMMKV().encode(BANNER_KEY, "")
        } else {
            MMKV.defaultMMKV().encode(BANNER_KEY, Gson().toJson(banner))
        }
    }

    private fun markUpdateTipsShowed(latestVer: String) {
        MMKV.defaultMMKV().encode(buildUpdateTipsKey(latestVer), true)
    }

    private fun isUpdateTipsShowed(latestVer: String): Boolean {
        return MMKV.defaultMMKV().decodeBool(buildUpdateTipsKey(latestVer), false)
    }

    private fun buildUpdateTipsKey(latestVer: String): String {
        // "2.9.17" gives the key "2.9.17_updated_tips_".
        return "${latestVer}_updated_tips_"
    }

}
