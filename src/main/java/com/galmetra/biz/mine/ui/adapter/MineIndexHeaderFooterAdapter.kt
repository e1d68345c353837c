/*
 * Binds each LabelBean to one item view of the mine index list, showing an icon and a label chosen
 * by the bean's moduleType. The companion object holds the moduleType strings that the bean data
 * is matched against. For the matching type, convert loads appIcon into the ImageView together
 * with a type-specific bundled drawable. It sets the TextView to the bean's name, or to a
 * type-specific string resource when that name is empty. Items come from the LabelBean list given
 * to the constructor and all share one item layout.
 */
package com.galmetra.biz.mine.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galmetra.biz.mine.BizMineComponent
import com.galmetra.biz.mine.R
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.ResUtils

/**
 * Every item inflates this one layout, so both view ids looked up in convert must exist in it.
 */
class MineIndexHeaderFooterAdapter(data: List<BizMineComponent.LabelBean>) :
        BaseQuickAdapter<BizMineComponent.LabelBean, BaseViewHolder>(R.layout.biz_mine_index_fragment_recyclerview_item_view, data) {

    /**
     * These values are compared with LabelBean.moduleType by exact string equality in convert, so
     * a renamed or unknown value matches no branch.
     */
    companion object {
        //新手任务
        const val MODULE_NEWBIE_TASK = "module_newbie_task"

        //我的课程
        const val MODULE_COURSE = "module_course"

        //认证
        const val MODULE_CM = "module_cm"

        //学习档案
        const val MODULE_RECORD = "module_record"

        //在线客服
        const val MODULE_COS = "module_cos"

        //我的收藏
        const val MODULE_COLLECT = "module_collect"

        //离线下载
        const val MODULE_OFFLINE_DOWNLOAD = "module_offline_download"

        //IMALL
        const val MODULE_IMALL = "module_imall"

        //我的购买
        const val MODULE_MY_PURCHASE = "module_my_purchase"

        //帖子回复
        const val MODULE_PUBLISH_REPLY = "module_publish_reply"

        //语言
        const val MODULE_LANGUAGE = "module_language"
    }

    /**
     * Called for each bound position. The two child views are found through itemView.findViewById
     * on every bind rather than being cached in the holder.
     */
    override fun convert(holder: BaseViewHolder, item: BizMineComponent.LabelBean) {
        // Types without a branch here, MODULE_LANGUAGE among them, fall through the when with no
        // action, so neither the icon nor the text is set for them.
        holder.itemView.let { itemView ->
            when (item.moduleType) {
                // For example, moduleType "module_newbie_task" with name "" shows the
                // biz_mine_novice_task string, while with name "Tasks" it shows "Tasks". The
                // bundled drawable argument differs per type, while appIcon always comes from the
                // bean.
                MODULE_NEWBIE_TASK -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_novice_task)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_novice_task) else item.name
                }
                MODULE_COURSE -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_my_course)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_my_course) else item.name
                }
                MODULE_CM -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_certification)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_certification) else item.name
                }
                MODULE_RECORD -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_learning_files)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_learning_files) else item.name
                }
                MODULE_COS -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_online_serivce)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_online_service) else item.name
                }
                MODULE_COLLECT -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_my_collection)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_my_collection) else item.name
                }
                MODULE_OFFLINE_DOWNLOAD -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_offline_download)
                    // Same name-or-default rule as the other branches, only wrapped over two lines
                    // differently.
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text = if (item.name.isEmpty())
                        ResUtils.getString(R.string.biz_mine_offline_download) else item.name
                }
                MODULE_IMALL -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_fulishe_icon)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_imall) else item.name
                }
                MODULE_MY_PURCHASE -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_my_buy)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_my_purchases) else item.name
                }
                // Last mapped type. A new moduleType needs both a constant in the companion object
                // and a branch here; otherwise its item shows neither icon nor text.
                MODULE_PUBLISH_REPLY -> {
                    ImageLoaderUtils.loadImage(itemView.findViewById(R.id.ivBizMineIndexFragmentRvItemView), 0, item.appIcon, R.drawable.biz_mine_ic_post_and_reply)
                    itemView.findViewById<TextView>(R.id.tvBizMineIndexFragmentRvItemView).text =
                            if (item.name.isEmpty()) ResUtils.getString(R.string.biz_mine_release_and_reply) else item.name
                }
            }
        }
    }

}
