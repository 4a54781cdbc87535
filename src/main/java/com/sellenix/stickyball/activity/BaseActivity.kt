package com.sellenix.stickyball.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's screens; views built in code cast their context to it as an
 * AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()
