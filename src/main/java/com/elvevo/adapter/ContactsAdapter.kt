/*
 * Backs a list view of contacts that a text filter can narrow. allList holds the full set given to
 * updateListView, while list holds what is shown; filtering always searches allList and replaces
 * list, and updateListView resets both to one list. A row shows its letter header only when its
 * sortLetters differs from the row above, so headers group correctly only if the input is sorted
 * by sortLetters.
 */
package com.elvevo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import cn.rongcloud.im.R

import com.elvevo.bean.ContactInfo

/**
 * 联系人列表: 按首字母分组, 可按姓名、号码、拼音首字母搜索
 */
class ContactsAdapter(private val context: Context) : BaseAdapter(), Filterable {

    var list: List<ContactInfo> = ArrayList()
    private var allList: List<ContactInfo> = ArrayList()

    fun updateListView(list: List<ContactInfo>) {
        this.allList = list
        this.list = list
        notifyDataSetChanged()
    }

    /** 该字母首次出现的位置, 没有为 -1 */
    fun getPositionForSection(section: Char): Int {
        // Searches the displayed list, so after filtering it returns -1 for a letter that exists
        // only in allList.
        return list.indexOfFirst { it.sortLetters.startsWith(section) }
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is reused when given, so every field is set on each call, header visibility
        // included.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false)
        val item = list[position]
        val letterText = view.findViewById<TextView>(R.id.letterText)
        letterText.text = item.sortLetters
        // Example: sortLetters A, A, B show headers on rows 0 and 2 only.
        letterText.visibility = if (position == 0 || list[position - 1].sortLetters != item.sortLetters) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.nameText).text = item.name
        view.findViewById<TextView>(R.id.phoneText).text = item.phone
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes "", which every string contains, so clearing the search
            // restores all contacts.
            val key = constraint?.toString() ?: ""
            val results = FilterResults()
            // Matches without regard to case on name, phone and allpinyin joined by spaces; for
            // example, key "zh" matches an allpinyin containing "ZH".
            results.values = allList.filter { "${it.name} ${it.phone} ${it.allpinyin}".contains(key, true) }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the UI thread after performFiltering, and the cast relies on
            // performFiltering storing a List.
            list = results.values as List<ContactInfo>
            notifyDataSetChanged()
        }
    }
}
