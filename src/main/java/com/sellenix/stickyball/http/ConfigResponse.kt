package com.sellenix.stickyball.http

// 配置信息（横幅与版本）
data class ConfigResponse(val banner:SysConfigBanner, val version: SysConfigVersion)
