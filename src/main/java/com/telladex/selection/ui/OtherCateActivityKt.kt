/*
 * Intent extra keys that OtherCateActivity reads for its title and category.
 */
package com.telladex.selection.ui

const val CATETITLE="othertitle"
const val OTHERCATE="othercate"
