/*
 * Declares how a screen turns a loading indicator or a loading cover on.
 */
package com.telladex.lib_loading

interface LoadingToggle {

    fun showLoading(show : Boolean)

    fun showLoadingCover()
}
