package com.valladex.module_base.bean;

/**
 * 微信绑定手机号后的登录结果（与验证码登录相同）
 */
public class RLoginWeiXinBind extends RLoginByValidateCodeBean {
}
