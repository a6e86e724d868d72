package com.valladex.mks.common;

/**
 * mks 页面的服务器地址与接口地址；地址与 module_base 相同（设置 server_address，系统属性 server.address 可以替换它），
 * 分享页 hasShare() 也是同一个
 */
public class ConnectUrl extends com.valladex.module_base.common.ConnectUrl {
}
