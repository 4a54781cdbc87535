/*
 * Lets a view lazily get a ViewModel from its hosting activity's store, so the view shares that
 * instance with the activity.
 */
package com.sellenix.stickyball.viewmodel

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

// ViewModel scoped to the activity hosting this view
inline fun <reified VM : ViewModel> View.viewModels(): Lazy<VM>{
    // Throws ClassCastException when the view's context wraps the activity instead of being the
    // activity.
    val owner = context as ComponentActivity
    return ViewModelLazy(VM::class, { owner.viewModelStore }, { owner.defaultViewModelProviderFactory }, { owner.defaultViewModelCreationExtras })
}
