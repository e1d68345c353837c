/*
 * Holds one set of cloud settings as a data class. Most flags are nullable Booleans, so an unset
 * value (null) stays distinct from false, while autoCarousel, enabledProjection, sign, autoSign,
 * allowSavePicture and allowCloseScreenPlay default to false. Only settingId can be reassigned
 * after construction.
 */
package com.galmetra.lib.base.bean

/**
 * desc   : 配置文件
 */
data class CloudSettingBean (
		var settingId: String? = null,
		val autoCarousel: Boolean = false,
		val enabledConcurrency: Boolean? = null,
		val enabledDown: Boolean? = null,
		val enableChat: Boolean? = null,
		val enabledProjection: Boolean = false,
		val helpUrl: String? = null,
		val lastModifyTime: String? = null,
		val sign: Boolean = false,
		val enableCreditLevel: Boolean? = null,
		val uuid: String? = null,
		val enabledAR: Boolean? = null,
		val enabledMicroListen: Boolean? = null,
		val enabledColleague: Boolean? = null,
		val hideHomePage: Boolean? = null,
		val homePageModifyTime: Long? = null,
		val enabledCustomRank: Boolean? = null,
		val popularizeList: List<PopularizeBean>? = null,
		val enabledCommunicate: Boolean? = null,
		val autoSign: Boolean = false,
		val allowSavePicture: Boolean = false,
		val allowCloseScreenPlay: Boolean = false
) {

	/**
	 * Describes one entry of popularizeList. It is a plain class, not a data class, so equals
	 * compares identity, and two CloudSettingBean values with equal-looking lists still differ
	 * unless they share the same entries. createTime and lastModifyTime default to 0 rather than
	 * null.
	 */
	class PopularizeBean(
			val popularizeId: String? = null,
			/** 廣告滿版的圖片 */
			val storeFileId: String? = null,
			val subFileName: String? = null,
			val subFileName2: String? = null,
			val subFileName3: String? = null,
			/*0:連結 1:資源*/
			val sourceType: String? = null,
			val resourceId: String? = null,
			val linkTitle: String? = null,
			val enabled: Boolean? = null,
			val showOrder: Float? = null,
			val linkUrl: String? = null,
			val corpCode: String? = null,
			val createBy: String? = null,
			val createTime: Long = 0,
			val lastModifyBy: String? = null,
			val lastModifyTime: Long = 0,
			val imagePath: String? = null,
			val fileUrl: String? = null
	)
}
