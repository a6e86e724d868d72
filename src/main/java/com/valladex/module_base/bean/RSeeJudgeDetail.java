package com.valladex.module_base.bean;

/**
 * 调用方只用到这个类型，暂无字段
 */
public class RSeeJudgeDetail {
}
