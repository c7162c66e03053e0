package com.cybetec.ytbt.bean;

/**
 * 好友（GlobalConstant.friends 的值）。
 */
public class User {
}
