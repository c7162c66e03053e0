/*
 * Single-method callback that receives the id of a changed message.
 */
package com.cybetec.ytbt.storage;

public interface OnMessageChange {
	/**
	 * 数据库信息变更，各栏目自行定义逻辑处理
	 */
	void onChanged(String messageId);
}
