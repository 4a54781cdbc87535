package com.sellenix.stickyball.util
