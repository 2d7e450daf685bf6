/*
 * String type identifiers for feed items, date headers, pinned markers, subscription and ranking
 * rows, topic blocks and ad modules. The class holds only constants and no logic.
 */
package com.drarario.daily.api;

public class ItemTypes {
	
	public final static String PULL_DOWN_MORE = "pull_down_more";
	public static final String RELATED_TOPIC_TYPE = "related_topic_type";
	public static final String TEAM_TOPIC_TYPE = "team_topic_type";
	// Post type
	public static final String TYPE_POST = "tiezi";
	/**
	 * Numbered variants of TYPE_POST that share its "tiezi" prefix and differ only in the suffix
	 * 0, 1, 2 or N.
	 */
	public static final String TYPE_POST_0 = "tiezi0";
	public static final String TYPE_POST_1 = "tiezi1";
	public static final String TYPE_POST_2 = "tiezi2";
	public static final String TYPE_POST_N = "tieziN";
	public static final String TYPE_ARTICLE = "article";
	public static final String TYPE_GIF = "gif";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_PHOTO = "photo";
	public static final String TYPE_MUSIC = "music";
	/**
	 * Same value as ContentTypes.VIDEO_TYPE, so the two constants compare equal with equals.
	 */
	public static final String TYPE_VIDEO = "video";
	// Header marker
	public static final String JINGXUAN_DATE = "jingxuan_date";
	public static final String HISTORY_DATE = "history_date";
	public static final String HISTORY_PREFIX = "history_";
	/**
	 * Replacing {RealType} with a type such as TYPE_VIDEO gives "history_video", which starts with
	 * HISTORY_PREFIX, as HISTORY_DATE also does.
	 */
	public static final String HISTORY_TEMPLATE = "history_{RealType}";
	public static final String TYPE_ALBUM = "album";
	// 置顶标识类型
	public static final String TYPE_PINNED = "zhiding";
	// 订阅列表type结构
	public static final String ITEM_WITH_SUBSCRIBE_BIG = "item_with_subscribe_big";
	public static final String ITEM_WITH_SUBSCRIBE_SMALL = "item_with_subscribe_small";
	/**
	 * Its value ends in "zhiding", the same text as TYPE_PINNED.
	 */
	public static final String ITEM_WITH_SUBSCRIBE_PINNED = "item_with_subscribe_zhiding";
	// 订阅/话题排行推荐列表
	public static final String ITEM_WITH_CHECK = "item_with_check";
	public static final String ITEM_WITH_GROUP = "item_with_group";
	public static final String ITEM_WITH_GROUP_RECOMMEND = "item_with_group_recommend";
	public static final String ITEM_WITH_RANKING = "item_with_ranking";
	// 话题tag模块
	public static final String MODULE_RECOMMEND_TAG = "module_recommend_tag";
	// 话题团队信息
	public static final String ITEM_TOPIC_TEAM = "item_topic_team";
	public static final String PUSH_REMIND = "push_remind";
	public static final String TOP_POST = "top_post";
	// 话题内置顶处理
	public static final String TOPIC_STICKY_HEAD = "topic_sticky_head";

	// 渠道广告模块类型
	public final static String MODULE_AD_SMALL = "module_ad_small";
	public final static String MODULE_AD_LARGE = "module_ad_large";
	/**
	 * The three ad module types differ only in the suffix after module_ad_.
	 */
	public final static String MODULE_AD_GDT = "module_ad_guangdiantong";
}
