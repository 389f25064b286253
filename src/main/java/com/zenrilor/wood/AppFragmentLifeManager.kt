/*
 * Logs each fragment's attach, resume, pause and detach, with its full class name, under one tag
 * at error level. The callbacks fire only after being registered with a FragmentManager.
 */
package com.zenrilor.wood

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class AppFragmentLifeManager : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        Log.e("currenFragment", "onAttached: ${f.javaClass.name}")
    }
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        Log.e("currenFragment", "onResumed: ${f.javaClass.name}")
    }
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        Log.e("currenFragment", "onPaused: ${f.javaClass.name}")
    }
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        Log.e("currenFragment", "onDetached: ${f.javaClass.name}")
    }
}
