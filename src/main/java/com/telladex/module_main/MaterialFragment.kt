/*
 * Lets the user switch between two MaterialOneFragment children with a pair of tab labels, keeping
 * one child visible at a time in the lin_su_main container. init shows `one` first, and each tab
 * click restyles both labels and then calls switchContent, which hides the current child and adds
 * or reveals the chosen one.
 */
package com.telladex.module_main

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.normeza.tudouXS2020.BaseFragmentKo
import com.normeza.tudouXS2020.R

class MaterialFragment : BaseFragmentKo() {
    /**
     * Tracks the child that is currently visible. It starts as a bare Fragment that is never
     * added, so the first switch hides it and adds `one`.
     */
    var mContent: Fragment = Fragment()
    var one: MaterialOneFragment = MaterialOneFragment(true)
    /**
     * Built on the first tap of the second tab, then reused on later taps.
     */
    var two: MaterialOneFragment? = null
    override fun getContentViewId(): Int = R.layout.su_main

    override fun init() {
        switchContent(
            mContent, one
        )
    }

    /**
     * Does nothing when the target is already visible. mContent is updated before the transaction
     * is built. A child is added only on its first display and is hidden or shown after that, so
     * it is not recreated and keeps its state.
     */
    fun switchContent(from:Fragment, to:Fragment){
        if (mContent!=to){
            mContent = to
            var transaction = childFragmentManager.beginTransaction()
            if (!to.isAdded){
                transaction.hide(from).add(R.id.lin_su_main,to).commit()
            }else{
                transaction.hide(from).show(to).commit()
            }
        }
    }

    override fun widgetListener() {
        // The tapped label gets red text and su_bg, while the other label gets white text and
        // su_bg2.
        requireView().findViewById<TextView>(R.id.txt_su_a).setOnClickListener {
            requireView().findViewById<TextView>(R.id.txt_su_a).apply {
                setTextColor(resources.getColor(R.color.default_red))
                setBackgroundResource(R.drawable.su_bg)
            }
            requireView().findViewById<TextView>(R.id.txt_su_b).apply {
                setTextColor(resources.getColor(R.color.white))
                setBackgroundResource(R.drawable.su_bg2)
            }
            switchContent(mContent, one)
        }

        // Same restyling as the first tab with the roles reversed, then the lazily built `two` is
        // shown.
        requireView().findViewById<TextView>(R.id.txt_su_b).setOnClickListener {
            requireView().findViewById<TextView>(R.id.txt_su_b).apply {
                setTextColor(resources.getColor(R.color.default_red))
                setBackgroundResource(R.drawable.su_bg)
            }
            requireView().findViewById<TextView>(R.id.txt_su_a).apply {
                setTextColor(resources.getColor(R.color.white))
                setBackgroundResource(R.drawable.su_bg2)
            }
            if (two==null){
                two = MaterialOneFragment(false)
            }
            switchContent(mContent, two!!)
        }
    }

}
