package com.sellenix.stickyball.chat.message

/**
 * 消息基类
 */
interface IStickyBallMessage
