package com.dl.du.dd.zhu.trick.main.module.content.bean

import java.io.Serializable

/** The article a detail page shows, and where its recommendations come from. */
data class FunDetailData(
    val webUrl: String,
    val title: String,
    val categoryId: String,
    val articleId: String,
    val recommendUrl: String
) : Serializable
