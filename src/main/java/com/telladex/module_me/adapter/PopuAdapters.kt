/*
 * Shows ParamBean names as a single-choice list of chips. selectedPos holds the one highlighted
 * row, which is red on the book_bg3 background, while the others are grey. A tap repaints the old
 * and new rows and stores the tapped bean's val in typevale, which the owner reads after the user
 * picks.
 */
package com.telladex.module_me.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telladex.module_me.ui.profit.ParamBean
import com.normeza.tudouXS2020.R

class PopuAdapters(val list: List<ParamBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
     var type = ""
     /**
      * Stays empty until the first tap, even though row 0 already looks selected.
      */
     var typevale = ""
     /**
      * Starts at 0, so the first row is highlighted on first display.
      */
     var selectedPos = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.book_pop, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder){

            val bean = list[position]
            holder.name.text=bean.name
            if (selectedPos==position){
                holder.name.setTextColor(Color.parseColor("#f42f19"))
                holder.name.setBackgroundResource(R.drawable.book_bg3)
            }else{
                holder.name.setTextColor(Color.parseColor("#262626"))
                holder.name.setBackgroundResource(R.drawable.shap_bg_grey_f1_r16)
            }
            holder.mView.setOnClickListener {
                // The old row is notified before selectedPos changes, so it rebinds as unselected.
                // For example, with row 2 selected, tapping row 5 repaints row 2 grey and row 5
                // red.
                notifyItemChanged(selectedPos)
                // layoutPosition is read at click time, not the bind-time position captured in the
                // closure.
                selectedPos=holder.layoutPosition
                typevale=bean.`val`
                notifyItemChanged(selectedPos)
            }

        }

    }

    class ViewHolder(var mView:View):RecyclerView.ViewHolder(mView){
        var name =mView.findViewById<TextView>( R.id.txt_aaa)




    }
}
