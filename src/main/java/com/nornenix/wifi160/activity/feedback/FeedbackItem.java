package com.nornenix.wifi160.activity.feedback;

/**
 * 一条历史反馈：用户提交的内容和服务器的回复
 */
final class FeedbackItem {
	final String feed;
	final String reply;

	FeedbackItem(String feed, String reply) {
		this.feed = feed;
		this.reply = reply;
	}
}
