/*
 * Gets the device's last known position, converts it from WGS-84 to GCJ-02 and passes it to a
 * callback. The converted value is cached in a volatile field that lastLocation reads.
 * getLastKnownLocation tries the enabled providers for a stored fix and, if none has one,
 * registers a one-shot listener on the first provider. wgs84ToGcj02 shifts only points inside a
 * rectangular box and returns the rest unchanged. encodeCoordinate stands apart and does not touch
 * the cache.
 */
package com.sellenix.stickyball.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.util.Base64
import androidx.core.app.ActivityCompat
import java.io.IOException

/**
 * 定位偏移辅助类
 *
 * 功能：
 * 1. [getLastKnownLocation] 获取系统当前位置
 * 2. [wgs84ToGcj02] 将 WGS-84 坐标转换为 GCJ-02 坐标 (高德/腾讯地图标准)
 * 3. 缓存上一次的定位结果
 * 4. 提供 Base64 编码
 *
 * 注意：
 * 这里的“编码”仅仅是简单的字符串转换，**不产生真正的加密效果**。
 * 真正的坐标偏移是 WGS-84 -> GCJ-02 的数学转换。
 */
object LocationHelper {

    // --- 内部配置 ---
    private const val SEMI_MAJOR_AXIS = 6378245.0        // 椭球长半轴
    private const val ECCENTRICITY_SQUARED = 0.00669342162296594323 // 椭球第一偏心率的平方
    private const val PI = 3.1415926535897932384626      // 圆周率

    /**
     * 位置数据结构：教练坐标
     */
    data class CoachLocation(
        val lat: Double,
        val lon: Double
    )

    // 缓存上一次获取的位置
    @Volatile
    private var _lastLocation: CoachLocation? = null

    /** 获取最后一次成功获取的坐标（已转换为 GCJ-02） */
    val lastLocation: CoachLocation?
        get() = _lastLocation

    // ---------------------------------------------
    // 1. 基础获取方法
    // ---------------------------------------------

    /**
     * 获取系统保存的最后一个位置（转换为 GCJ-02 返回）
     * 如果没有，则请求一次定位
     */
    @Suppress("MissingPermission")
    fun getLastKnownLocation(context: Context, callback: (CoachLocation?) -> Unit) {
        // `as?` gives null instead of throwing when the service is missing, and the caller then
        // gets null once.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        if (locationManager == null) {
            callback(null)
            return
        }

        val providers = locationManager.getProviders(true)
        if (providers.isEmpty()) {
            callback(null)
            return
        }

        // 尝试获取最后一个已知位置
        val lastLoc = providers.firstNotNullOfOrNull { provider ->
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // firstNotNullOfOrNull is inline, so this return leaves getLastKnownLocation
                // itself after reporting null. Providers are tried in order, and the first
                // non-null fix wins.
                callback(null)
                return
            }
            locationManager.getLastKnownLocation(provider)
        }

        if (lastLoc != null) {
            // 自动转换为 GCJ-02 格式返回 (符合国内地图习惯)
            _lastLocation = wgs84ToGcj02(lastLoc)
            callback(_lastLocation)
        } else {
            // 如果没有上次位置，触发一次定位请求
            locationManager.requestSingleUpdate(
                providers.first(),
                object : LocationListener {
                    // Null was passed as the Looper, so this runs on the Looper of the thread that
                    // called getLastKnownLocation. removeUpdates stops the listener from firing
                    // again.
                    override fun onLocationChanged(location: Location) {
                        locationManager.removeUpdates(this)
                        _lastLocation = wgs84ToGcj02(location)
                        callback(_lastLocation)
                    }
                    override fun onProviderDisabled(provider: String) {
                        locationManager.removeUpdates(this)
                        callback(null)
                    }
                },
                null
            )
            // This runs right after registration, before any fix arrives. If no earlier call
            // cached a location, the caller gets null now and may get a location later from the
            // listener.
            if (_lastLocation == null) callback(null)
        }
    }

    // ---------------------------------------------
    // 2. 核心坐标转换算法
    // ---------------------------------------------

    /**
     * 将 WGS-84 坐标转换为 GCJ-02 坐标
     * 注意：该算法仅对中国大陆及部分周边地区有效
     */
    fun wgs84ToGcj02(location: Location): CoachLocation {
        val wgLat = location.latitude
        val wgLon = location.longitude

        // 不在中国境内则不偏移
        if (!isInChina(wgLat, wgLon)) {
            return CoachLocation(wgLat, wgLon)
        }

        // Both polynomials take x = longitude - 105 and y = latitude - 35; the lines below scale
        // the resulting offsets into degrees.
        var dLat = transformLat(wgLon - 105.0, wgLat - 35.0)
        var dLon = transformLon(wgLon - 105.0, wgLat - 35.0)

        val radLat = wgLat / 180.0 * PI
        // magic becomes 1 - e² sin²φ, the ellipsoid term shared by both radii of curvature below.
        var magic = Math.sin(radLat)
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic
        val sqrtMagic = Math.sqrt(magic)

        // Dividing by the meridian radius a(1 - e²)/magic^1.5 turns the latitude offset into
        // degrees; the longitude line uses the parallel radius a/√magic · cos φ instead.
        dLat = dLat * 180.0 / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED) / (magic * sqrtMagic)) * PI)
        dLon = dLon * 180.0 / ((SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat)) * PI)

        return CoachLocation(
            lat = wgLat + dLat,
            lon = wgLon + dLon
        )
    }

    /**
     * A polynomial plus three sine sums, each scaled by 2/3. The value becomes degrees only after
     * wgs84ToGcj02 divides it by the meridian radius.
     */
    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * 判断坐标是否在中国（简单矩形判断）
     */
    private fun isInChina(lat: Double, lon: Double): Boolean {
        // Both axes use inclusive bounds: a point inside the rectangle is shifted, and a point
        // outside it is returned as it is.
        return 73.66 <= lon && lon <= 135.05 && 3.86 <= lat && lat <= 53.55
    }

    // ---------------------------------------------
    // 3. 辅助方法：编码
    // ---------------------------------------------

    /**
     * 将坐标值转为十六进制字符串后进行 Base64 编码
     */
    @Throws(IOException::class)
    fun encodeCoordinate(coordinate: Double): String {
        // 简单的混淆逻辑：先转字节数组 -> 转 Hex -> Base64
        val bytes = coordinate.toString().toByteArray(Charsets.UTF_8)
        // Each UTF-8 byte of Double.toString becomes two lowercase hex digits, so 1.5 gives "1.5"
        // and then "312e35". NO_WRAP then Base64-encodes that text on a single line.
        val hex = bytes.joinToString("") { "%02x".format(it) }
        return Base64.encodeToString(hex.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
