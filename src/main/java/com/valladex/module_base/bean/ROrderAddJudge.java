package com.valladex.module_base.bean;

/**
 * 发表评论，返回
 */
public class ROrderAddJudge {
}
