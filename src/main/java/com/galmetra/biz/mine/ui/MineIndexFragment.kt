/*
 * Shows moduleList as a vertical RecyclerView built in code, one row per entry in list order, with
 * MineIndexHeaderFooterAdapter binding each row. The list comes only from the constructor and is
 * not put into the instance state.
 */
package com.galmetra.biz.mine.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmetra.biz.mine.BizMineComponent
import com.galmetra.biz.mine.ui.adapter.MineIndexHeaderFooterAdapter

class MineIndexFragment(private val moduleList: List<BizMineComponent.LabelBean>, val templateName: String?) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = MineIndexHeaderFooterAdapter(moduleList)
            }
}
